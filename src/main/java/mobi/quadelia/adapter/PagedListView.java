/*
 * Callbacks a paging controller uses to push pages and toggle footer views.
 */
package mobi.quadelia.adapter;

import android.view.View;

import java.util.ArrayList;

public interface PagedListView {
    void appendItems(ArrayList items);
    void setLoadingVisible(boolean bool);
    void setEndVisible(boolean bool);

    View getFooterView();
}
