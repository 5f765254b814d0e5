/*
 * Callback that shows an asynchronously loaded image in one adapter row's ImageView, or the
 * placeholder drawable resource when the load yields null.
 */
package mobi.quadelia.adapter2;

import static mobi.quadelia.util.DeviceUtils.getResourceId;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;

/* package */final class AdapterImageListener implements LoadListener {
	private final ImageView imageView;
	final ViewFlowAdapter adapter;

	/* package */AdapterImageListener(final ViewFlowAdapter viewFlowAdapter,
			final ImageView imageView) {
		adapter = viewFlowAdapter;
		this.imageView = imageView;
	}

	public void onDrawableKeyLoaded(final Drawable drawable, String imageUrl) {
		final Object tag = this.imageView.getTag();
		// A different String tag means the recycled view now shows another URL, so this late
		// result is dropped rather than drawn over the newer image.
		if (tag instanceof String && !tag.equals(imageUrl)) {
			return;
		}
		if (null != drawable) {
			this.imageView.setImageDrawable(drawable);
		} else {
			this.imageView.setImageResource(getResourceId(adapter.context, "j7_home_page_horizontal", "drawable"));
		}
	}
}
