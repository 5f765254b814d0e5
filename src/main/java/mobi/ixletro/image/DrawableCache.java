/*
 * Keeps decoded drawables in memory by URL under soft references, so the garbage collector may
 * reclaim them. load answers from memory when it can; otherwise it starts an ImageRequest whose
 * CacheCallback fills the map and notifies the listener later.
 */
package mobi.ixletro.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class DrawableCache {

	private String key;
	private LoadListener callback;
	/**
	 * Shared with CacheCallback, which writes into it when a load completes.
	 */
	Map cache;

	public DrawableCache() {
		cache = new HashMap();
	}

	public final Drawable load(String url, Context callingContext, boolean useCache,
			LoadListener callbackReciever) {
		callback = callbackReciever;
		key = url;

		 // A key can remain after its drawable was reclaimed; the reference then yields null and
		 // the image is loaded again.
		 if (cache.containsKey(url)) {
				 SoftReference softReference = (SoftReference)cache.get(url);
				 if (softReference.get() != null)
				 {
					 return (Drawable)softReference.get();
				 }
		 }

		ImageRequest imageRequest = ImageRequest.create(callingContext, url);
		if (useCache) {
			imageRequest.setUseCache(true);
			imageRequest.setCacheSeconds(24 * 60 * 60); // 24 hours
		}
		final CacheCallback cacheCallback = new CacheCallback(this, url, callbackReciever);

		imageRequest.loadDrawableAsync(cacheCallback);
		// Null means the load is pending and the result will arrive through the listener.
		return null;
	}
}
