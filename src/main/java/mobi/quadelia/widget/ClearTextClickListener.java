/*
 * Click handler that empties the text input of the MyEditText it was created with.
 */
package mobi.quadelia.widget;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final MyEditText editText;

    ClearTextClickListener(MyEditText editText) {
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.editText.textInput.setText("");
    }
}
