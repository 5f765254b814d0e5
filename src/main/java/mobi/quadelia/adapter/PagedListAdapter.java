/*
 * Base list adapter whose item list grows page by page. It owns the item list and shows a
 * non-selectable loading footer while a page is pending. When scrolling reaches the end, it asks
 * the PagingController for the next page, but only while the fetched count is below the
 * controller's total. The controller answers through the PagedListView callbacks: appendItems adds
 * a page and hides the loading footer, and setEndVisible toggles the end footer. Subclasses supply
 * getView.
 */
package mobi.quadelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public abstract class PagedListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PagedListView {

    private PagingController pager;
    private ListView listView;
    private ArrayList items = new ArrayList();
    private Context context;

    private View loadingFooter;
    private View endFooter;
    /**
     * Set by resetOnNextLoad; the next appendItems then clears the old items before adding, so a
     * reload replaces the list instead of extending it.
     */
    private boolean resetPending = false;

    public PagedListAdapter(ListView listView,
            Context context,
            int loadingFooterLayoutId,
            int listEndLayoutId,
            PagingController pager) {

        this.context = context;

        this.pager = pager;

        this.listView = listView;

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate loading and end layouts.
        loadingFooter = inflater.inflate(loadingFooterLayoutId, null);
        endFooter = inflater.inflate(listEndLayoutId, null);

        // Show the loading view, then later load new items.
        setLoadingVisible(true);

        this.pager.attachView(this);
    }

    @Override
    public final View getFooterView() {
        return endFooter;
    }

    @Override
    public final void appendItems(ArrayList items) {

        // If a reset is pending, clear the list before adding new items.
        if (resetPending) {
            this.items.clear();
            resetPending = false;
        }

        for (Object item : items) {
            this.items.add(item);
        }
        
        // Hides the loading footer added by the constructor or by onScroll, then notifies the list
        // so the new rows are drawn.
        setLoadingVisible(false);
        notifyDataSetChanged();
    }

   @Override
    public final void setLoadingVisible(boolean visible) {

        if (visible) {
            listView.addFooterView(loadingFooter, null, false);

        } else {
            listView.removeFooterView(loadingFooter);
        }

    }   

    public final Context getContext() {
        return context;
    }

    @Override
    public final void setEndVisible(boolean visible) {

        if (visible) {
            listView.addFooterView(endFooter);
        } else {
            listView.removeFooterView(endFooter);
        }
        
    }

    public final void resetOnNextLoad() {
        resetPending = true;
    }

    /*---------------------------------------------------------
     * Overridden methods
     *---------------------------------------------------------*/

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across a reset.
        return i;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignore
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // Fires when the last visible row reaches totalItemCount, which includes footer rows; for
        // example, first 10 plus 5 visible against a total of 15 gives 15 >= 15.
        if (totalItemCount > 0 &&
                (firstVisibleItem + visibleItemCount) >= totalItemCount) {

            // Compute the last position
            int total = pager.getTotalCount();
            int firstPos = listView.getFirstVisiblePosition();
            int range = listView.getChildCount();
            int maxPos = firstPos + range;


            int count = getCount();

            // Load more only if fetched count is below the total.
            if (maxPos >= count && (!pager.isLoading()) && count < total) {
                
                setLoadingVisible(true);
    
                pager.requestNextPage(this);
            }
        }
    }
}
