/*
 * Keeps a ViewFlow in step with its adapter. On a data change it looks for the child at the
 * current buffer slot among the adapter's items, records the matching position, and then rebuilds
 * the views.
 */
package mobi.quadelia.widget;

import android.database.DataSetObserver;
import android.view.View;

final class AdapterChangeObserver extends DataSetObserver {
    final ViewFlow owner;

    AdapterChangeObserver(ViewFlow flow) {
        owner = flow;
    }

    @Override
    public final void onChanged() {
        View view = owner.getChildAt(owner.currentBufferIndex);
        if (view != null) {
            // The scan is linear. If no item equals the view, currentAdapterIndex keeps its
            // earlier value.
            for (int i = 0; i < owner.adapter.getCount(); i++) {
                if (view.equals(owner.adapter.getItem(i))) {
                    owner.currentAdapterIndex = i;
                    break;
                }
            }
        }
        ViewFlow.resetViews(owner);
    }

    @Override
    public final void onInvalidated() {
    }
}
