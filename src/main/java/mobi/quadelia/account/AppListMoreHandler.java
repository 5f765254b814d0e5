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

    AppListMoreHandler(PagedListLoader pagedlistloader) {
        owner = pagedlistloader;
    }

    /**
     * Later pages use the same errorState codes as the first-page handler but report through
     * options 3 and 1.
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
            owner.onLoadResult(3, null);
        } else
        {
            try {
            	jsonobject = new JSONObject(s);
                if(jsonobject.getInt("result") == 0)
                {
                	owner.errorState = 3;
                    owner.onLoadResult(3, null);
                    return;
                }
                jsonobject = jsonobject.getJSONObject("data");
                jsonarray = jsonobject.getJSONArray("list");
                arraylist = owner.source.parseItems(jsonarray);
                pageresult = new PageResult();
                // total is left unset; onLoadResult keeps the value from the first page.
                pageresult.items = arraylist;
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            if(pageresult == null || pageresult.items == null)
            {
            	owner.errorState = 4;
                owner.onLoadResult(3, pageresult);
            } else
            {
                owner.onLoadResult(1, pageresult);
            }
        }
    }
}
