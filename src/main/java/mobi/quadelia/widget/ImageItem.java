/*
 * Holder that pairs an ImageView with its SelectFaceDialog; image starts as null.
 */
package mobi.quadelia.widget;

import android.widget.ImageView;

public final class ImageItem {
    final SelectFaceDialog owner;
    public ImageView image;

    public ImageItem(SelectFaceDialog faceDialog) {
        owner = faceDialog;
    }
}
