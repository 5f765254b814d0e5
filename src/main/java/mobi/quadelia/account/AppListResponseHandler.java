/*
 * Handles the first-page response, reporting code 0 on success or 2 on failure to onLoadResult,
 * with errorState set to 1 to 4 by the same rules as the next-page handler.
 */
package mobi.quadelia.account;

import java.util.ArrayList;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.adapter.PageResult;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppListResponseHandler implements TextCallback {

    final PagedListLoader owner;

    AppListResponseHandler(PagedListLoader owner) {
        this.owner = owner;
    }

    public final void textLoaded(String response) {
        PageResult result = null;
        JSONObject json;
        JSONArray list;
        ArrayList items;
        if(response == null)
        {
            if(DeviceUtils.isNetworkAvailable(owner.activity.getBaseContext()))
                owner.errorState = 2;
            else
            	owner.errorState = 1;
            owner.onLoadResult(2, null);
        } else
        {
            try {
                json = new JSONObject(response);
                if(json.getInt("result") == 0)
                {
                    owner.errorState = 3;
                    owner.onLoadResult(2, null);
                    return;
                }
                json = json.getJSONObject("data");
                // The server's size becomes pageSize, which requestNextPage compares with the item
                // count to decide whether more pages exist, and it also becomes the result's
                // total.
                owner.pageSize = json.getInt("size");
                list = json.getJSONArray("list");
                items = owner.source.parseItems(list);
                result = new PageResult();
                result.total = owner.pageSize;
                result.items = items;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(result == null || result.items == null)
            {
            	owner.errorState= 4;
                owner.onLoadResult(2, result);
            } else
            {
                // A total of 0 clears the cached response, so an empty answer is fetched again
                // next time instead of being served from cache for the cache period.
                if(result.total == 0)
                    owner.request.clearCache();
                owner.onLoadResult(0, result);
            }
        }
    }
     
}
