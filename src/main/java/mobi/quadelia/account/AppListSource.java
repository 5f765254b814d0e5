/*
 * Supplies request parameters and item parsing for app lists, driven by the fields of its
 * AppListLoader. buildParams advances the loader's page counter on every call, so each request
 * PagedListLoader sends asks for the following page. parseItems turns the server's list into
 * AppInfo2 objects for the response handlers. Responses are cached for 180 seconds.
 */
package mobi.quadelia.account;

import java.util.ArrayList;

import mobi.quadelia.model.AppInfo2;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class AppListSource implements ListSource {

    final AppListLoader owner;
    
    AppListSource(AppListLoader owner) {
        this.owner = owner;
    }
    
    public final Integer getCacheSeconds() {
        return 180;
    }

	@Override
	public String getBaseUrl() {
		return  AppConfig.SERVER_URL;
	}

	@Override
	public ArrayList buildParams(boolean refresh) {
        // A refresh restarts the counter at 0, and the increment below makes the first request
        // send pageNo 1; later calls without refresh send 2, 3 and so on.
        if(refresh)
            owner.pageNo = 0;
        owner.pageNo++;

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("method",owner.apiMethod)); 
        // Only these four method names add a target parameter; any other name sends just the
        // method, the paging values and the optional flag.
        if(owner.apiMethod.equals("categoryAppList"))
            nameValuePairs.add(new BasicNameValuePair("categoryId", String.valueOf(owner.targetId)));
        else if(owner.apiMethod.equals("subjectAppList"))
            nameValuePairs.add(new BasicNameValuePair("subjectId", String.valueOf(owner.targetId)));
        else if(owner.apiMethod.equals("rankAppList"))
            nameValuePairs.add(new BasicNameValuePair("rankId", String.valueOf(owner.targetId)));
        else if(owner.apiMethod.equals("searchAppList"))
            nameValuePairs.add(new BasicNameValuePair("keyword", owner.keyword));
        // The extra embededType=1 parameter is sent only when the app's own package name equals
        // this value.
        if(DeviceUtils.getPackageName2(owner.context).equals("com.embeded.imodjoy7"))
            nameValuePairs.add(new BasicNameValuePair("embededType", "1"));
        nameValuePairs.add(new BasicNameValuePair("pageNo", String.valueOf(owner.pageNo)));
        // Pages are fixed at 10 items; with a server size of 25, pages 1 to 3 are requested before
        // requestNextPage stops.
        nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
		return nameValuePairs;
	}

	@Override
	public ArrayList parseItems(JSONArray list) {
        ArrayList apps;

        try{
            int length = list.length();
            apps = new ArrayList(length);
            // id, name and icon are read with getInt and getString, which throw when the key is
            // missing; that lands in the catch and nulls the list for the whole page. Every other
            // field is read only when present.
            for(int i = 0; i < length; i++) {
                JSONObject item = list.getJSONObject(i);
                AppInfo2 app = new AppInfo2();
                app.id = item.getInt("id");
                app.name = item.getString("name");
                // Icon, main picture and app paths are appended to the configured image or app
                // base URL.
                app.iconUrl = new StringBuilder(String.valueOf(AppConfig.IMG_URL)).append(item.getString("icon")).toString();
                if(item.has("develope"))
                    app.developer = item.getString("develope");
                if(item.has("heat")) {
                    app.heat = item.getInt("heat");
                    // Heat is capped at 5, so a heat of 8 is stored as 5; values at or below 5 are
                    // kept.
                    if(app.heat > 5)
                        app.heat = 5;
                }
                if(item.has("category"))
                    app.category = item.getString("category");
                if(item.has("mainpic"))
                    app.mainPicUrl = (new StringBuilder(String.valueOf(AppConfig.IMG_URL))).append(item.getString("mainpic")).toString();
                if(item.has("app"))
                    app.appUrl = (new StringBuilder(String.valueOf(AppConfig.APP_URL))).append(item.getString("app")).toString();
                if(item.has("ctime"))
                    app.ctime = item.getString("ctime");
                if(item.has("size"))
                    app.size = item.getInt("size");
                if(item.has("desc"))
                    app.desc = item.getString("desc");
                if(item.has("players")) {
                	app.players = DeviceUtils.getIntFromJson(item, "players");
                }
                if(item.has("version")) {
                    app.version = item.getString("version");
                }
                if (item.has("package"))
                {
                	app.packageName = item.getString("package");
                }
                if (item.has("size"))
                {
                	app.size = item.getInt("size");
                }
                if (item.has("shareContent"))
                {
                	app.shareContent = item.getString("shareContent");
                }
                apps.add(app);
            }
        } catch(Exception e) {
            e.printStackTrace();
            // A null return is what the response handlers treat as error state 4.
            apps = null;
        }

        return apps;
    }
}
