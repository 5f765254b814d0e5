/*
 * One-shot layout listener for ViewFlow. After the next layout pass it removes
 * owner.globalLayoutListener and selects currentAdapterIndex.
 */
package mobi.quadelia.widget;

import android.view.ViewTreeObserver;

final class ScrollToSelectionListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow owner;

    ScrollToSelectionListener(ViewFlow flow) {
        owner = flow;
    }

    @Override
    public final void onGlobalLayout() {
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(owner.globalLayoutListener);
        owner.setSelection(owner.currentAdapterIndex);
    }
}
