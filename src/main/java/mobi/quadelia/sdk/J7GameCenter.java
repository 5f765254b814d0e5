package mobi.quadelia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.Timer;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.account.PaymentCallback;
import mobi.quadelia.account.UpgradeCallback;
import mobi.quadelia.account.VersionCheckCallback;
import mobi.quadelia.sdk.baoruan.BaoRuanUtils;
import mobi.quadelia.sdk.dj.DjUtils;
import mobi.quadelia.sdk.haiwei.HaiWeiUtils;
import mobi.quadelia.sdk.jifeng.JiFengUtils;
import mobi.quadelia.sdk.uc.UCUtils;
import mobi.quadelia.service.PushNotificationService;
import mobi.quadelia.sdk.wdj.WanDJUtils;
import mobi.quadelia.sdk.yyw.YYWUtils;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

/**
 * 游戏中心的入口：游戏的每个调用先记下参数、排入一个 API 代码，再启动 DummyActivity；
 * DummyActivity 的 ApiHandler 带着 Activity 调用对应的 do* 方法。
 * 渠道取自 J7Control.isLoginChannel()：joy7 走 AccountManager 和账号界面，其他渠道走各自的 *Utils。
 */
public class J7GameCenter {

	private static final int API_LOGIN = 0;
	private static final int API_SWITCH_ACCOUNT = 1;
	/**
	 * enterUserAccount adds its type to this value: 2 opens the account home, 3 the recommends
	 * list, and 4 or more the articles center. New codes must not reuse 3 or 4.
	 */
	private static final int API_CENTER = 2;
	private static final int API_PAY = 5;
	private static final int API_GAME_INTRODUCE = 8;

	private static J7GameCenter instance;

	/**
	 * Replaced on every public call through init. netDialog and showUpgradeDialog build
	 * AlertDialogs on it, which needs an Activity context.
	 */
	Context appContext;
	AccountManager accountSession;
	OnInitProcessListener initListener;
	OnLoginProcessListener loginListener;
	boolean forceUpgrade;
	int upgradeCode;

	/**
	 * Queue of pending API codes. startApi adds at the tail, each do* method polls the head, and
	 * getCurrentApi reads the head.
	 */
	private final LinkedList<Integer> apis = new LinkedList<Integer>();
	/**
	 * The do* paths use this stored Activity, not the one passed to them, for gotoPay, gotoBind,
	 * channelLogin and the finishing done in loginResult and payResult.
	 */
	private Activity activity;
	private OnPayProcessListener payListener;
	private OnLogoutProcessListener logoutListener;
	private J7Order order;
	private int gameId;
	private String gameName;
	private int showMore;
	/** 登录等待结果中 */
	private boolean loginPending;
	/** 登录或绑定界面在前台，其失败由界面自己提示，返回时视为取消 */
	private boolean loginScreen;
	/** 由支付发起的登录，登录成功后继续支付 */
	private boolean loginToPay;
	/** 升级检查由登录发起（否则由 forceVersionCheck 发起） */
	private boolean upgradeForLogin;
	private boolean centerOpen;
	/**
	 * The userId when the account center opened, compared when it closes to detect an account
	 * change.
	 */
	private int centerUserId;

	/**
	 * Created lazily without a lock, so all callers must use one thread.
	 */
	public static J7GameCenter getInstance() {
		if (instance == null) {
			instance = new J7GameCenter();
		}
		return instance;
	}

	/**
	 * With checkUpgrade, login waits for upgradeCallback: an upgrade dialog or the network dialog
	 * may come first, and toLogin runs directly only when there is no upgrade and no error.
	 */
	public void login(Context context, boolean checkUpgrade, OnLoginProcessListener listener) {
		init(context);
		loginListener = listener;
		if (checkUpgrade) {
			upgradeForLogin = true;
			accountSession.checkEnforceUpdate();
		} else {
			toLogin();
		}
	}

