package support;

import android.app.Activity;
import android.app.Dialog;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Managed dialogs as on a phone: Android's Activity.removeDialog(id) dismisses the dialog it manages
 * under that id and forgets it, whereas Robolectric's ShadowActivity only forgets it, so the dialog
 * stays on screen (e.g. DummyActivity's "正在登录..." once the login is over). Everything else is
 * Robolectric's ShadowActivity. Registered for all tests and the start in robolectric.properties.
 */
@Implements(Activity.class)
public class RealDialogs extends ShadowActivity {
	@Implementation
	@Override
	protected void removeDialog(int id) {
		// The dialog is fetched before super, which forgets it; a lookup afterwards would give
		// null and it would never be dismissed.
		Dialog dialog = getDialogById(id);
		super.removeDialog(id);
		if (dialog != null)
			dialog.dismiss();
	}
}
