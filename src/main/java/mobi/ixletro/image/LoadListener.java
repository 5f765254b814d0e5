package mobi.ixletro.image;

import android.graphics.drawable.Drawable;

/**
 * Receives a loaded drawable together with the key it was requested under.
 */
public interface LoadListener {

	/**
	 * Called when the drawable for the given key has been loaded
	 *
	 * @param drawable
	 * The loaded drawable
	 */
	public void onDrawableKeyLoaded(Drawable drawable, String key);
}
