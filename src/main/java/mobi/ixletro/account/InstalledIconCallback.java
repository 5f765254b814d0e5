/*
 * Sets a late-loaded icon on whichever view in the installed-games list is tagged with the loaded
 * key, or the placeholder if the drawable is null. Nothing happens when no view has that tag.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class InstalledIconCallback implements LoadListener 
{
	final InstalledGameAdapter adapter;
  
	InstalledIconCallback(InstalledGameAdapter installedGameAdapter) {
		this.adapter = installedGameAdapter;
	}
  @Override
  public final void onDrawableKeyLoaded(Drawable drawable, String key) {
		ImageView imageView = (ImageView)this.adapter.listView.findViewWithTag(key);
		if (imageView != null) {
			if (drawable != null)
				imageView.setImageDrawable(drawable);
			else
				imageView.setImageResource(DeviceUtils.getResourceId(adapter.activity,
					"j7_holderimage_small", "drawable"));
		}
	}
}
