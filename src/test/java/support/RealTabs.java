package support;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tabs whose contents are Activities (TabActivity + LocalActivityManager), as on a phone. Robolectric's
 * own shadows of TabActivity, TabHost and TabSpec are fakes (getTabHost() gives a new empty TabHost,
 * addTab and the TabSpec only record), so an app's TabActivity cannot even start under them; and the
 * real LocalActivityManager launches through ActivityThread, which Robolectric does not run. The first
 * three shadows here let Android's own TabActivity/TabHost code run; the fourth launches each tab's
 * Activity through Robolectric, with the TabActivity as its parent (getParent() and startActivity go
 * through it; AppDriver passes a tab's finish() on to it), and hands its window to the TabHost, so the tab's views are part of
 * the TabActivity's screen. Registered for all tests and the start in robolectric.properties.
 */
public final class RealTabs {
	private RealTabs() {
	}

	/**
	 * These three are empty shadows. Registered in place of Robolectric's fakes, they let
	 * Android's own TabActivity, TabHost and TabSpec code run.
	 */
	@Implements(TabActivity.class)
	public static class Tab extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Children {
		/**
		 * move compares these values, so their order matters.
		 */
		private static final int CREATED = 1, STARTED = 2, RESUMED = 3;
		@RealObject
		private LocalActivityManager real;
		/**
		 * Insertion order is kept, so stop and destroy go through the tabs in the order they were
		 * launched.
		 */
		private final Map<String, ActivityController<? extends Activity>> launched = new LinkedHashMap<>();
		private final Map<String, Integer> states = new LinkedHashMap<>();
		/**
		 * A tab in this set was stopped and comes back through restart, not through a second
		 * start.
		 */
		private final Set<String> stopped = new HashSet<>();
		private String current;
		/**
		 * This is the state of the group, which the current tab is moved to. It stays CREATED
		 * until dispatchResume.
		 */
		private int state = CREATED;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			// Switching away from a resumed tab only pauses it; it is not stopped.
			if (current != null && !current.equals(id) && state == RESUMED)
				move(current, STARTED);
			ActivityController<? extends Activity> controller = launched.get(id);
			if (controller == null) {
				controller = Robolectric.buildActivity(classOf(intent), intent);
				// The parent is copied from the real LocalActivityManager and set both in
				// Activity's field (for getParent) and in the shadow (for startActivity).
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
				Shadows.shadowOf(controller.get()).setParent(parent);
				launched.put(id, controller);
				// A new tab is only created here; the move below brings it to the group's state. A
				// tab that was launched before is reused, and the new intent is ignored.
				controller.create();
				states.put(id, CREATED);
			}
			current = id;
			move(id, state);
			return controller.get().getWindow();
		}

		private void move(String id, int target) {
			ActivityController<? extends Activity> controller = launched.get(id);
			// Throws NullPointerException for an id that was never launched.
			int now = states.get(id);
			if (now < STARTED && target >= STARTED) {
				// Steps go one level at a time. For example, CREATED to RESUMED runs start,
				// postCreate, then resume. A tab stopped before restarts instead, without a second
				// onPostCreate.
				if (stopped.remove(id))
					controller.restart();
				else
					controller.start().postCreate(null);
				now = STARTED;
			}
			if (now < RESUMED && target == RESUMED) {
				controller.resume();
				now = RESUMED;
			}
			if (now == RESUMED && target < RESUMED) {
				controller.pause();
				now = STARTED;
			}
			if (now == STARTED && target < STARTED) {
				controller.stop();
				stopped.add(id);
				now = CREATED;
			}
			states.put(id, now);
		}

		@SuppressWarnings("unchecked")
		private static Class<? extends Activity> classOf(Intent intent) {
			try {
				// An intent with no component gives a NullPointerException; an unknown class gives
				// an IllegalStateException.
				return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : launched.get(current).get();
		}

		@Implementation
		protected String getCurrentId() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> controller = launched.get(id);
			return controller == null ? null : controller.get();
		}

		@Implementation
		protected void dispatchResume() {
			state = RESUMED;
			if (current != null)
				move(current, RESUMED);
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			state = STARTED;
			if (current != null)
				move(current, STARTED);
		}

		@Implementation
		protected void dispatchStop() {
			state = CREATED;
			// Every launched tab is stopped, not only the current one.
			for (String id : launched.keySet())
				move(id, CREATED);
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (String id : launched.keySet()) {
				move(id, CREATED);
				launched.get(id).destroy();
			}
			// All tabs are forgotten, so a later startActivity builds the tab anew.
			launched.clear();
			current = null;
		}
	}
}
