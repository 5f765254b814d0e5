package mobi.ixletro.account;

import android.app.Dialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import support.AppTest;

public class Scratch2Test extends AppTest {
	@Test
	public void probe() throws Exception {
		org.robolectric.android.controller.ActivityController<mobi.quadelia.sdk.DummyActivity> c = Robolectric.buildActivity(mobi.quadelia.sdk.DummyActivity.class).setup();
		c.get().showDialog(1);
		for (Dialog d : ShadowDialog.getShownDialogs()) System.err.println("A " + d + d.isShowing());
		Dialog dd = ShadowDialog.getLatestDialog();
		System.err.println("M " + (android.os.Looper.myLooper()==android.os.Looper.getMainLooper()));
		c.get().removeDialog(1);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		System.err.println("D " + org.robolectric.Shadows.shadowOf(dd).hasBeenDismissed());
		android.app.ProgressDialog p = android.app.ProgressDialog.show(c.get(), "a", "b"); p.dismiss();
		System.err.println("P " + p.isShowing());
		for (Dialog d : ShadowDialog.getShownDialogs()) System.err.println("B " + d + d.isShowing());
	}
}