	public void switchAccount(Context context, OnLoginProcessListener listener) {
		init(context);
		loginListener = listener;
		startApi(API_SWITCH_ACCOUNT);
	}

	public void enterPay(Context context, J7Order j7Order, OnPayProcessListener listener) {
		init(context);
		order = j7Order;
		payListener = listener;
		startApi(API_PAY);
	}

	public void enterUserAccount(Context context, OnLogoutProcessListener listener, int type) {
		init(context);
		logoutListener = listener;
		// type 0 opens the account home, 1 the recommends list, and anything else the articles
		// center.
		startApi(API_CENTER + type);
	}

	public void enterGameIntroduce(Context context, int id, String name, int more) {
		init(context);
		gameId = id;
		gameName = name;
		showMore = more;
		startApi(API_GAME_INTRODUCE);
	}

	/**
	 * 退出游戏时关闭渠道 SDK
	 */
	public void exit(Context context) {
		String channel = getPlatformName(context);
		// Channels without an exit call here, YYW, BaoRuan and joy7, do nothing.
		if (MiddlewareCustom.UC.equals(channel)) {
			UCUtils.getIntence(context).ucSdkExit();
		} else if (MiddlewareCustom.DJ.equals(channel)) {
			DjUtils.getIntence(context).djExit();
		} else if (MiddlewareCustom.WDJ.equals(channel)) {
			WanDJUtils.getIntence(context).wdjLogout();
		} else if (MiddlewareCustom.HW.equals(channel)) {
			HaiWeiUtils.getIntence(context).logoutHaiWei();
		} else if (MiddlewareCustom.GFAN.equals(channel)) {
			JiFengUtils.getIntence(context).logoutGFan();
		}
	}

	/**
	 * 检查服务器上的强制更新
	 */
	public void forceVersionCheck(Context context) {
		init(context);
		// With this false, upgradeCallback uses the confirm and cancel listeners and ignores a
		// no-update result instead of continuing to log in.
		upgradeForLogin = false;
		accountSession.checkEnforceUpdate();
	}

	public String getPlatformName(Context context) {
		return J7Control.getIntence(context).isLoginChannel();
	}

	public void setActivity(Activity act) {
		activity = act;
	}

	public int getCurrentApi() {
		// Returns -1 when the queue is empty, which matches no API code.
		return apis.isEmpty() ? -1 : apis.getFirst();
	}

	public boolean hasNextApi() {
		return !apis.isEmpty();
	}

	/**
	 * DummyActivity 在调用完成后回到前台：登录/绑定界面被返回时为取消，账号中心关闭时报告账号是否变化。
	 */
	public void background(DummyActivity act) {
		// Only a return from the login screen with no account counts as cancel. An automatic login
		// still in progress is left alone.
		if (loginPending && loginScreen && !accountSession.isLoggedIn()) {
			loginResult(J7ErrorCode.ERROR_CANCEL);
		}
		if (centerOpen) {
			centerOpen = false;
			if (logoutListener != null) {
				// A logout or a different user after the center closes is reported as
				// ERROR_EXIT_LOGIN.
				if (!accountSession.isLoggedIn() || accountSession.getUserId() != centerUserId) {
					logoutListener.finishLogoutProcess(J7ErrorCode.ERROR_EXIT_LOGIN);
				} else {
					logoutListener.finishLogoutProcess(J7ErrorCode.SUCCESS);
				}
			}
		}
	}

	public void doLogin(DummyActivity act) {
		// Poll first: the head is this call's code, and startApi calls made later, such as the
		// API_PAY queued by loginResult, must not find it still there.
		apis.poll();
		startLogin(act);
	}

