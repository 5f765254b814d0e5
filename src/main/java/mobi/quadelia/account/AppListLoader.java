/*
 * Paged loader for app lists, holding the API method name, target id, keyword, page counter and
 * context that its AppListSource reads to build each request.
 */
package mobi.quadelia.account;

import android.app.Activity;
import android.content.Context;

public final class AppListLoader extends PagedListLoader {

	public String apiMethod;
	public int targetId;
	public String keyword;
	public Context context;
	public int pageNo = 0;
	
    public AppListLoader(Activity activity, String method, Context ctx) {
    	super(activity); 	
        apiMethod = method;
        targetId = 0;
        this.context = ctx;
        source = new AppListSource(this); 
    }
}
