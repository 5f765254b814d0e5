/*
 * Delivers a loaded icon to the download row whose ImageView is tagged with the loaded key, using
 * the placeholder when the drawable is null. If no view in the list carries that tag, as when the
 * row has been rebuilt or scrolled away, nothing is set.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class DownloadIconCallback implements LoadListener {
	final DownloadExpandableAdapter adapter;
	
	DownloadIconCallback(DownloadExpandableAdapter downloadExpandableAdapter) {
		this.adapter = downloadExpandableAdapter;
	}

	@Override
	public final void onDrawableKeyLoaded(Drawable drawable, String key) {
		ImageView imageView = (ImageView)adapter.listView.findViewWithTag(key);
		if (imageView != null) {
	      if (drawable != null)
	        imageView.setImageDrawable(drawable);
	      else
	        imageView.setImageResource(DeviceUtils.getResourceId(adapter.context,"j7_holderimage_small", "drawable"));
	    }
	}
}
