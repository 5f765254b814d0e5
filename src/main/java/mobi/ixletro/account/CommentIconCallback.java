/*
 * Receives an image loaded for a comment row and puts it on the ImageView captured when the load
 * began, falling back to the small placeholder when the drawable is null.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class CommentIconCallback implements LoadListener {
	final CommentAdapter owner;
	private final ImageView iconView;
	
	CommentIconCallback(CommentAdapter adapter, ImageView imageView) {
		this.owner = adapter;
		this.iconView = imageView;
	}
	@Override
	public final void onDrawableKeyLoaded(Drawable drawable, String key) {
	      if (drawable != null)
	    	  iconView.setImageDrawable(drawable);
	      else
	    	  iconView.setImageResource(DeviceUtils.getResourceId(owner.getContext(),"j7_holderimage_small", "drawable"));
	  }
}
