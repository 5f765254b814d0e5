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
    
    AppListSource(AppListLoader applistloader) {
        owner = applistloader;
    }
    
    /**
     * App list responses are cached for three minutes.
     */
    public final Integer getCacheSeconds() {
        return 180;
    }

	@Override
	public String getBaseUrl() {
		return  AppConfig.SERVER_URL;
	}

	@Override
	public ArrayList buildParams(boolean flag) {
        // A refresh starts again from page one; otherwise each call moves on one page, so pageNo
        // is 1-based, e.g. 0 becomes 1 on the first call.
        if(flag)
            owner.pageNo = 0;
        owner.pageNo++;

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("method",owner.apiMethod)); 
        // Only these four methods add a filter; any other method sends just the paging parameters.
        if(owner.apiMethod.equals("categoryAppList"))
            nameValuePairs.add(new BasicNameValuePair("categoryId", String.valueOf(owner.targetId)));
        else if(owner.apiMethod.equals("subjectAppList"))
            nameValuePairs.add(new BasicNameValuePair("subjectId", String.valueOf(owner.targetId)));
        else if(owner.apiMethod.equals("rankAppList"))
            nameValuePairs.add(new BasicNameValuePair("rankId", String.valueOf(owner.targetId)));
        else if(owner.apiMethod.equals("searchAppList"))
            nameValuePairs.add(new BasicNameValuePair("keyword", owner.keyword));
        // The embedded package asks the server for a separate variant of the list.
        if(DeviceUtils.getPackageName2(owner.context).equals("com.embeded.imodjoy7"))
            nameValuePairs.add(new BasicNameValuePair("embededType", "1"));
        nameValuePairs.add(new BasicNameValuePair("pageNo", String.valueOf(owner.pageNo)));
        nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
		return nameValuePairs;
	}

	@Override
	public ArrayList parseItems(JSONArray jsonarray) {
        ArrayList arraylist;

        try{
            int length = jsonarray.length();
            arraylist = new ArrayList(length);
            for(int i = 0; i < length; i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                AppInfo2 appinfo = new AppInfo2();
                appinfo.id = jsonobject.getInt("id");
                appinfo.name = jsonobject.getString("name");
                // Relative image paths are made absolute by prefixing IMG_URL.
                appinfo.iconUrl = new StringBuilder(String.valueOf(AppConfig.IMG_URL)).append(jsonobject.getString("icon")).toString();
                if(jsonobject.has("develope"))
                    appinfo.developer = jsonobject.getString("develope");
                if(jsonobject.has("heat")) {
                    appinfo.heat = jsonobject.getInt("heat");
                    // Heat is capped at 5; lower values, including negatives, pass through
                    // unchanged.
                    if(appinfo.heat > 5)
                        appinfo.heat = 5;
                }
                if(jsonobject.has("category"))
                    appinfo.category = jsonobject.getString("category");
                if(jsonobject.has("mainpic"))
                    appinfo.mainPicUrl = (new StringBuilder(String.valueOf(AppConfig.IMG_URL))).append(jsonobject.getString("mainpic")).toString();
                if(jsonobject.has("app"))
                    appinfo.appUrl = (new StringBuilder(String.valueOf(AppConfig.APP_URL))).append(jsonobject.getString("app")).toString();
                if(jsonobject.has("ctime"))
                    appinfo.ctime = jsonobject.getString("ctime");
                if(jsonobject.has("size"))
                    appinfo.size = jsonobject.getInt("size");
                if(jsonobject.has("desc"))
                    appinfo.desc = jsonobject.getString("desc");
                if(jsonobject.has("players")) {
                	appinfo.players = DeviceUtils.getIntFromJson(jsonobject, "players");
                }
                if(jsonobject.has("version")) {
                    appinfo.version = jsonobject.getString("version");
                }
                if (jsonobject.has("package"))
                {
                	appinfo.packageName = jsonobject.getString("package");
                }
                // Repeats the "size" read above with the same result.
                if (jsonobject.has("size"))
                {
                	appinfo.size = jsonobject.getInt("size");
                }
                if (jsonobject.has("shareContent"))
                {
                	appinfo.shareContent = jsonobject.getString("shareContent");
                }
                arraylist.add(appinfo);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
            arraylist = null;
        }

        return arraylist;
    }
}
