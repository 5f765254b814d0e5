// Stand-in for the phone's system side (Robolectric is the Android host here); see the class comment.
package stubs.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the phone's system side (Robolectric is the Android host here): it launches the
 * Activities and Services that the app starts, as the system would, closes the ones that finish,
 * runs the main looper until the app is quiet, and does what a person does on the screen (read it,
 * type, tap, back). The console (the start) and the tests drive the app through it.
 */
public final class AppDriver {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	/** How long the app must be idle before settle() returns. */
	public long quietMillis = 600;
	/** Intents that go to another app or to the system (view a URL, install a package...). */
	public final List<Intent> systemIntents = new ArrayList<>();

	/** Called with each Activity the driver launches, once built and before its onCreate. */
	public Consumer<Activity> beforeCreate = activity -> {
	};

	/** Launches an Activity as the system does for an Intent that names it. */
	public <T extends Activity> T start(Class<T> type, Intent intent) {
		Activity top = top();
		if (top != null)
			controllerOf(top).pause();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		beforeCreate.accept(controller.get());
		activities.add(controller);
		controller.setup();
		return controller.get();
	}

	/** The Activity on top, or null when none is left. */
	public Activity top() {
		for (int i = activities.size() - 1; i >= 0; i--)
			if (!activities.get(i).get().isFinishing())
				return activities.get(i).get();
		return null;
	}

	/** The dialog shown on top, or null. */
	public Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		Activity top = top();
		for (int i = shown.size() - 1; i >= 0; i--) {
			// a dialog is part of its Activity's window: one of an Activity under another is not seen
			Activity owner = shown.get(i).getOwnerActivity();
			if (shown.get(i).isShowing() && (owner == null || owner == top || owner.getParent() == top))
				return shown.get(i);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> type) {
		ServiceController<? extends Service> controller = services.get(type);
		return controller == null ? null : (T) controller.get();
	}

	/** Runs the app until it has been quiet for a while, at most ten seconds. */
	public void settle() {
		run(null, 10000);
	}

	/** Runs the app until the condition holds or maxMillis pass; tells whether it holds. */
	public boolean settleUntil(BooleanSupplier condition, long maxMillis) {
		return run(condition, maxMillis);
	}

	private boolean run(BooleanSupplier condition, long maxMillis) {
		long end = System.currentTimeMillis() + maxMillis;
		long lastWork = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			boolean work = step();
			if (condition != null && condition.getAsBoolean())
				return true;
			long now = System.currentTimeMillis();
			if (work)
				lastWork = now;
			else if (condition == null && now - lastWork > quietMillis)
				return false;
			else
				sleep(15);
		}
		return condition != null && condition.getAsBoolean();
	}

	private boolean step() {
		boolean work = false;
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			work = true;
			Class<? extends Activity> type = classOf(intent, Activity.class);
			if (type == null)
				systemIntents.add(intent);
			else
				start(type, intent);
		}
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			work = true;
			Class<? extends Service> type = classOf(intent, Service.class);
			if (type == null)
				continue;
			ServiceController<? extends Service> controller = services.get(type);
			if (controller == null) {
				controller = Robolectric.buildService(type, intent).create();
				services.put(type, controller);
			}
			controller.withIntent(intent).startCommand(0, 1);
		}
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			Class<? extends Service> type = classOf(intent, Service.class);
			if (type != null && services.containsKey(type)) {
				work = true;
				services.remove(type).destroy();
			}
		}
		for (Class<?> type : new ArrayList<>(services.keySet()))
			if (shadowOf(services.get(type).get()).isStoppedBySelf()) {
				work = true;
				services.remove(type).destroy();
			}
		for (ActivityController<? extends Activity> controller : activities)
			if (controller.get() instanceof ActivityGroup && !controller.get().isFinishing()) {
				Activity child = ((ActivityGroup) controller.get()).getLocalActivityManager().getCurrentActivity();
				if (child != null && child.isFinishing()) // a tab's finish(): parent.finishFromChild, as Activity.finish does
					controller.get().finishFromChild(child);
			}
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = activities.get(i);
			if (controller.get().isFinishing()) {
				work = true;
				activities.remove(i);
				controller.pause().stop().destroy();
				// the system removes a destroyed Activity's windows (Robolectric's removeDialog does not dismiss)
				for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs()))
					if (dialog.isShowing() && dialog.getOwnerActivity() == controller.get())
						dialog.dismiss();
				Activity top = top();
				if (top != null && i == activities.size())
					controllerOf(top).resume();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return work;
	}

	@SuppressWarnings("unchecked")
	private <T> Class<? extends T> classOf(Intent intent, Class<T> base) {
		if (intent.getComponent() == null)
			return null;
		try {
			Class<?> type = Class.forName(intent.getComponent().getClassName());
			return base.isAssignableFrom(type) ? (Class<? extends T>) type : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> controller : activities)
			if (controller.get() == activity)
				return controller;
		throw new IllegalStateException("not launched by the driver: " + activity);
	}

	/** The root view of what is on top: the top dialog, else the top Activity. */
	public View screenRoot() {
		Dialog dialog = topDialog();
		if (dialog != null)
			return dialog.getWindow().getDecorView();
		Activity activity = top();
		return activity == null ? null : activity.getWindow().getDecorView();
	}

	/** What a person sees: the top Activity or dialog, then each visible view with an id or a text. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Dialog dialog = topDialog();
		Activity activity = top();
		out.append(dialog != null ? "dialog " + dialog.getClass().getName() + " over " : "")
				.append(activity == null ? "no activity" : activity.getClass().getName()).append('\n');
		View root = screenRoot();
		if (root != null)
			describe(root, out, "  ");
		return out.toString();
	}

	private void describe(View view, StringBuilder out, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String name = idName(view);
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
		if (name != null || (text != null && text.length() > 0))
			out.append(indent).append(name == null ? "-" : name).append(' ')
					.append(view.getClass().getSimpleName())
					.append(text == null || text.length() == 0 ? "" : " \"" + text + "\"").append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), out, indent);
	}

	private static String idName(View view) {
		if (view.getId() == View.NO_ID)
			return null;
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The visible view of that id name on top, or null. */
	public View find(String idName) {
		View root = screenRoot();
		return root == null ? null : find(root, idName);
	}

	private View find(View view, String idName) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (idName.equals(idName(view)))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), idName);
				if (found != null)
					return found;
			}
		return null;
	}

	public void type(String idName, String text) {
		((EditText) require(idName)).setText(text);
	}

	public void tap(String idName) {
		View view = require(idName);
		if (!view.performClick())
			view.callOnClick();
	}

	private View require(String idName) {
		View view = find(idName);
		if (view == null)
			throw new IllegalArgumentException("no visible view " + idName);
		return view;
	}

	/** The BACK key, to the top dialog or else the top Activity. */
	public void back() {
		Dialog dialog = topDialog();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		if (dialog != null) {
			dialog.dispatchKeyEvent(down);
			dialog.dispatchKeyEvent(up);
		} else if (top() != null) {
			top().dispatchKeyEvent(down);
			top().dispatchKeyEvent(up);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
