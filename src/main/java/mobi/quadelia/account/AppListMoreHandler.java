/*
 * Handles the response to a next-page request: it parses the list through the loader's source and
 * reports to onLoadResult with code 1 on success or 3 on failure. Before a failure it sets
 * errorState to 1 with no network, 2 when the network is up but no text came back, 3 when the
 * server's result is 0, and 4 when parsing yields nothing.
 */
package mobi.quadelia.account;

import java.util.ArrayList;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.adapter.PageResult;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppListMoreHandler implements TextCallback {

    final PagedListLoader owner;

    AppListMoreHandler(PagedListLoader owner) {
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
            owner.onLoadResult(3, null);
        } else
        {
            try {
            	json = new JSONObject(response);
                if(json.getInt("result") == 0)
                {
                	owner.errorState = 3;
                    owner.onLoadResult(3, null);
                    return;
                }
                json = json.getJSONObject("data");
                list = json.getJSONArray("list");
                // Unlike the first-page handler, size is not read here, so the loader's pageSize
                // and total stay as the first page set them.
                items = owner.source.parseItems(list);
                result = new PageResult();
                result.items = items;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException, such as from a missing data or list, leaves result null; a null
            // list from parseItems counts the same way, as state 4.
            if(result == null || result.items == null)
            {
            	owner.errorState = 4;
                owner.onLoadResult(3, result);
            } else
            {
                owner.onLoadResult(1, result);
            }
        }
    }
}
