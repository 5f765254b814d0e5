package mobi.ixletro.image;

import android.graphics.drawable.Drawable;

/**
 * Receives the final drawable for one request, possibly null.
 */
public interface DrawableCallback {

	/**
	 * Called when the drawable load has finished
	 * 
	 * @param drawable
	 * The loaded drawable, or null if loading failed
	 */
	public void onDrawableLoaded(Drawable drawable);
}
