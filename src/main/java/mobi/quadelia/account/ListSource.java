/*
 * Per-list strategy that PagedListLoader uses for the base URL, query parameters, item parsing and
 * cache lifetime.
 */
package mobi.quadelia.account;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ListSource {
    public abstract String getBaseUrl();
    public abstract ArrayList buildParams(boolean flag);
    public abstract ArrayList parseItems(JSONArray jsonarray);
    public abstract Integer getCacheSeconds();
}
