/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk.UCGameSDK), which no registry serves.
 * A plain local stand-in of UC's sign-in and billing service, with only the members the game calls:
 * - initSDK answers 0; login signs the player in with a UC session id made from the game's UC ids and
 *   the app (or, on the old-account page, with the sid the game's IGameUserLogin hook returns) and answers 0;
 * - pay answers -500 (the player left the pay page, unpaid) unless a test has called setPaysForTesting(true);
 * - the float button and logout keep their listeners; the game re-inits itself after logout().
 * Every answer reaches the listener on the main thread, after the call returns, as the SDK's pages would.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {
	private static final int SUCCESS = 0;
	private static final int NO_INIT = -10;
	private static final int PAY_USER_EXIT = -500;
	private static final int LOGIN_EXIT = -600;
	private static final int PAY_WAY_UC_COIN = 1;

	private static UCGameSDK sdk = null;
	private static volatile boolean pays = false;
	private static volatile String oldAccountName = null;
	private static volatile String oldAccountPassword = null;

	private GameParamInfo gameParams = null;
	private String packageName = "";
	private UCCallbackListener logoutNotifyListener = null;
	private UCCallbackListener floatButtonListener = null;
	private String sid = null;
	private int logins = 0;
	private int orders = 0;

	public static synchronized UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	/** For tests only: from now on pay() answers paid (true) or unpaid (false, the default). */
	public static void setPaysForTesting(boolean pay) {
		pays = pay;
	}

	/** For tests only: what the player types on the old-account page of the login (null: he logs in with a UC account). */
	public static void setOldAccountInputForTesting(String name, String password) {
		oldAccountName = name;
		oldAccountPassword = password;
	}

	/** For tests only: UC tells the game's logout listener this code (-2: the player signed out on UC's pages). */
	public static void notifyLogoutForTesting(int code) {
		answer(defaultSDK().logoutNotifyListener, code, "用户退出");
	}

	private static void answer(final UCCallbackListener listener, final int code, final Object data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.callback(code, data);
			}
		});
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void setLogoutNotifyListener(UCCallbackListener listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		logoutNotifyListener = listener;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo info,
			UCCallbackListener listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		gameParams = info;
		packageName = context.getPackageName();
		answer(listener, SUCCESS, "初始化成功");
	}

	public void login(Activity activity, UCCallbackListener listener) throws UCCallbackListenerNullException {
		login(activity, listener, null, null);
	}

	public void login(Activity activity, final UCCallbackListener listener, final IGameUserLogin gameUserLogin,
			String gameName) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (gameParams == null) {
			answer(listener, NO_INIT, "未初始化");
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (gameUserLogin != null && oldAccountName != null) {
					GameUserLoginResult result = gameUserLogin.process(oldAccountName, oldAccountPassword);
					if (result == null || result.loginResult != SUCCESS) {
						listener.callback(LOGIN_EXIT, "登录失败，退出登录界面");
						return;
					}
					sid = result.sid;
				} else {
					int ucid = (packageName + ":" + gameParams.getCpId()).hashCode() & 0x7fffffff;
					sid = "ucsid-" + gameParams.getGameId() + "-" + gameParams.getServerId() + "-" + ucid + "-"
							+ (++logins);
				}
				listener.callback(SUCCESS, "登录成功");
			}
		});
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		if (logoutNotifyListener == null) {
			throw new UCCallbackListenerNullException();
		}
		sid = null;
	}

	public void exitSDK() {
		sid = null;
		floatButtonListener = null;
	}

	public void createFloatButton(Activity activity, UCCallbackListener listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (activity == null) {
			throw new UCFloatButtonCreateException();
		}
		floatButtonListener = listener;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		if (floatButtonListener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (pays) {
			String orderId = "uc" + info.getServerId() + "-" + (++orders);
			answer(listener, SUCCESS, new OrderInfo(orderId, info.getAmount(), PAY_WAY_UC_COIN, "UC币"));
		} else {
			answer(listener, PAY_USER_EXIT, null);
		}
	}
}
