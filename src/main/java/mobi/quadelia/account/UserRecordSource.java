/*
 * Provides paged user record requests for a UserRecordLoader. It sends the owner's method and
 * userId with an advancing pageNo and a page size of 10. It parses each reply entry into an
 * AppProperties object whose fields are reused to hold record data. The cache time is 0 seconds.
 */
package mobi.quadelia.account;

import java.util.ArrayList;

import mobi.quadelia.model.AppProperties;
import mobi.quadelia.util.AppConfig;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class UserRecordSource implements ListSource {
	
	final UserRecordLoader owner;
	
	UserRecordSource(UserRecordLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final String getBaseUrl(){
		return AppConfig.SERVER_URL;
	}
	
	@Override
	public final ArrayList parseItems(JSONArray jsonArray) {
		ArrayList items = null;
		try {
			int count = jsonArray.length();
			items = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				AppProperties item = new AppProperties();
				// The fields are reused as follows: author holds orderId, description holds
				// amount, title holds ctime, version holds type, iconUrl holds flag and
				// downloadUrl holds reason.
				item.setAuthor(obj.getString("orderId"));
				item.setDescription(obj.getString("amount"));
                item.setTitle(obj.getString("ctime"));
                item.setVersion(obj.getString("type"));
                item.setIconUrl(obj.getString("flag"));
                item.setDownloadUrl(obj.getString("reason"));
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A single malformed entry discards the whole page and returns null.
			items = null;
		}
		return items;
	}
	
	@Override
	public final ArrayList buildParams(boolean clear) {
		// The clear flag restarts paging from the first page.
		if (clear) {
			owner.page = 0;
		}
		// After a clear, the page counter is 1, and each later call moves it on by one.
		owner.page++;
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("method", owner.method));
		params.add(new BasicNameValuePair("userId", new StringBuilder(String.valueOf(owner.userId)).toString()));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(owner.page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
		return params;
	}
	
	@Override
	public final Integer getCacheSeconds() {
		// Returns 0, where CommentSource returns 180.
		return 0;
	}
}
