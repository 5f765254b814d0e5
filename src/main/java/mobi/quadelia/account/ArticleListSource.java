package mobi.quadelia.account;

import java.util.ArrayList;

import mobi.quadelia.model.AppDetail;
import mobi.quadelia.util.AppConfig;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleListSource implements ListSource {

    final ArticleListLoader owner;

    ArticleListSource(ArticleListLoader articlelistloader) {
        owner = articlelistloader;
    }

    public final Integer getCacheSeconds() {
        // Both branches give one hour, so articleTopOnly does not change the cache time.
        return owner.articleTopOnly ? Integer.valueOf(3600) : Integer.valueOf(3600);
    }

	@Override
	public String getBaseUrl() {
		return AppConfig.SERVER_URL;
	}

	@Override
	public ArrayList buildParams(boolean flag) {
        // Same 1-based paging as the app list: a refresh resets to 0 and the increment makes it 1.
        if(flag)
            owner.pageNo = 0;
        owner.pageNo++;
        ArrayList nameValuePairs = new ArrayList();

        if(owner.articleTopOnly)
            nameValuePairs.add(new BasicNameValuePair("method", "articleTopList"));
        else
            nameValuePairs.add(new BasicNameValuePair("method", "articleList"));
        nameValuePairs.add(new BasicNameValuePair("type",String.valueOf(owner.articleType)));

        // appId 0 or below means no app filter.
        if(owner.appId > 0) {
        	nameValuePairs.add(new BasicNameValuePair("appId", String.valueOf(owner.appId)));
        }
        nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        nameValuePairs.add(new BasicNameValuePair("pageNo", String.valueOf(owner.pageNo)));
        return nameValuePairs;
	}

	@Override
	public ArrayList parseItems(JSONArray jsonarray) {
        ArrayList arraylist = null;
        int i;

        try{
            int len= jsonarray.length();
            arraylist = new ArrayList(len);

            for(i = 0; i < len; i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                AppDetail appdetail = new AppDetail();
                appdetail.id = jsonobject.getInt("id");
                // The fields are filled from other keys: name holds the icon URL, downloadUrl the
                // content, iconUrl the title and version the creation time. Consumers must read
                // them in that mapping.
                appdetail.name = (new StringBuilder(String.valueOf(AppConfig.IMG_URL))).append(jsonobject.getString("icon")).toString();  //picture
                appdetail.downloadUrl = jsonobject.getString("content");
                appdetail.iconUrl = jsonobject.getString("title");
                appdetail.version=jsonobject.getString("ctime");
                if(jsonobject.has("attentions"))
                {
                	// A non-integer "attentions" value becomes 0 instead of failing the whole
                	// page.
                	try {
						appdetail.fileSize = jsonobject.getInt("attentions");
					} catch (JSONException e) {
						appdetail.fileSize = 0;
					}
                }
                arraylist.add(appdetail);
            }

        } catch(Exception exception) {
            exception.printStackTrace();
            arraylist = null;
        }
        return arraylist;
	}
}
