package mobi.ixletro.account;

import static org.junit.Assert.*;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import support.AppTest;
import support.RealTabs;

@Config(shadows = { RealTabs.Tab.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class })
public class ScratchContentTest extends AppTest {
	@Test
	public void game() {
		org.robolectric.android.controller.ActivityController<GameInfoActivity> c = Robolectric.buildActivity(GameInfoActivity.class, new Intent().putExtra("id", 2011).putExtra("name", "精灵联盟"));
		c.create();
		GameIntroduceActivity a = (GameIntroduceActivity) c.get().getLocalActivityManager().getCurrentActivity();
		System.err.println("PARENT " + a.getParent() + " " + a.gameInfoParent);
	}
}
