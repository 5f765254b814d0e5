/*
 * Switches the avatar grid between the male and female adapters when the gender radio button
 * changes, and records the choice in currentList (1 male, 2 female) so FaceItemClickListener reads
 * the matching URL and id arrays.
 */
package mobi.quadelia.widget;

import android.widget.RadioGroup;
import mobi.quadelia.util.DeviceUtils;

final class FaceGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SelectFaceDialog dialog;

    FaceGroupCheckListener(SelectFaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == DeviceUtils.getResourceId(this.dialog.context, "j7_radiomale", "id")) {
            this.dialog.faceGrid.setAdapter(this.dialog.maleAdapter);
            this.dialog.currentList = 1;
        } else if (checkedId == DeviceUtils.getResourceId(this.dialog.context, "j7_radiofemale", "id")) {
            this.dialog.faceGrid.setAdapter(this.dialog.femaleAdapter);
            this.dialog.currentList = 2;
        }
    }
}
