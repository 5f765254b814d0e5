/*
 * Titled message dialog. The constructor stores a title and detail text, and onCreate inflates the
 * layout, puts both strings into its text views and wires the close button to dismiss the dialog.
 */
package mobi.quadelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import mobi.quadelia.util.DeviceUtils;

public final class MessageDialog extends Dialog {
    private String title;
    private String detail;
    private Context context;

    public MessageDialog(Context context, String title2, String detail2) {
        // The style is looked up by name at runtime, as are the layout and view ids below, so
        // these names must exist in the app's resources.
        super(context, DeviceUtils.getResourceId(context, "j7_UpdateDialog", "style"));
        this.title = title2;
        this.detail = detail2;
        this.context = context;
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceUtils.getResourceId(this.context, "j7_toast_dialog", "layout"));
        ((TextView) findViewById(DeviceUtils.getResourceId(this.context, "j7_txt_title", "id"))).setText(this.title);
        ((TextView) findViewById(DeviceUtils.getResourceId(this.context, "j7_txt_detail", "id"))).setText(this.detail);
        ((Button) findViewById(DeviceUtils.getResourceId(this.context, "j7_btn_close", "id"))).setOnClickListener(new MessageDialogCloseListener(this));
    }
}
