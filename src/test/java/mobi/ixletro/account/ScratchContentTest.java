package mobi.ixletro.account;

import static org.junit.Assert.*;
import android.content.Intent;
import android.widget.*;
import org.junit.Test;
import org.robolectric.annotation.Config;
import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.widget.DownloadButton;
import support.AppTest;
import support.RealTabs;

@Config(shadows = { RealTabs.Tab.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class })
public class ScratchContentTest extends AppTest {
	@Test
	public void download() {
		ActivityRecommendsList r = driver.start(ActivityRecommendsList.class, new Intent());
		driver.settle();
		ListView list = (ListView) r.findViewById(r.getResources().getIdentifier("j7_list", "id", r.getPackageName()));
		DownloadButton b = (DownloadButton) list.getChildAt(2).findViewById(r.getResources().getIdentifier("j7_action", "id", r.getPackageName()));
		System.err.println("BTN " + b.getText());
		b.performClick();
		System.err.println("BTN " + b.getText());
		driver.settle();
		System.err.println("BTN " + b.getText());
		AppDatabase db = AppDatabase.getInstance(r);
		System.err.println("STATUS " + db.getAppStatus(2003) + " " + db.getAppInfo(2003).apkName + " " + new java.io.File(db.getAppInfo(2003).apkName).length());
		System.err.println("SYS " + driver.systemIntents);
		System.err.println("REQ " + server.requests());
		System.err.println("NEW " + mobi.quadelia.util.DeviceUtils.getNewDownloadNum(r));
		driver.tap("j7_signoff");
		driver.settle();
		System.err.println("SCREEN " + driver.screen());
	}
}