	public void doSwitchAccount(DummyActivity act) {
		apis.poll();
		// Set before the channel call; otherwise loginResult ignores the channel's result.
		loginPending = true;
		String channel = getPlatformName(act);
		if (MiddlewareCustom.UC.equals(channel)) {
			UCUtils.getIntence(act).ucSdkLogout();
		} else if (MiddlewareCustom.DJ.equals(channel)) {
			DjUtils.getIntence(act).djSwitch();
		} else if (MiddlewareCustom.WDJ.equals(channel)) {
			WanDJUtils.getIntence(act).wdjLogout();
			WanDJUtils.getIntence(act).loginWanDJ();
		} else if (MiddlewareCustom.HW.equals(channel)) {
			HaiWeiUtils.getIntence(act).logoutHaiWei();
			HaiWeiUtils.getIntence(act).loginHaiWei();
		} else if (MiddlewareCustom.YYW.equals(channel)) {
			YYWUtils.getIntence(act).loginYYW();
		} else if (MiddlewareCustom.GFAN.equals(channel)) {
			JiFengUtils.getIntence(act).logoutGFan();
			JiFengUtils.getIntence(act).loginJiFeng();
		} else {
			// joy7 clears the session before opening the login screen, so backing out leaves no
			// account, and background reports cancel.
			accountSession.logout();
			showLoginScreen(act);
		}
	}

	public void doLogout(DummyActivity act) {
		apis.poll();
		String channel = getPlatformName(act);
		if (MiddlewareCustom.WDJ.equals(channel)) {
			WanDJUtils.getIntence(act).wdjLogout();
		} else if (MiddlewareCustom.HW.equals(channel)) {
			HaiWeiUtils.getIntence(act).logoutHaiWei();
		} else if (MiddlewareCustom.GFAN.equals(channel)) {
			JiFengUtils.getIntence(act).logoutGFan();
		} else {
			accountSession.logout();
		}
	}

	public void doEnterPay(DummyActivity act) {
		apis.poll();
		// When not logged in, loginToPay makes loginResult queue API_PAY again on success, or
		// report ERROR_NOT_LOGIN on failure.
		if (!accountSession.isLoggedIn()) {
			// 先登录，登录成功后再进入支付
			loginToPay = true;
			startLogin(act);
			return;
		}
		// Named channels pay through their own SDK. Only joy7 reaches the bind-phone prompt, where
		// a phone number that is null, empty or the text "null" counts as none.
		String channel = getPlatformName(act);
		if (MiddlewareCustom.UC.equals(channel)) {
			// Channel payments report through channelPayListener, which closes DummyActivity
			// before telling the game.
			UCUtils.getIntence(act).payToUC(order, channelPayListener);
		} else if (MiddlewareCustom.DJ.equals(channel)) {
			DjUtils.getIntence(act).payDj(order, channelPayListener);
		} else if (MiddlewareCustom.WDJ.equals(channel)) {
			WanDJUtils.getIntence(act).payToWanDJ(order, channelPayListener);
		} else if (MiddlewareCustom.HW.equals(channel)) {
			HaiWeiUtils.getIntence(act).payHaiWei(order, channelPayListener);
		} else if (MiddlewareCustom.YYW.equals(channel)) {
			YYWUtils.getIntence(act).payToYYW(order, channelPayListener);
		} else if (MiddlewareCustom.GFAN.equals(channel)) {
			JiFengUtils.getIntence(act).payToJiFeng(order, channelPayListener);
		} else if (MiddlewareCustom.BAORUAN.equals(channel)) {
			BaoRuanUtils.getIntence(act).payToBaoRuan(order, channelPayListener);
		} else if (accountSession.isNotPayToBound()
				&& (accountSession.getPhoneNumber() == null || "".equals(accountSession.getPhoneNumber())
						|| "null".equals(accountSession.getPhoneNumber()))) {
			// 首次支付前询问是否先绑定手机，每个账号只问一次
			accountSession.updatePayToBindUserList();
			new AlertDialog.Builder(act).setTitle("提示").setMessage("为了您的账号安全，建议支付前先绑定手机")
					.setPositiveButton("直接支付", new PayClickListener(this))
					.setNegativeButton("绑定手机", new BindClickListener(this)).setCancelable(false).show();
		} else {
			// gotoPay reads the stored activity, so setActivity must already point at this
			// DummyActivity.
			gotoPay();
		}
	}

