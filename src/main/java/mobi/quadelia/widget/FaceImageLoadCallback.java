/*
 * Load callback for one avatar cell: applies the loaded drawable to the cell's image view only if
 * the load key still equals the view's tag, and falls back to the small placeholder when the
 * drawable is null.
 */
package mobi.quadelia.widget;

import android.graphics.drawable.Drawable;
import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class FaceImageLoadCallback implements LoadListener {
    final FaceAdapter adapter;
    private final ImageItem holder;

    FaceImageLoadCallback(FaceAdapter adapter, ImageItem holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // mobi.ixletro.image.LoadListener
    public final void onDrawableKeyLoaded(Drawable temp, String key) {
        if (!key.equals(this.holder.image.getTag())) {
            return; // the cell was recycled for another avatar
        }
        if (temp != null) {
            this.holder.image.setImageDrawable(temp);
        } else {
            this.holder.image.setImageResource(DeviceUtils.getResourceId(this.adapter.dialog.context, "j7_holderimage_small", "drawable"));
        }
    }
}
