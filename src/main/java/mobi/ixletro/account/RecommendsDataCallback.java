/*
 * Builds the recommendation banner from the server response. It parses data.list into three app
 * entries and splits them into index-aligned arrays of icon URLs, ids and names. It then wires the
 * header's ViewFlow and indicator to a ViewFlowAdapter and starts the automatic flow. A null
 * response does nothing. Any exception is printed and leaves the banner as far as setup had got.
 */
package mobi.ixletro.account;

import mobi.quadelia.adapter2.ViewFlowAdapter;
import mobi.quadelia.bean.RecommendedAppInfo;
import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.CircleFlowIndicator;
import mobi.quadelia.widget.ViewFlow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecommendsDataCallback implements TextCallback {

	final ActivityRecommendsList activity;
	
	RecommendsDataCallback(ActivityRecommendsList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void textLoaded(String url) {
		if (url != null) {
			try {
				// The banner takes exactly three entries, whatever the length of the list.
				RecommendedAppInfo[] data = new RecommendedAppInfo[3];
				JSONArray array = new JSONObject(url).getJSONObject("data").getJSONArray("list");
				for (int i = 0; i < data.length; i++) {
					// A list with fewer than three entries throws a JSONException here, so the
					// banner is never set up.
					JSONObject object = array.getJSONObject(i);
					data[i] = new RecommendedAppInfo();
					// The server gives a relative icon path, which is prefixed with
					// AppConfig.IMG_URL.
					data[i].iconUrl = AppConfig.IMG_URL + object.getString("icon");
					data[i].name = object.getString("name");
					data[i].id = object.getInt("id");
				}
				
				// Index i of all three arrays describes the same app, which is how ViewFlowAdapter
				// pairs each icon with its id and name.
				String[] iconUrls = new String[data.length];
				int[] appIds = new int[data.length];
				String[] names = new String[data.length];
				
				for (int i = 0; i < iconUrls.length; i++) {
					iconUrls[i] = data[i].iconUrl;
					appIds[i] = data[i].id;
					names[i] = data[i].name;
				}
				
				// Both widgets are looked up inside the list header, not the activity's main
				// layout.
				activity.viewFlow = (ViewFlow)activity.header.findViewById(
						DeviceUtils.getResourceId(activity, "j7_viewflow", "id"));
		        activity.indic = (CircleFlowIndicator)activity.header.findViewById(
		        		DeviceUtils.getResourceId(activity, "j7_viewflowindic", "id"));
		        activity.viewFlow.setItemCount(appIds.length);
		        activity.viewFlow.setFlowIndicator(activity.indic);
		        // Automatic flow is stopped before the adapter is replaced, and it is restarted
		        // only after the selection and startFlow are set.
		        activity.viewFlow.stopAutoFlow();
		        activity.viewFlow.setAdapter(new ViewFlowAdapter(activity.context, iconUrls, appIds, names));
		        // The starting selection is 3 * 5167 = 15501, a whole multiple of the three items.
		        activity.viewFlow.setSelection(3 * 5167);
		        ActivityRecommendsList.startFlow(activity);
		        activity.viewFlow.startAutoFlow();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