	public void doEnterCenter(DummyActivity act, int what) {
		apis.poll();
		// what is API_CENTER plus the type given to enterUserAccount.
		if (what == API_CENTER) {
			String channel = getPlatformName(act);
			if (MiddlewareCustom.DJ.equals(channel)) {
				DjUtils.getIntence(act).enterDJCenter(logoutListener);
				return;
			} else if (MiddlewareCustom.YYW.equals(channel)) {
				YYWUtils.getIntence(act).yayawUserCenter();
				return;
			}
			// Only the joy7 home sets centerOpen. DJ gets logoutListener directly, and YYW's
			// center reports nothing through background.
			centerOpen = true;
			centerUserId = accountSession.getUserId();
			startScreen(new Intent().setClassName(act, "mobi.ixletro.account.AccountHomeActivity"));
		} else if (what == API_CENTER + 1) {
			startScreen(new Intent().setClassName(act, "mobi.ixletro.account.ActivityRecommendsList"));
		} else {
			startScreen(new Intent().setClassName(act, "mobi.ixletro.account.ActivityArticlesCenter"));
		}
	}

	public void doEnterGameIntroduce(DummyActivity act) {
		apis.poll();
		Intent intent = new Intent().setClassName(act, "mobi.ixletro.account.GameInfoActivity");
		intent.putExtra("id", gameId);
		intent.putExtra("name", gameName);
		// Any non-zero value turns showMore on.
		intent.putExtra("showMore", showMore != 0);
		startScreen(intent);
	}

	/**
	 * 渠道账号绑定到 joy7 账号后完成登录
	 */
	public void doBindLogin(Activity act) {
		// The bind screen is finished first. loginResult does nothing unless a login is pending.
		act.finish();
		loginResult(J7ErrorCode.SUCCESS);
	}

	public void setLoginToPay(boolean toPay) {
		loginToPay = toPay;
	}

