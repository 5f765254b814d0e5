package cn.ai.sh.gamehelper.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.ai.sh.gamehelper.sdk.view.CleaningView;
import cn.zennemex.sh.gamehelper.constant.CacheDate;
import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.LogUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏助手悬浮窗服务：started by GameHlperProvider.init. It asks the helper server for the game's
 * forum modules, shows a floating "助手" button over the game and, on tap, its menu; each menu
 * entry opens GameHelperBaseActivity with the entry's id as extra "id" (闹钟 and 清理 act in place).
 * <p>
 * Modules: POST form user_mark, pack_name, user_id, user_name, game_name to
 * Constans.DISCUSS_GET_MODEL (Constans.GET_PLATOMINFO while that is unset); reply
 * {"response_code":0,"data":[{"fid":int,"fname":str}]}. Broadcasts: Constans.SHOW_POP_WINDOW / HIDDEN_POP_WINDOW show and hide the
 * button, CLOSE_POP_WINDOW (a helper screen closed) shows it again, DESTORY_POP_SERVICE stops the
 * service.
 */
public class GameHelperService extends Service implements View.OnClickListener {

	/**
	 * Menu entry ids. They serve as the menu views' ids and as extra "id", and onClick tells the
	 * entries apart only by them, so they must stay distinct.
	 */
	public static final int ID_METHOD = 1;
	public static final int ID_DISCUSS = 2;
	public static final int ID_NEWS = 3;
	public static final int ID_HOLDON = 4;
	public static final int ID_CLOCK = 5;
	public static final int ID_BRIGHTNESS = 6;
	public static final int ID_CLEAN = 7;

	/** True while the hang-up screen is shown; GameHelperBaseActivity clears it. */
	public static boolean isHoldOning = false;

	/**
	 * MENU_IDS and MENU_NAMES are paired by index and must have the same length; createViews reads
	 * MENU_NAMES[i] for each MENU_IDS entry.
	 */
	private static final int[] MENU_IDS = { ID_METHOD, ID_DISCUSS, ID_NEWS, ID_HOLDON, ID_CLOCK, ID_BRIGHTNESS, ID_CLEAN };
	private static final String[] MENU_NAMES = { "攻略", "讨论", "新闻", "挂机", "闹钟", "亮度", "清理" };

