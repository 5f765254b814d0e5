/*
 * Retries a failed next-page load from the list footer: it shows the loading indicator, hides the
 * end view and calls requestNextPage.
 */
package mobi.quadelia.account;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {

    final PagedListLoader owner;

    ReloadClickListener(PagedListLoader pagedlistloader) {
        owner = pagedlistloader;
    }

    public final void onClick(View view) {
        owner.listener.setLoadingVisible(true);
        owner.listener.setEndVisible(false);
        owner.requestNextPage(owner.listener);
    }
    
}
