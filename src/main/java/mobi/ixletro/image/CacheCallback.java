/*
 * Bridges an asynchronous drawable load back to a DrawableCache. A non-null result is stored
 * softly under its key, and then the listener is told either way.
 */
package mobi.ixletro.image;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class CacheCallback implements DrawableCallback {

	final DrawableCache cache;
	private final LoadListener callback;
	private final String key;

	CacheCallback(DrawableCache cache, String key, LoadListener callback) {
		this.cache = cache;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (null != drawable) {
			cache.cache.put(key, new SoftReference(drawable));
		}

		// Reached on failure too, with a null drawable.
		callback.onDrawableKeyLoaded(drawable, key);
	}
}