	/**
	 * 支付前询问框的“直接支付”：输入支付密码后用乐券余额支付
	 */
	void gotoPay() {
		// Captured for the dialog. order and accountSession are read when the button is pressed,
		// not now.
		final Activity act = activity;
		View view = LayoutInflater.from(act).inflate(
				DeviceUtils.getResourceId(act, "j7_input_chargepwd_dialog", "layout"), null);
		final EditText pwdInput = (EditText) view.findViewById(
				DeviceUtils.getResourceId(act, "j7_edit_input_charge_pw", "id"));
		new AlertDialog.Builder(act)
				.setTitle(DeviceUtils.getResourceId(act, "j7_pls_input_pay_pwd", "string"))
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						accountSession.payApp(order.getProductId(), pwdInput.getText().toString(),
								order.getProductPrice(), order.getSerial(), order.getDescription());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						payResult(J7ErrorCode.ERROR_CANCEL);
					}
				})
				.setCancelable(false).show();
	}

	/**
	 * 支付前询问框的“绑定手机”：打开绑定手机界面，本次支付视为取消
	 */
	void gotoBind() {
		Intent intent = new Intent().setClassName(activity, "mobi.ixletro.account.AccountBindPhoneActivity");
		intent.putExtra("enterBindType", 1);
		intent.putExtra("orderSerial", order.getSerial());
		intent.putExtra("productName", order.getProductName());
		intent.putExtra("productDesc", order.getDescription());
		intent.putExtra("productPrice", order.getProductPrice());
		intent.putExtra("productId", order.getProductId());
		startScreen(intent);
		// The game is told the payment was cancelled as soon as the bind screen opens.
		payResult(J7ErrorCode.ERROR_CANCEL);
	}

	/**
	 * 升级框的“更新”：打开下载地址，强制更新时退出游戏
	 */
	void toCheckUpgrade(int code) {
		// The update address comes from getDkSession. NEW_TASK lets appContext start it even when
		// it is not an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(accountSession.getDkSession()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
		// Only a forced update tells the game to exit.
		if (code == J7ErrorCode.UPDATE_TYPE_FORCE && loginListener != null) {
			loginListener.finishLoginProcess(J7ErrorCode.ERROR_EXIT_GAME, J7ErrorCode.SUCCESS, null, null);
		}
	}

	/**
	 * 升级框的“取消”：强制更新不能取消，退出游戏
	 */
	void toCancelUpgrade(int code) {
		if (code == J7ErrorCode.UPDATE_TYPE_FORCE && loginListener != null) {
			loginListener.finishLoginProcess(J7ErrorCode.ERROR_EXIT_GAME, J7ErrorCode.SUCCESS, null, null);
		}
	}

	void toLogin() {
		startApi(API_LOGIN);
	}

	/**
	 * 无网络提示，“重试”继续登录
	 */
	void netDialog() {
		// Built on appContext, so the last context passed in must be an Activity.
		new AlertDialog.Builder(appContext).setTitle("提示")
				.setMessage(DeviceUtils.getResourceId(appContext, "j7_network_error", "string"))
				.setPositiveButton("重试", new LoginRetryClickListener(this)).setCancelable(false).show();
	}

	private void init(Context context) {
		appContext = context;
		// Listeners are registered once, on the first call. Later calls only replace appContext,
		// so callbacks are never registered twice.
		if (accountSession == null) {
			accountSession = AccountManager.getInstance(context);
			accountSession.addMiddlewareListener(middlewareCallback);
			accountSession.addAccountBindListener(bindCallback);
			accountSession.addAtListener(upgradeCallback);
			accountSession.addAuListener(versionCallback);
			accountSession.addAlListener(payCallback);
			if (J7Control.getIntence(context).goTo91()) {
				// 91 渠道包：启动时上报渠道
				com.nd.channel.NDChannel.NdUploadChannelId(context, new NdCallbackListener(this));
			}
		}
	}

	private void startApi(int api) {
		// Queued before the start, so DummyActivity finds the code through getCurrentApi.
		apis.add(api);
		Intent intent = new Intent(appContext, DummyActivity.class);
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity.
		if (!(appContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		appContext.startActivity(intent);
	}

	private void startScreen(Intent intent) {
		// The stored activity is preferred so the screen opens in its task.
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		}
	}

	/**
	 * 先做设备检查(取得服务器分配的 mac)，检查完成后再按渠道登录
	 */
	private void startLogin(DummyActivity act) {
		// loginResult ignores results, and versionCallback skips channelLogin, while this flag is
		// false.
		loginPending = true;
		act.showDialog(DummyActivity.PROGRESS_ID);
		// The login continues in versionCallback.versionChecked, which calls channelLogin.
		accountSession.checkVersion();
	}

	private void channelLogin(Activity act) {
		String channel = getPlatformName(act);
		if (MiddlewareCustom.UC.equals(channel)) {
			UCUtils.getIntence(act).loginUC();
		} else if (MiddlewareCustom.DJ.equals(channel)) {
			DjUtils.getIntence(act).loginDj();
		} else if (MiddlewareCustom.WDJ.equals(channel)) {
			WanDJUtils.getIntence(act).loginWanDJ();
		} else if (MiddlewareCustom.HW.equals(channel)) {
			HaiWeiUtils.getIntence(act).loginHaiWei();
		} else if (MiddlewareCustom.YYW.equals(channel)) {
			YYWUtils.getIntence(act).loginYYW();
		} else if (MiddlewareCustom.GFAN.equals(channel)) {
			JiFengUtils.getIntence(act).loginJiFeng();
		} else {
			// joy7：用保存的账号或本机的快速账号自动登录
			accountSession.checkRegister();
		}
	}

	private void showLoginScreen(Activity act) {
		// With loginScreen set, background treats a return without an account as cancel. It also
		// stops middlewareCallback and bindCallback from reopening the screen or failing the
		// login.
		loginScreen = true;
		Intent intent = new Intent().setClassName(act, "mobi.ixletro.account.AccountHomeActivity");
		intent.putExtra("SDKLogin", true);
		act.startActivity(intent);
	}

	public void loginResult(int code) {
		// Results can arrive from several callbacks; only the first one for a pending login is
		// delivered.
		if (!loginPending) {
			return;
		}
		loginPending = false;
		loginScreen = false;
		// The progress dialog and DummyActivity are closed before the game is told.
		if (activity instanceof DummyActivity) {
			activity.removeDialog(DummyActivity.PROGRESS_ID);
			activity.finish();
		}
		if (loginListener != null) {
			if (code == J7ErrorCode.SUCCESS) {
				loginListener.finishLoginProcess(code, accountSession.getUserId(), accountSession.getUserName(),
						accountSession.getSessionId());
			} else {
				loginListener.finishLoginProcess(code, 0, null, null);
			}
		}
		// Cleared first so the payment is retried or failed only once.
		if (loginToPay) {
			loginToPay = false;
			if (code == J7ErrorCode.SUCCESS) {
				// A new API_PAY is queued, and doEnterPay then finds the account logged in.
				startApi(API_PAY);
			} else if (payListener != null) {
				payListener.finishPayProcess(J7ErrorCode.ERROR_NOT_LOGIN);
			}
		}
	}

	private void payResult(int code) {
		if (activity instanceof DummyActivity) {
			// There is no pending flag here, so every call reaches payListener.
			activity.finish();
		}
		if (payListener != null) {
			payListener.finishPayProcess(code);
		}
	}

	private void showUpgradeDialog(DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
		// The message text comes from getGfanToken. forceUpgrade, which upgradeCallback sets
		// before calling this, chooses the cancel label.
		new AlertDialog.Builder(appContext).setTitle("升级提示").setMessage(accountSession.getGfanToken())
				.setPositiveButton("立即更新", confirm)
				.setNegativeButton(forceUpgrade ? "退出游戏" : "以后再说", cancel).setCancelable(false).show();
	}

	private final LoginCallback2 middlewareCallback = new LoginCallback2() {
		public void login(boolean success, String error) {
			// Any success ends the pending login, including one made from the login screen.
			if (success) {
				loginResult(J7ErrorCode.SUCCESS);
			} else if (loginPending && !loginScreen) {
				// 自动登录失败时打开登录界面，由用户登录
				if (activity instanceof DummyActivity) {
					// Only the progress dialog is removed; DummyActivity stays as the base of the
					// login screen.
					activity.removeDialog(DummyActivity.PROGRESS_ID);
				}
				// showLoginScreen sets loginScreen, so a second failure does not open another
				// screen.
				showLoginScreen(activity);
			}
		}

		public void logout(boolean success) {
		}

		public void middlewareLogin(boolean success, String error) {
			if (success) {
				loginResult(J7ErrorCode.SUCCESS);
			} else {
				// "loginCancel" means the user backed out; any other error is a login failure.
				loginResult("loginCancel".equals(error) ? J7ErrorCode.ERROR_CANCEL : J7ErrorCode.ERROR_LOGIN_FAIL);
			}
		}
	};

	private final AccountBindCallback bindCallback = new AccountBindCallback() {
		public void phoneBind(boolean success, String errorMessage, boolean canSkip) {
		}

		public void manualAccountBind(boolean success, String error) {
		}

		public void accountBind(boolean success, String err, boolean needBind, boolean hasCredential) {
			if (success) {
				loginResult(J7ErrorCode.SUCCESS);
			} else if (needBind && loginPending) {
				// 渠道账号尚未绑定 joy7 账号
				loginScreen = true;
				// loginScreen is set first so failures shown on the bind screen do not end the
				// login.
				startScreen(new Intent().setClassName(appContext, "mobi.ixletro.account.AccountBindActivity"));
			} else if (!loginScreen) {
				// While a login or bind screen is open, its failures are left for that screen to
				// show.
				loginResult("loginCancel".equals(err) ? J7ErrorCode.ERROR_CANCEL : J7ErrorCode.ERROR_LOGIN_FAIL);
			}
		}
	};

	private final UpgradeCallback upgradeCallback = new UpgradeCallback() {
		public void upgrade(int status, String error, boolean hasNotice) {
			// Status 0 is a common update and 1 a forced one; any other status means no update.
			if (status == 0 || status == 1) {
				forceUpgrade = status == 1;
				upgradeCode = forceUpgrade ? J7ErrorCode.UPDATE_TYPE_FORCE : J7ErrorCode.UPDATE_TYPE_COMMON;
				if (upgradeForLogin) {
					showUpgradeDialog(new DownloadLoginClickListener(J7GameCenter.this),
							new LoginRetryClickListener(J7GameCenter.this));
				} else {
					showUpgradeDialog(new ConfirmClickListener(J7GameCenter.this),
							new CancelClickListener(J7GameCenter.this));
				}
			} else if (upgradeForLogin) {
				// Reached only during a login. A non-empty error shows the network dialog through
				// NetDialogTask; otherwise login goes on.
				forceUpgrade = false;
				if (error != null && error.length() > 0) {
					new Timer().schedule(new NetDialogTask(J7GameCenter.this), 0);
				} else {
					toLogin();
				}
			}
		}
	};

	private final VersionCheckCallback versionCallback = new VersionCheckCallback() {
		public void versionChecked(String version, String build, String url, String updesc) {
			// Prompts only when there is a URL and the version or build differs from AppConfig.
			// Any difference triggers it, not only a newer version.
			if (url != null && url.length() > 0
					&& (!AppConfig.BIN_VERSION.equals(version) || !AppConfig.BUILD.equals(build))) {
				// 有新版本的游戏中心，提示更新
				Intent intent = new Intent().setClassName(appContext, "mobi.ixletro.account.UpdateActivity");
				intent.putExtra("version", version);
				intent.putExtra("apkUrl", url);
				intent.putExtra("desc", updesc);
				startScreen(intent);
			}
			// 设备签到完成（mac 已知）后开始推送轮询
			appContext.startService(new Intent(appContext, PushNotificationService.class));
			// Login goes on after the device check whether or not an update was offered.
			if (loginPending) {
				// channelLogin uses the stored activity, which must be the DummyActivity that
				// started the login.
				channelLogin(activity);
			}
		}
	};

	/** 渠道的支付结果也经 payResult 交给游戏，先关闭 DummyActivity */
	private final OnPayProcessListener channelPayListener = new OnPayProcessListener() {
		public void finishPayProcess(int code) {
			payResult(code);
		}
	};

	private final PaymentCallback payCallback = new PaymentCallback() {
		public void chargeResult(boolean success, int amount, String errorMessage) {
		}

		public void payResult(boolean success, int balance, String errorMessage) {
			// A server failure message is shown before the game hears ERROR_PAY_FAIL.
			if (!success && errorMessage != null && errorMessage.length() > 0) {
				Toast.makeText(appContext, errorMessage, Toast.LENGTH_SHORT).show();
			}
			// Qualified so it calls the outer payResult(int), not this callback's own method.
			J7GameCenter.this.payResult(success ? J7ErrorCode.SUCCESS : J7ErrorCode.ERROR_PAY_FAIL);
		}

		public void balanceGot(boolean success, int value) {
		}
	};
}
