package mobi.quadelia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import mobi.ixletro.image.ImageRequest;
import mobi.ixletro.image.TextCallback;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

/**
 * 推送服务：先向 PUSH_SERVER_URL 取 getPushPeriod，再由 PeriodicCheckTask 每小时检查一次，到期的消息由
 * handler 发出对应的查询，回复以通知栏消息显示。
 * <p>
 * Every query sends mac, batchId and userId. The getPushPeriod reply
 * {"result":1,"data":{"msg1":ms,...,"msg6":ms}} sets intervalMsg1..6 (0 turns one off). Message 1
 * polls needAppPushMessage, 2 needUpdatePushMessage, 3 activityPushMessage, 4 needLoginPushMessage;
 * no poll is known for 5 and 6. The elapsed counters are kept in the preferences egame_push, so a
 * restarted service goes on counting from where it stopped.
 */
public class PushNotificationService extends Service implements TextCallback {

	/**
	 * One hour in milliseconds (3,600,000); PeriodicCheckTask runs once per this period.
	 */
	private static final long HOUR = 3600000;

	Context context;

	Handler handler;

	/**
	 * Set only from the getPushPeriod reply; 0 turns that message off, and all six at 0 stop the
	 * service.
	 */
	int intervalMsg1, intervalMsg2, intervalMsg3, intervalMsg4, intervalMsg5, intervalMsg6;

	int elapsedMsg1, elapsedMsg2, elapsedMsg3, elapsedMsg4, elapsedMsg5, elapsedMsg6;

	/** 图标地址 → 等待换图标的通知 */
	Map iconNotifications = new HashMap();

	/** 通知 → 通知id */
	Map notificationIds = new HashMap();

	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new PushHandler(this);
		// Same file and keys that saveElapsed writes, so the counters go on from the last saved
		// run.
		SharedPreferences prefs = getSharedPreferences("egame_push", Context.MODE_PRIVATE);
		elapsedMsg1 = prefs.getInt("elapsedMsg1", 0);
		elapsedMsg2 = prefs.getInt("elapsedMsg2", 0);
		elapsedMsg3 = prefs.getInt("elapsedMsg3", 0);
		elapsedMsg4 = prefs.getInt("elapsedMsg4", 0);
		elapsedMsg5 = prefs.getInt("elapsedMsg5", 0);
		elapsedMsg6 = prefs.getInt("elapsedMsg6", 0);
		// The reply comes to textLoaded; the hourly check is only started from there.
		query(AppConfig.TYPE_GET_PUSH_PERIOD, this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system recreates the service after killing it; onCreate then reads the counters back
		// and asks for the periods again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Null when the reply never came or asked for nothing.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * The getPushPeriod reply: sets the intervals and starts the hourly check, or stops the service
	 * when there is nothing to poll.
	 */
	@Override
	public void textLoaded(String text) {
		DeviceUtils.log("e", "PushNotificationService", "getPushPeriod resp: " + text);
		try {
			if (text != null) {
				JSONObject obj = new JSONObject(text);
				if (obj.getInt("result") == 1) {
					JSONObject data = obj.getJSONObject("data");
					intervalMsg1 = DeviceUtils.getIntFromJson(data, "msg1");
					intervalMsg2 = DeviceUtils.getIntFromJson(data, "msg2");
					intervalMsg3 = DeviceUtils.getIntFromJson(data, "msg3");
					intervalMsg4 = DeviceUtils.getIntFromJson(data, "msg4");
					intervalMsg5 = DeviceUtils.getIntFromJson(data, "msg5");
					intervalMsg6 = DeviceUtils.getIntFromJson(data, "msg6");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null reply, a result other than 1 or a parse error leaves the intervals not yet read
		// at 0; with nothing to poll the service ends.
		if (intervalMsg1 == 0 && intervalMsg2 == 0 && intervalMsg3 == 0 && intervalMsg4 == 0
				&& intervalMsg5 == 0 && intervalMsg6 == 0) {
			stopSelf();
			return;
		}
		// A second reply must not start a second timer.
		if (timer == null) {
			timer = new Timer();
			// Delay 0: the first check runs at once, then every HOUR.
			timer.schedule(new PeriodicCheckTask(this), 0, HOUR);
		}
	}

	/**
	 * Called by PeriodicCheckTask after each run.
	 */
	void saveElapsed() {
		// Runs on the Timer thread, so the synchronous commit does not hold up the main thread.
		getSharedPreferences("egame_push", Context.MODE_PRIVATE).edit()
				.putInt("elapsedMsg1", elapsedMsg1).putInt("elapsedMsg2", elapsedMsg2)
				.putInt("elapsedMsg3", elapsedMsg3).putInt("elapsedMsg4", elapsedMsg4)
				.putInt("elapsedMsg5", elapsedMsg5).putInt("elapsedMsg6", elapsedMsg6).commit();
	}

	private void query(String method, TextCallback callback) {
		AccountManager account = AccountManager.getInstance(getApplicationContext());
		// PUSH_SERVER_URL must end where a query parameter can follow, since "method=" is appended
		// directly.
		String url = AppConfig.PUSH_SERVER_URL + "method=" + method
				+ "&mac=" + account.getMac()
				+ "&batchId=" + DeviceUtils.getBatchId(this)
				+ "&userId=" + account.getUserId();
		ImageRequest request = ImageRequest.create(this, url);
		// Each poll must reach the server, not return a stored reply.
		request.setUseCache(false);
		request.loadTextAsync(callback);
	}

	/**
	 * Runs the poll of each message PeriodicCheckTask posts.
	 */
	private static final class PushHandler extends Handler {
		private final PushNotificationService service;

		PushHandler(PushNotificationService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the message number; 5 and 6 fall to default and send nothing.
			switch (msg.what) {
			case 1:
				service.query(AppConfig.TYPE_NEW_APP_PUSH, new NewAppNotifyListener(service));
				break;
			case 2:
				service.query(AppConfig.TYPE_NEED_UPDATE_PUSH, new AppUpdateNotifyListener(service));
				break;
			case 3:
				service.query(AppConfig.TYPE_ACTIVITY_PUSH, new PushMessageNotifyListener(service, 15, true));
				break;
			case 4:
				service.query(AppConfig.TYPE_NEED_LOGIN_PUSH, new PushMessageNotifyListener(service, 20, false));
				break;
			default:
				break;
			}
		}
	}
}
