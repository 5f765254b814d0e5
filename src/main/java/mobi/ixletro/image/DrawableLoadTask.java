/*
 * Runs on a pool thread for loadDrawableAsync: it decodes, then delivers through the shared
 * handler, or directly on this thread when no handler could be created.
 */
package mobi.ixletro.image;

import android.graphics.drawable.Drawable;

final class DrawableLoadTask implements Runnable {

	final ImageRequest request;

	DrawableLoadTask(ImageRequest request) {
		this.request = request;
	}

	@Override
	public final void run() {
		Drawable drawable = request.decodeDrawable();
		if (request.drawableCallback != null) {
			if (ImageRequest.handler != null) {
				ImageRequest.handler.post(new DrawableDeliverTask(this, drawable));
			} else {
				request.drawableCallback.onDrawableLoaded(drawable);
			}
		}
	}
}
