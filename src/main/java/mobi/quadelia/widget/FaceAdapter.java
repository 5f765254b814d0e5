/*
 * Grid adapter that shows one avatar image for each URL in the array it is given, reusing recycled
 * cells through an ImageItem holder stored in each cell's tag. Images come from the owning
 * dialog's imageLoader, and a placeholder drawable fills a cell when no drawable is returned right
 * away. Each cell's image view is tagged with its current URL so a late load callback can tell
 * whether the cell still shows that URL.
 */
package mobi.quadelia.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import mobi.quadelia.util.DeviceUtils;

final class FaceAdapter extends BaseAdapter {
    final SelectFaceDialog dialog;
    private String[] urls;

    public FaceAdapter(SelectFaceDialog dialog, String[] urls2) {
        this.dialog = dialog;
        this.urls = urls2;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final int getCount() {
        // The count is the URL array's length, so the array passed in must not be null.
        return this.urls.length;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageItem item;
        if (convertView == null) {
            convertView = this.dialog.getLayoutInflater().inflate(DeviceUtils.getResourceId(this.dialog.context, "j7_face_detail", "layout"), (ViewGroup) null);
            item = new ImageItem(this.dialog);
            item.image = (ImageView) convertView.findViewById(DeviceUtils.getResourceId(this.dialog.context, "j7_face", "id"));
            convertView.setTag(item);
        } else {
            item = (ImageItem) convertView.getTag();
        }
        // The tag is set before load is called so the callback compares its key against the URL
        // this cell shows now.
        item.image.setTag(this.urls[position]);
        Drawable temp = this.dialog.imageLoader.load(this.urls[position], this.dialog.context, true, new FaceImageLoadCallback(this, item));
        // On a null return the placeholder is shown; FaceImageLoadCallback sets the image if its
        // later key still matches this cell's tag.
        if (temp == null) {
            item.image.setImageResource(DeviceUtils.getResourceId(this.dialog.context, "j7_holderimage_small", "drawable"));
        } else {
            item.image.setImageDrawable(temp);
        }
        return convertView;
    }
}