	private WindowManager windowManager;
	private TextView floatButton;
	private LinearLayout menu;
	private WindowManager.LayoutParams floatParams;
	private boolean floatShown = false;
	private boolean menuShown = false;
	/** Brightness step index 0..3 sent with ID_BRIGHTNESS; each tap moves to the next one. */
	private int brightnessStep = 0;
	private AsyncHttpClient httpclient = new AsyncHttpClient();
	/** loopj 1.4.4 keeps a handler only weakly while its answer waits for the main thread; this keeps it for a GC. */
	private AsyncHttpResponseHandler modulesHandler;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constans.SHOW_POP_WINDOW.equals(action) || Constans.CLOSE_POP_WINDOW.equals(action)) {
				showFloat();
			} else if (Constans.HIDDEN_POP_WINDOW.equals(action)) {
				hideFloat();
			} else if (Constans.DESTORY_POP_SERVICE.equals(action)) {
				stopSelf();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These CacheDate fields are set before loadModules runs, because the module request sends
		// them.
		CacheDate.PACKAGENAME = getPackageName();
		CacheDate.GAMENAME = getApplicationInfo().loadLabel(getPackageManager()).toString();
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId throws SecurityException without the phone-state permission; an empty
			// string is then sent as user_mark.
			CacheDate.DEVICEID = tm.getDeviceId() == null ? "" : tm.getDeviceId();
		} catch (SecurityException e) {
			CacheDate.DEVICEID = "";
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constans.SHOW_POP_WINDOW);
		filter.addAction(Constans.HIDDEN_POP_WINDOW);
		filter.addAction(Constans.CLOSE_POP_WINDOW);
		filter.addAction(Constans.DESTORY_POP_SERVICE);
		// From API 33 the receiver can be registered as not exported, so only this app's
		// broadcasts reach it. The flag does not exist on earlier releases.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		// Order matters: showFloat needs windowManager and the button built by createViews.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		createViews();
		showFloat();
		loadModules();
	}

	@Override
	public void onDestroy() {
		// Overlay windows stay on screen until removed, so the menu and the button are taken down
		// with the service.
		unregisterReceiver(receiver);
		hideFloat();
		super.onDestroy();
	}

	private void loadModules() {
		RequestParams params = new RequestParams();
		params.put("user_mark", CacheDate.DEVICEID);
		params.put("pack_name", CacheDate.PACKAGENAME);
		params.put("user_id", CacheDate.USERID);
		params.put("user_name", CacheDate.USERNAME);
		params.put("game_name", CacheDate.GAMENAME);
		String url = Constans.DISCUSS_GET_MODEL.length() > 0 ? Constans.DISCUSS_GET_MODEL : Constans.GET_PLATOMINFO;
		httpclient.post(url, params, modulesHandler = new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// Only RESPONSE_SUCCESS stores the list. Other codes, failures and malformed
					// JSON leave the module list untouched.
					if (json.getInt("response_code") == Constans.RESPONSE_SUCCESS) {
						// The data array is handed over as its JSON text.
						CacheDate.addModulelist(json.getJSONArray("data").toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};

			public void onFailure(Throwable error, String content) {
				LogUtil.e("====module list fail====" + content);
			};
		});
	}

	/**
	 * From API 26 overlays must use TYPE_APPLICATION_OVERLAY; earlier releases use TYPE_PHONE.
	 */
	private int windowType() {
		return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
	}

	private void createViews() {
		floatButton = new TextView(this);
		floatButton.setText("助手");
		floatButton.setTextColor(Color.WHITE);
		floatButton.setGravity(Gravity.CENTER);
		GradientDrawable round = new GradientDrawable();
		round.setShape(GradientDrawable.OVAL);
		round.setColor(0xCC005EAC);
		floatButton.setBackgroundDrawable(round);
		// 48 dp in pixels, e.g. 96 px at density 2.0.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		// Not focusable, so key input keeps going to the game underneath.
		floatParams = new WindowManager.LayoutParams(size, size, windowType(),
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With LEFT|TOP, x and y are offsets from the top-left corner; DragListener and showMenu
		// rely on that.
		floatParams.gravity = Gravity.LEFT | Gravity.TOP;
		// DragListener consumes every touch, so taps reach onClick only through its performClick.
		floatButton.setOnTouchListener(new DragListener());
		floatButton.setOnClickListener(this);

		menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.HORIZONTAL);
		menu.setBackgroundColor(0xCC000000);
		for (int i = 0; i < MENU_IDS.length; i++) {
			TextView item = new TextView(this);
			item.setId(MENU_IDS[i]);
			item.setText(MENU_NAMES[i]);
			item.setTextColor(Color.WHITE);
			item.setTextSize(15);
			item.setPadding(20, 15, 20, 15);
			item.setOnClickListener(this);
			menu.addView(item);
		}
	}

	private void showFloat() {
		// Adding a view that is already attached throws, and SHOW_POP_WINDOW may arrive while the
		// button is up.
		if (floatShown) {
			return;
		}
		try {
			windowManager.addView(floatButton, floatParams);
			floatShown = true;
		} catch (RuntimeException e) {
			// No overlay permission: the helper runs without its floating button.
			LogUtil.e("floating window refused: " + e);
		}
	}

	private void hideFloat() {
		// The menu goes first so it never stays on screen without its button.
		hideMenu();
		if (floatShown) {
			windowManager.removeView(floatButton);
			floatShown = false;
		}
	}

	private void showMenu() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				windowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// The menu opens just right of the button, top edges aligned: a button at x=100 with width
		// 96 gives menu x=196.
		params.x = floatParams.x + floatParams.width;
		params.y = floatParams.y;
		// There is no guard here; onClick calls this only while menuShown is false.
		windowManager.addView(menu, params);
		menuShown = true;
	}

	private void hideMenu() {
		if (menuShown) {
			windowManager.removeView(menu);
			menuShown = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == floatButton) {
			if (menuShown) {
				hideMenu();
			} else {
				showMenu();
			}
			return;
		}
		// Any menu tap closes the menu before acting.
		hideMenu();
		int id = v.getId();
		if (id == ID_CLOCK) {
			setClock();
			return;
		}
		if (id == ID_CLEAN) {
			clean();
			return;
		}
		Intent i = new Intent(this, GameHelperBaseActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("id", id);
		// The brightness screen leaves the button up; every other screen hides it.
		if (id == ID_BRIGHTNESS) {
			// Cycles 1, 2, 3, 0, 1…; starting from 0, the first tap sends 1.
			brightnessStep = (brightnessStep + 1) % 4;
			i.putExtra("value", brightnessStep);
		} else {
			if (id == ID_HOLDON) {
				// Set before startActivity so the flag is already true when the screen starts.
				isHoldOning = true;
			}
			// The screen covers the game; it broadcasts CLOSE_POP_WINDOW when it closes.
			hideFloat();
		}
		startActivity(i);
	}

	/**
	 * Shows the cleaning view over the game while GameHelperSystemInfo.cleanMemory kills the
	 * background processes.
	 */
	private void clean() {
		final CleaningView cleaning = new CleaningView(this);
		// Uses the same overlay type as the button so the view shows over the game.
		windowManager.addView(cleaning, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, windowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT));
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// cleanMemory runs off the main thread; the view is removed only after it returns.
				new GameHelperSystemInfo(null, getApplicationContext()).cleanMemory();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the main thread, where the window may be changed.
				windowManager.removeView(cleaning);
			}
		}.execute();
	}

	/**
	 * Asks for a time and sets an alarm that fires GameHelperCallAlarm then (tomorrow if the time
	 * has passed today).
	 */
	private void setClock() {
		Calendar now = Calendar.getInstance();
		TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				Calendar at = Calendar.getInstance();
				at.set(Calendar.HOUR_OF_DAY, hourOfDay);
				at.set(Calendar.MINUTE, minute);
				at.set(Calendar.SECOND, 0);
				at.set(Calendar.MILLISECOND, 0);
				// At 23:50, choosing 08:00 gives 08:00 tomorrow; a time equal to now also moves to
				// tomorrow.
				if (at.getTimeInMillis() <= System.currentTimeMillis()) {
					at.add(Calendar.DAY_OF_MONTH, 1);
				}
				Intent alarm = new Intent(GameHelperService.this, GameHelperCallAlarm.class);
				// Request code 0 and the same intent every time, so a newly set time replaces the
				// previous alarm. FLAG_IMMUTABLE is required from API 31.
				PendingIntent pi = PendingIntent.getBroadcast(GameHelperService.this, 0, alarm,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				am.set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), pi);
			}
		}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
		// Started from a service there is no activity window, so the dialog is given the overlay
		// type in order to show.
		dialog.getWindow().setType(windowType());
		dialog.show();
	}

	/**
	 * Moves the floating button with the finger; a touch that hardly moves is a click.
	 */
	private class DragListener implements View.OnTouchListener {
		private float downX, downY;
		private int startX, startY;
		private boolean moved;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startX = floatParams.x;
				startY = floatParams.y;
				moved = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (event.getRawX() - downX);
				int dy = (int) (event.getRawY() - downY);
				// Moves under 10 px on both axes stay a click. Once past the threshold, the touch
				// counts as a drag until the next ACTION_DOWN.
				if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
					moved = true;
				}
				if (moved) {
					floatParams.x = startX + dx;
					floatParams.y = startY + dy;
					windowManager.updateViewLayout(v, floatParams);
					// After a move the menu would no longer sit next to the button.
					hideMenu();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					v.performClick();
				}
				return true;
			}
			return false;
		}
	}
}
