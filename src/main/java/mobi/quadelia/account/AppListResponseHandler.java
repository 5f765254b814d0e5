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

    AppListResponseHandler(PagedListLoader pagedlistloader) {
        owner = pagedlistloader;
    }

    /**
     * errorState meanings: 1 is no network, 2 is a network with no response, 3 is a server result
     * of 0, 4 is an unreadable body or items.
     */
    public final void textLoaded(String s) {
        PageResult pageresult = null;
        JSONObject jsonobject;
        JSONArray jsonarray;
        ArrayList arraylist;
        if(s == null)
        {
            if(DeviceUtils.isNetworkAvailable(owner.activity.getBaseContext()))
                owner.errorState = 2;
            else
            	owner.errorState = 1;
            owner.onLoadResult(2, null);
        } else
        {
            try {
                jsonobject = new JSONObject(s);
                if(jsonobject.getInt("result") == 0)
                {
                    owner.errorState = 3;
                    owner.onLoadResult(2, null);
                    return;
                }
                jsonobject = jsonobject.getJSONObject("data");
                owner.pageSize = jsonobject.getInt("size");
                jsonarray = jsonobject.getJSONArray("list");
                arraylist = owner.source.parseItems(jsonarray);
                pageresult = new PageResult();
                pageresult.total = owner.pageSize;
                pageresult.items = arraylist;
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            if(pageresult == null || pageresult.items == null)
            {
            	owner.errorState= 4;
                owner.onLoadResult(2, pageresult);
            } else
            {
                // An empty result is not kept in the cache, so the next load asks the server
                // again.
                if(pageresult.total == 0)
                    owner.request.clearCache();
                owner.onLoadResult(0, pageresult);
            }
        }
    }
     
}
