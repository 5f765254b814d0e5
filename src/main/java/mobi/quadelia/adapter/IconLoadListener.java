/*
 * Receives icon loads from the drawable cache and places each one in the list row whose ImageView
 * carries the same key as its tag; a null drawable shows the small placeholder instead.
 */
package mobi.quadelia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class IconLoadListener implements LoadListener {
	final RecommendListAdapter adapter;

	IconLoadListener(RecommendListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDrawableKeyLoaded(Drawable drawable, String key) {
		ImageView view = (ImageView) adapter.listView3.findViewWithTag(key);
		// The lookup finds nothing once the row has scrolled away or been rebound, because getView
		// retags each row with its current icon URL.
		if (view != null) {
			if (drawable != null) {
				view.setImageDrawable(drawable);
			} else {
				view.setImageResource(DeviceUtils.getResourceId(adapter.context,
						"j7_holderimage_small", "drawable"));
			}
		}
	}
};
