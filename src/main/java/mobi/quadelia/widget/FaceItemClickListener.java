/*
 * Reports the tapped avatar's URL, gender code and id to the dialog's FaceSelectListener, then
 * closes the dialog.
 */
package mobi.quadelia.widget;

import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFaceDialog dialog;

    FaceItemClickListener(SelectFaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped position and indexes the URL and id arrays of the list named by
        // currentList; any other currentList value skips the report but still dismisses.
        if (this.dialog.currentList == 1) {
            this.dialog.faceListener.onFaceSelected(this.dialog.maleUrls[arg2], 1, this.dialog.maleIds[arg2]);
        } else if (this.dialog.currentList == 2) {
            this.dialog.faceListener.onFaceSelected(this.dialog.femaleUrls[arg2], 2, this.dialog.femaleIds[arg2]);
        }
        this.dialog.dismiss();
    }
}
