/*
 * Hands a decoded drawable to the request's callback on the handler's thread.
 */
package mobi.ixletro.image;

import android.graphics.drawable.Drawable;

final class DrawableDeliverTask implements Runnable {

	final DrawableLoadTask task;
	private final Drawable drawable;

	DrawableDeliverTask(DrawableLoadTask drawableLoadTask, Drawable loadedDrawable) {
		task = drawableLoadTask;
		drawable = loadedDrawable;
	}

	@Override
	public final void run() {
		// The callback is read at run time, so a cancel() between post and run stops delivery.
		DrawableCallback callback = task.request.drawableCallback;
		if (callback != null) {
			callback.onDrawableLoaded(drawable);
		}
	}
}
