/*
 * Drives a paged list screen: attachView fetches the first page, requestNextPage fetches later
 * ones, and refresh restarts from page one. Each builds a URL from the ListSource and loads it
 * asynchronously, with the app-list handlers serving every source. The handlers parse the text and
 * call onLoadResult, which appends items to the stored list and the PagedListView or shows the
 * activity's load, empty and reload views. Fetched items, the server's size and the total are
 * kept, so a view attached later is filled from memory without a new request.
 */
package mobi.quadelia.account;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.adapter.PagedListView;
import mobi.quadelia.adapter.PageResult;
import mobi.quadelia.adapter.PagingController;
import mobi.quadelia.util.DeviceUtils;

import org.apache.http.NameValuePair;

public class PagedListLoader
    implements PagingController {

    /**
     * Set by the response handlers before a failure report: 1 no network, 2 no response while the
     * network is up, 3 server result 0, 4 nothing parsed.
     */
    int errorState;
    Activity activity;
    protected ListSource source;
    /**
     * The view that receives items; replaced on each attachView or requestNextPage call and reused
     * by the reload buttons.
     */
    PagedListView listener;
    /**
     * Every item received so far; an empty list is what makes attachView request the first page.
     */
    private ArrayList items;
    /**
     * The latest request, kept so the first-page handler can clear its cache.
     */
    ImageRequest request;
    /**
     * The server's size from the first page, used by requestNextPage as the item count to reach; 0
     * until a first page succeeds.
     */
    int pageSize;
    /**
     * True only while refresh runs attachView, so buildParams restarts paging and the cache is
     * cleared.
     */
    private boolean refreshing;
    /**
     * Set when a next page is requested and cleared when a page arrives; reported by isLoading.
     */
    private boolean loading;

    public PagedListLoader(Activity activity) {
        super();
        this.pageSize = 0;
        this.items= new ArrayList();
        this.total = 0;
        this.refreshing= false;
        this.activity = activity;
    }
    
    /**
     * Takes the first non-zero total from a result; refresh sets it back to 0.
     */
    private int total;
    
    
    @Override
    public final int getTotalCount() {
        return total;
    }
    
    /**
     * whichOptionSelected is 0 for a loaded first page, 1 for a loaded next page, 2 for a failed
     * first page and 3 for a failed next page, as sent by the two response handlers.
     */
    public final void onLoadResult(int whichOptionSelected, PageResult result)
    {
    	if (whichOptionSelected == 0)
    	{
    		// An empty first page shows the no-record views when the layout has them. items stays
    		// empty, so a later attachView requests the page again.
    		if (result.items.size() == 0)
            {
                activity.findViewById(DeviceUtils.getResourceId(activity, "j7_load", "id")).setVisibility(View.GONE);
                if (activity.findViewById(DeviceUtils.getResourceId(activity, "j7_no_comment", "id")) != null)
                {
                	activity.findViewById(DeviceUtils.getResourceId(activity, "j7_no_comment", "id")).setVisibility(View.VISIBLE);
                }
                if (activity.findViewById(DeviceUtils.getResourceId(activity, "j7_txt_no_record", "id")) != null)
                {
                	activity.findViewById(DeviceUtils.getResourceId(activity, "j7_txt_no_record", "id")).setVisibility(View.VISIBLE);
                }
            } else
            {
            	activity.findViewById(DeviceUtils.getResourceId(activity, "j7_load", "id")).setVisibility(View.GONE);
                activity.findViewById(DeviceUtils.getResourceId(activity, "j7_list", "id")).setVisibility(View.VISIBLE);
                // rows after an empty page (a first comment posted) hide its "no record" view again
                View noRecord = activity.findViewById(DeviceUtils.getResourceId(activity, "j7_no_comment", "id"));
                if (noRecord != null)
                {
                	noRecord.setVisibility(View.GONE);
                }
                loading = false;
                // total keeps the first non-zero value it gets, and later results do not overwrite
                // it until refresh zeroes it.
                if (total == 0)
                {
                    total = result.total;
                }
                items.addAll(result.items);					
    			listener.appendItems(result.items);
            }
    	}else
    	{
    		if(whichOptionSelected == 1)
            {
                loading = false;
                if (total == 0)
                {
                    total = result.total;
                }
                items.addAll(result.items);
    			listener.appendItems(result.items);
            }else
            {
            	if (whichOptionSelected == 2)
                {
            		// A failed first page swaps the loading view for the reload panel, whose
            		// button reruns the first-page path through RetryClickListener. The button
            		// shows the network error text whatever the errorState.
            		activity.findViewById(DeviceUtils.getResourceId(activity, "j7_load", "id")).setVisibility(View.GONE);
                	int error = errorState;
                	int messageId = DeviceUtils.getResourceId(activity, "j7_network_error", "string");
                	View view = activity.findViewById(DeviceUtils.getResourceId(activity, "j7_reload", "id"));
                	view.setVisibility(View.VISIBLE);
                    Button reloadButton = (Button)view.findViewById(DeviceUtils.getResourceId(activity, "j7_btn_reload", "id"));
                    reloadButton.setText(messageId);
                    reloadButton.setOnClickListener(new RetryClickListener(this, view));    	
                }
                else
                {
                	if (whichOptionSelected == 3)
                    {
                		// A failed next page shows the footer's end state with a button that calls
                		// requestNextPage again through ReloadClickListener.
                		listener.setLoadingVisible(false);
                        listener.setEndVisible(true);
                        int error = errorState;
                    	int messageId = DeviceUtils.getResourceId(activity, "j7_network_error", "string");
                    	
                        Button reloadButton = (Button)listener.getFooterView().findViewById(DeviceUtils.getResourceId(activity, "j7_btn_reload", "id"));
                        reloadButton.setText(messageId);
                        reloadButton.setOnClickListener(new ReloadClickListener(this));     	
                    }
                }
            }
    	}
    }
    
    
    
    
    public final void attachView(PagedListView listView)
    {
    	// Attaching again with items already loaded replays them into the new view without a
    	// request.
    	if(items.isEmpty())
        {	
            listener = listView;
            // buildParams also advances the source's page counter, so it runs once per request.
            ArrayList params = source.buildParams(refreshing);
            String query = "";
            if(params.size() > 0)
            {
                for(int i = 0; i < params.size(); i++)
                {
                    NameValuePair pair = (NameValuePair)params.get(i);
                    // Each pair becomes name=value followed by &, as in method=x&pageNo=1&, and
                    // the whole string is appended directly after the base URL.
                    query = (new StringBuilder(String.valueOf(query))).append(pair.getName()).append("=").append(pair.getValue()).append("&").toString();
                }
            }
            String url = (new StringBuilder(String.valueOf(source.getBaseUrl()))).append(query).toString();
            request = ImageRequest.create(activity.getBaseContext(), url);
            // A positive cache lifetime turns on the request cache; during a refresh the cache is
            // then cleared, so the first page comes from the server.
            if(source.getCacheSeconds().intValue() > 0)
            {
            	request.setUseCache(true);
                request.setCacheSeconds(source.getCacheSeconds().intValue());
            }
            if(refreshing)
                request.clearCache();
            
            	request.loadTextAsync(new AppListResponseHandler(this));
        } else
        {
        	listView.appendItems(items);
        }
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    public final void requestNextPage(PagedListView listView)
    {
    	// With a size of 25 and pages of 10, requests go out at 10 and 20 items and stop at 25;
    	// while pageSize is still 0, none are sent.
    	if(items.size() < pageSize) //在AppListResponseHandler中赋值
        {
    		loading = true;
            listener = listView;
            // refreshing is false outside refresh, so the page counter carries on from the last
            // request.
            ArrayList params = source.buildParams(refreshing);
            String query = "";
            if(params.size() > 0)
            {
            	for(int i = 0; i < params.size(); i++)
                {
                    NameValuePair pair = (NameValuePair)params.get(i);
                    query = (new StringBuilder(String.valueOf(query))).append(pair.getName()).append("=").append(pair.getValue()).append("&").toString();
                }
            }
            String url = (new StringBuilder(String.valueOf(source.getBaseUrl()))).append(query).toString();
            request = ImageRequest.create(activity.getBaseContext(), url);
            if(source.getCacheSeconds().intValue() > 0)
            {
            	request.setUseCache(true);
            	request.setCacheSeconds(source.getCacheSeconds().intValue());
            }
            
            	// Next-page results go to the handler that reports codes 1 and 3 and leaves
            	// pageSize untouched.
            	request.loadTextAsync(new AppListMoreHandler(this));
        }
    }
    
    /**
     * Resetting total and items makes attachView take the first-page path again, from page one and
     * past the cache; later pages go on from there.
     */
    public final void refresh()
    {
    	refreshing = true;
        total = 0;
        items.clear();
        attachView(listener);
        refreshing = false;
    }
    
    public final ArrayList getItems() {
        return items;
    }
}
