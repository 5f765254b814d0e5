/*
 * Builds article list requests and parses article items from the fields of its ArticleListLoader,
 * for PagedListLoader to send and its handlers to consume. Responses are cached for one hour.
 */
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

    ArticleListSource(ArticleListLoader owner) {
        this.owner = owner;
    }

    public final Integer getCacheSeconds() {
        return owner.articleTopOnly ? Integer.valueOf(3600) : Integer.valueOf(3600);
    }

	@Override
	public String getBaseUrl() {
		return AppConfig.SERVER_URL;
	}

	@Override
	public ArrayList buildParams(boolean refresh) {
        // Paging works as for app lists: a refresh restarts the counter, and each call advances
        // pageNo, so the first request sends 1.
        if(refresh)
            owner.pageNo = 0;
        owner.pageNo++;
        ArrayList nameValuePairs = new ArrayList();

        // The top-only switch picks the method name; the type, page size 10 and page number are
        // sent either way.
        if(owner.articleTopOnly)
            nameValuePairs.add(new BasicNameValuePair("method", "articleTopList"));
        else
            nameValuePairs.add(new BasicNameValuePair("method", "articleList"));
        nameValuePairs.add(new BasicNameValuePair("type",String.valueOf(owner.articleType)));

        // appId is sent only when positive, so the default of 0 leaves it out.
        if(owner.appId > 0) {
        	nameValuePairs.add(new BasicNameValuePair("appId", String.valueOf(owner.appId)));
        }
        nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        nameValuePairs.add(new BasicNameValuePair("pageNo", String.valueOf(owner.pageNo)));
        return nameValuePairs;
	}

	@Override
	public ArrayList parseItems(JSONArray list) {
        ArrayList articles = null;
        int i;

        try{
            int len= list.length();
            articles = new ArrayList(len);

            for(i = 0; i < len; i++) {
                JSONObject item = list.getJSONObject(i);
                // Articles are carried in AppDetail fields: name gets the image URL, downloadUrl
                // the content, iconUrl the title, version the ctime and fileSize the attention
                // count.
                AppDetail article = new AppDetail();
                article.id = item.getInt("id");
                article.name = (new StringBuilder(String.valueOf(AppConfig.IMG_URL))).append(item.getString("icon")).toString();  //picture
                article.downloadUrl = item.getString("content");
                article.iconUrl = item.getString("title");
                article.version=item.getString("ctime");
                if(item.has("attentions"))
                {
                	// A non-integer attentions value falls back to 0 and keeps the page. A missing
                	// id, icon, content, title or ctime throws to the outer catch and nulls the
                	// whole list.
                	try {
						article.fileSize = item.getInt("attentions");
					} catch (JSONException e) {
						article.fileSize = 0;
					}
                }
                articles.add(article);
            }

        } catch(Exception e) {
            e.printStackTrace();
            articles = null;
        }
        return articles;
	}
}
