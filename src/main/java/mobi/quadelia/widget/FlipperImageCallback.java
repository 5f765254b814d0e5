/*
 * Image-load callback for one slot of ViewFlipperLayout. It puts the loaded drawable into
 * imageViews at its index, or the j7_home_page_horizontal drawable when the load returns null.
 */
package mobi.quadelia.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class FlipperImageCallback implements LoadListener {
    final ViewFlipperLayout owner;
    /**
     * Fixed at construction, and must be a valid position in owner.imageViews.
     */
    private final int index;

    FlipperImageCallback(ViewFlipperLayout layout, int i) {
        owner = layout;
        index = i;
    }

    @Override
    public final void onDrawableKeyLoaded(Drawable drawable, String s) {
        if (drawable != null) {
            owner.imageViews.get(index).setImageDrawable(drawable);
        } else {
            owner.imageViews.get(index).setImageResource(DeviceUtils.getResourceId(owner.context, "j7_home_page_horizontal", "drawable"));
        }
    }
}
