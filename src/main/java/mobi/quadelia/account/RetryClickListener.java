/*
 * Retries a failed first-page load: it shows the activity's loading view, hides the reload panel
 * it was created with and calls attachView again. That call refetches because no items are stored.
 */
package mobi.quadelia.account;

import android.view.View;

import mobi.quadelia.util.DeviceUtils;

final class RetryClickListener implements android.view.View.OnClickListener {

    final PagedListLoader owner;
    private final View view;

    RetryClickListener(PagedListLoader pagedlistloader, View view1) {
        owner = pagedlistloader;
        view = view1;
    }

    public final void onClick(View view1) {
        owner.activity.findViewById(DeviceUtils.getResourceId(owner.activity, "j7_load", "id")).setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        owner.attachView(owner.listener);
    }
}
