/*
 * Paged loader for comments, holding the comment type (one of the two constants) and the target id
 * for the CommentSource it creates with itself.
 */
package mobi.quadelia.account;

import android.app.Activity;

public final class CommentLoader extends PagedListLoader
{

	public static final int COMMENT_TYPE_APP = 0;
	public static final int COMMENT_TYPE_ARTICLE = 1;

	public int commentType;
	public int pageNo;
	public int targetId;

	public CommentLoader(Activity activity, int _commentType, int _targetId)
	{
		super(activity);
		pageNo = 0;
		commentType = 0;
		commentType = _commentType;
		targetId = _targetId;
		source = new CommentSource(this);
	}
}
