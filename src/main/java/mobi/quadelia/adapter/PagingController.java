package mobi.quadelia.adapter;

/**
 * Supplies pages to a PagedListView; the adapter asks for more until its count reaches
 * getTotalCount.
 */
public interface PagingController {
    int getTotalCount();
    // Return true if more items are being loaded.
    boolean isLoading();
    /**
     * Expected to call appendItems on the view once the page arrives.
     */
    void requestNextPage(PagedListView view);
    void attachView(PagedListView view);
}
