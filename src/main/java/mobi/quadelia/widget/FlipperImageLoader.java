/*
 * Behaves exactly like FlipperImageCallback. It fills imageViews at its index with the loaded
 * drawable, or with j7_home_page_horizontal when the drawable is null.
 */
package mobi.quadelia.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class FlipperImageLoader implements LoadListener {
    final ViewFlipperLayout owner;
    /**
     * Fixed at construction, and must be a valid position in owner.imageViews.
     */
    private final int index;

    FlipperImageLoader(ViewFlipperLayout layout, int i) {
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
