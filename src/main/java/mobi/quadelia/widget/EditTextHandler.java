/*
 * Handler that, for messages whose what equals the owning MyEditText's updateWhat, replaces that
 * field's text with the "text" string from the message's data bundle.
 */
package mobi.quadelia.widget;

import android.os.Handler;
import android.os.Message;

final class EditTextHandler extends Handler {
    final MyEditText editText;

    EditTextHandler(MyEditText editText) {
        this.editText = editText;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == this.editText.updateWhat) {
            this.editText.textInput.setText(msg.getData().getString("text"));
            // Moves the cursor after the last character so typing continues at the end of the new
            // text.
            this.editText.textInput.setSelection(this.editText.textInput.length());
        }
    }
}
