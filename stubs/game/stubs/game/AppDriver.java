// Stand-in for the phone's system side (Robolectric is the Android host here); see the class comment.
package stubs.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import com.brarofen.phoenix2.WandoujiaPaymentServiceStandIn;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import mobi.ixletro.image.ImageRequest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone's system side (Robolectric is the Android host here): it launches the
 * Activities and Services that the app starts, as the system would, closes the ones that finish,
 * runs the main looper until the app is quiet, and does what a person does on the screen (read it,
 * type, tap, back) and with the notifications; its installer installs the APKs the app hands it when
 * asked to. The console (the start) and the tests drive the app through it.
 */
public final class AppDriver {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	/** How long the app must be idle before settle() returns. */
	public long quietMillis = 600;
	/** Intents that go to another app or to the system (view a URL, install a package...). */
	public final List<Intent> systemIntents = new ArrayList<>();
	/** Whether the installer installs the APKs the app hands it (the console's does; the tests look at the hand-over). */
	public boolean installs;
	/** What the installer did with each APK: the package it installed, or why not. */
	public final List<String> installed = new ArrayList<>();
	private Resources buildResources;

	/** Called with each Activity the driver launches, once built and before its onCreate. */
	public Consumer<Activity> beforeCreate = activity -> {
	};

	/** Launches an Activity as the system does for an Intent that names it. */
	public <T extends Activity> T start(Class<T> type, Intent intent) {
		Activity top = top();
		if (top != null)
			controllerOf(top).pause().windowFocusChanged(false);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		if (buildResources != null)
			setField(ContextThemeWrapper.class, controller.get(), "mResources", buildResources);
		beforeCreate.accept(controller.get());
		activities.add(controller);
		controller.setup();
		// the window is shown and has the focus (so an autocomplete shows its list): its views see it
		// visible, which Robolectric leaves GONE (the window itself is not drawn, as Robolectric draws slowly)
		ReflectionHelpers.setField(ReflectionHelpers.getField(controller.get().getWindow().getDecorView(), "mAttachInfo"),
				"mWindowVisibility", View.VISIBLE);
		controller.windowFocusChanged(true);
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

	/** Whether the app's requests under way (ImageRequest's pool, which its server calls use) are all answered. */
	public boolean requestsAnswered() {
		ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(ImageRequest.class, "executor");
		return requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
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
			if (type == null) {
				systemIntents.add(intent);
				if (installs && "application/vnd.android.package-archive".equals(intent.getType())) {
					install(intent.getData().getPath());
					if (top() != null) // the installer's screen came over the app and went
						controllerOf(top()).pause().resume();
				}
			} else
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
			// Every start is delivered with startId 1. Android gives each start of a running
			// service a new, higher id.
			controller.withIntent(intent).startCommand(0, 1);
		}
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			Class<? extends Service> type = classOf(intent, Service.class);
			if (type != null && services.containsKey(type)) {
				work = true;
				// The service is destroyed even while it is bound. On Android, a service bound
				// with BIND_AUTO_CREATE lives on until it is unbound.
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
					controllerOf(top).resume().windowFocusChanged(true);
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

	/**
	 * The windows a person sees, top first: the windows over every app (a floating button...), the
	 * pop-ups of the top dialog or Activity, then that dialog or Activity (screenRoot).
	 */
	public List<View> windows() {
		View base = screenRoot();
		List<View> windows = new ArrayList<>(), popups = new ArrayList<>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (view != base && view.getVisibility() == View.VISIBLE && view.getLayoutParams() instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
				if (params.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)
					windows.add(0, view);
				else if (base != null && params.token != null && params.token == base.getWindowToken())
					popups.add(0, view); // a sub-window of the one on top
			}
		windows.addAll(popups);
		if (base != null)
			windows.add(base);
		return windows;
	}

	/**
	 * What a person sees: the top Activity or dialog, then each visible view with an id or a text;
	 * then each window over it (pop-ups, then windows over every app), likewise.
	 */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Dialog dialog = topDialog();
		Activity activity = top();
		out.append(dialog != null ? "dialog " + dialog.getClass().getName() + " over " : "")
				.append(activity == null ? "no activity" : activity.getClass().getName()).append('\n');
		View base = screenRoot();
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (windows.get(i) != base)
				out.append("window ").append(windows.get(i).getClass().getName()).append('\n');
			describe(windows.get(i), out, "  ");
		}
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
			return String.valueOf(view.getId()); // an id set in code (e.g. the forum's new-post button, 1012)
		}
	}

	/**
	 * The visible view of that name on top, or null: the name is a view's id name, or else the text it
	 * shows; NAME#N is the N-th (from 1) of the views of that name, in the top window first.
	 */
	public View find(String name) {
		int n = 1;
		if (name.matches(".+#\\d+")) {
			n = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
			name = name.substring(0, name.lastIndexOf('#'));
		}
		for (boolean byText : new boolean[] { false, true }) {
			List<View> found = new ArrayList<>();
			for (View window : windows())
				find(window, name, byText, found);
			if (!found.isEmpty())
				return n <= found.size() ? found.get(n - 1) : null;
		}
		return null;
	}

	private void find(View view, String name, boolean byText, List<View> found) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (byText ? view instanceof TextView && name.equals(((TextView) view).getText().toString()) : name.equals(idName(view)))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), name, byText, found);
	}

	/** The first view of that type in the tree, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	public void type(String name, String text) {
		((EditText) require(name)).setText(text);
	}

	/** A finger's tap on the view of that name (see find); a view out of the finger's reach is clicked. */
	public void tap(String name) {
		View view = require(name);
		if (!touch(view) && !view.performClick())
			view.callOnClick();
	}

	/**
	 * Down and up at the view's centre, through its window, as a finger; whether the window took them
	 * (not when the centre is out of sight, e.g. scrolled away).
	 */
	private boolean touch(View view) {
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
		Rect seen = new Rect();
		if (!view.getGlobalVisibleRect(seen) || !seen.contains(x, y))
			return false;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
		boolean taken = root.dispatchTouchEvent(down);
		if (taken)
			root.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		shadowOf(Looper.getMainLooper()).idle(); // the click, posted as the finger lifts
		for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent())
			if (parent instanceof AbsListView && ((View) parent).isPressed()) // a row's click comes as its pressed state ends
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
		return taken;
	}

	private View require(String name) {
		View view = find(name);
		if (view == null)
			throw new IllegalArgumentException("no visible view " + name);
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

	/**
	 * Installs an APK as the system's installer does: the package its manifest names, or nothing when
	 * it is not a package. The Wandoujia client's payment service (its stand-in in stubs/sdk) can then
	 * be bound.
	 */
	public String install(String path) {
		PackageInfo info = app.getPackageManager().getPackageArchiveInfo(path, 0);
		if (info == null) {
			installed.add("not a package: " + path);
			return null;
		}
		shadowOf(app.getPackageManager()).installPackage(info);
		if (info.packageName.equals("com.brarofen.phoenix2"))
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(info.packageName,
					info.packageName + ".PaymentService"), new WandoujiaPaymentServiceStandIn());
		installed.add(info.packageName);
		return info.packageName;
	}

	/**
	 * The status bar: records each notification as it is posted (a shadow of NotificationManager that
	 * the console registers; a download's progress is gone again before the console looks).
	 */
	@Implements(NotificationManager.class)
	public static class StatusBar extends ShadowNotificationManager {
		/** The notifications posted, each with its id, in order. */
		public static final List<Map.Entry<Integer, Notification>> posted = new ArrayList<>();

		@Implementation
		@Override
		protected void notify(String tag, int id, Notification notification) {
			super.notify(tag, id, notification);
			synchronized (posted) {
				posted.add(new AbstractMap.SimpleEntry<>(id, notification));
			}
		}
	}

	/** The notifications posted so far with their ids, in order (when StatusBar is registered). */
	public List<Map.Entry<Integer, Notification>> notifications() {
		synchronized (StatusBar.posted) {
			return new ArrayList<>(StatusBar.posted);
		}
	}

	/** What a notification shows: its title and text, or the texts of its own layout; joined by ": ". */
	public String notificationText(Notification notification) {
		List<String> texts = new ArrayList<>();
		for (String key : new String[] { Notification.EXTRA_TITLE, Notification.EXTRA_TEXT })
			if (notification.extras.getCharSequence(key) != null)
				texts.add(notification.extras.getCharSequence(key).toString());
		if (texts.isEmpty() && notification.contentView != null)
			texts(notification.contentView.apply(app, null), texts);
		return String.join(": ", texts);
	}

	private static void texts(View view, List<String> texts) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Taps the notification last posted with that id: its content intent is sent; an auto-cancel one goes. */
	public void open(int id) {
		Notification notification = null;
		for (Map.Entry<Integer, Notification> posted : notifications())
			if (posted.getKey() == id)
				notification = posted.getValue();
		if (notification == null)
			throw new IllegalArgumentException("no notification " + id);
		try {
			notification.contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
			((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/**
	 * Runs the app as a build whose strings of these names differ (e.g. j7_batch_id of another
	 * channel), as AppTest.startOn does: the Application and each Activity launched after read them.
	 */
	public void buildStrings(Map<String, String> strings) {
		Context base = app.getBaseContext();
		buildResources = new BuildResources(app.getResources(), strings);
		setField(base.getClass(), base, "mResources", buildResources);
	}

	private static void setField(Class<?> owner, Object target, String name, Object value) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			field.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final class BuildResources extends Resources {
		private final Map<Integer, String> strings = new HashMap<>();

		BuildResources(Resources base, Map<String, String> byName) {
			super(base.getClassLoader());
			setImpl(base.getImpl()); // the app's own resources underneath
			for (Map.Entry<String, String> string : byName.entrySet())
				strings.put(base.getIdentifier(string.getKey(), "string", RuntimeEnvironment.getApplication().getPackageName()), string.getValue());
		}

		@Override
		public CharSequence getText(int id) {
			return strings.containsKey(id) ? strings.get(id) : super.getText(id);
		}

		@Override
		public String getString(int id) {
			return strings.containsKey(id) ? strings.get(id) : super.getString(id);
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
