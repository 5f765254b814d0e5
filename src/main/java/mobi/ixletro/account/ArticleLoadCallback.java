/*
 * Parses a recommended-articles response and fills the recommend header's ViewFlipperLayout with
 * the first three entries of data.list. Each entry becomes an AppDetail, with iconUrl set to
 * AppConfig.IMG_URL joined to the entry's icon and name set to its title. The icon, id and title
 * fields are then split into parallel arrays that share the same index.
 */
package mobi.ixletro.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.model.AppDetail;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.ViewFlipperLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleLoadCallback implements TextCallback {

	final ActivityArticlesList activity;

	ArticleLoadCallback(ActivityArticlesList activityArticlesList) {
		activity = activityArticlesList;
	}

	@Override
	public final void textLoaded(String response) {
		// A null response leaves the flipper as it is.
		if (response != null)
			try {
				int i = 0;
				AppDetail details[] = new AppDetail[3];
				JSONArray articles = (new JSONObject(response)).getJSONObject("data")
						.getJSONArray("list");
				int j = 0;
				do {
					// The loop stops after index 2. A list with fewer than three entries makes
					// getJSONObject throw, so a catch below runs and setItems is never called.
					if (j >= details.length)
						break;
					JSONObject article = articles.getJSONObject(j);
					details[j] = new AppDetail();
					details[j].iconUrl = (new StringBuilder(
							String.valueOf(AppConfig.IMG_URL))).append(
							article.getString("icon")).toString();
					details[j].name = article.getString("title");
					details[j].id = article.getInt("id");
					j++;
				} while (true);
				String icons[] = new String[details.length];
				int ids[] = new int[details.length];
				String titles[] = new String[details.length];
				for (; i < details.length; i++) {
					icons[i] = details[i].iconUrl;
					ids[i] = details[i].id;
					titles[i] = details[i].name;
				}

				((ViewFlipperLayout) activity.recommendHeader.findViewById(DeviceUtils
						.getResourceId(activity.context,
								"j7_recommend_viewflipper", "id"))).setItems(icons, ids,
						this.activity.typeId, titles);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
