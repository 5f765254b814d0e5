/*
 * Paged loader for articles, holding the type, top-only switch, page counter and optional app id
 * that ArticleListSource reads to build requests.
 */
package mobi.quadelia.account;

import android.app.Activity;

public final class ArticleListLoader extends PagedListLoader {
	
	public int articleType;
	public boolean articleTopOnly = false;
	public int pageNo = 0;
	public int appId = 0;

	public ArticleListLoader(Activity activity, int type, int appId) {
		super(activity);
		articleType = type;
		articleTopOnly = false;
		this .appId = appId;
		source = new ArticleListSource(this);
	}
}
