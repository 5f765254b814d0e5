/*
 * A paged loader for one user's records. It holds the request method, the user id and the page
 * counter, which its UserRecordSource reads and advances.
 */
package mobi.quadelia.account;

import android.app.Activity;

public final class UserRecordLoader extends PagedListLoader {
    int userId;
    int page = 0;
    String method;

	public UserRecordLoader(Activity activity, String method, int userId) {
		super(activity);
        this.method = method;
        this.userId = userId;
		this.source = new UserRecordSource(this);
	}
}
