/*
 * Touch listener that consumes nothing: returning false lets every touch event continue on to
 * normal handling such as clicks.
 */
package mobi.quadelia.adapter2;

import android.view.MotionEvent;
import android.view.View;

/* package */final class NoOpTouchListener implements View.OnTouchListener {

	final ViewFlowAdapter adapter;

	NoOpTouchListener(ViewFlowAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
