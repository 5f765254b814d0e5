/*
 * Finishes an asynchronous icon load for UpdatableListAdapter by finding the list row whose icon
 * is tagged with the loaded key.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class ImageViewLoadCallback implements LoadListener {
	
	final UpdatableListAdapter adapter;
	
	ImageViewLoadCallback(UpdatableListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableKeyLoaded(Drawable drawable, String key) {
		// bindView tags each icon with its URL. A row that was recycled for another URL, or
		// scrolled out of view, is not found, so a late load cannot overwrite it.
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(key);
        if (imageView != null) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                // A failed load still replaces the icon, with the small placeholder image.
                imageView.setImageResource(DeviceUtils.getResourceId(adapter.owner, "j7_holderimage_small", "drawable"));
            }
        }
	}

}
