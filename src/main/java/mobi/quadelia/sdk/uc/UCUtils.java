/*
 * Connects the app's account and order flow to the UC game SDK, kept as one shared instance.
 * loginUC starts ucSdkInit, which registers a logout listener, reads the CP, game and server ids
 * from string resources keyed by appId, and initializes the SDK; an init result of 0 opens
 * ucSdkLogin, whose success hands the SDK sid to AccountManager and shows the float button.
 * Payment runs in two steps: payToUC asks AccountManager to create an order with this object as
 * its PureOrderListener, and PureOrderInfo then starts ucSdkPay. ucSdkPay stores the order's
 * private callback in privateData, and the pay result listener reports the outcome both to the
 * OnPayProcessListener and to the pay server.
 */
package mobi.quadelia.sdk.uc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import mobi.ixletro.image.ImageRequest;
import mobi.ixletro.image.TextCallback;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.sdk.PureOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

public class UCUtils implements PureOrderListener {
	/**
	 * Created lazily by getIntence and then reused for every later call.
	 */
	private static UCUtils ucUtils = null;
	/**
	 * Replaced on every getIntence call, and cast to Activity by login and by the float button, so
	 * it must be an Activity when those run.
	 */
	Context context;
	/**
	 * Stays null until ucSdkLogin or payToUC assigns it; the login listener and the login hook
	 * both dereference it.
	 */
	AccountManager accountMng;
	private Activity activity;
	OnPayProcessListener payListener;
	private String privateData = "";
	/**
	 * Reset to false at the start of every ucSdkLogin, so a later -600 result can cancel the
	 * middleware login only while no success has arrived in that round.
	 */
	boolean isLogin = false; // 判断是否登陆成功，判断是否有sid的字段。
	private ProgressDialog loginDialog = null;

	UCCallbackListener loginCallbackListener = new UCCallbackListener() {

		@Override
		public void callback(int code, Object arg1) {
			// The Object overload only casts and forwards to the String overload, so a non-String
			// argument would throw ClassCastException.
			callback(code, (String) arg1);

		}

		public void callback(int code, String data) {
			Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + data);
			// The order matters: the sid goes to AccountManager first, then the float button is
			// shown, then the success flag is set.
			if (code == 0) {

				UCGameSDK.defaultSDK().getSid();
				String sid = UCGameSDK.defaultSDK().getSid();
				accountMng.ucLogin(sid);
				ucSdkFloatButton();
				isLogin = true;
			}
			if ((code == -600) && !isLogin) {
				accountMng.cancelMiddlewareLogin();
			}
		}
	};

	IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
		// The SDK uses this hook only when ucSdkLogin passes it, which it does when showOldUser is
		// true; the sid comes from AccountManager.
		public GameUserLoginResult process(String username, String password) {
			GameUserLoginResult mGameUserLoginResult = new GameUserLoginResult();
			String sid = accountMng.gameUcLogin(username, password); // 根据托管平台的用户名和密码，获得用户sid
			Log.e("sid", "sid=" + sid);
			// A null or empty sid maps to result -201 with an empty sid; any other sid maps to
			// result 0 with that sid.
			if (sid == null || sid == "" || sid.length() <= 0) {
				
				mGameUserLoginResult.setLoginResult(-201);
				mGameUserLoginResult.setSid("");
			} else {
				mGameUserLoginResult.setLoginResult(0);
				mGameUserLoginResult.setSid(sid);
			}

			return mGameUserLoginResult;
		}
	};

	// 登录成功后加载浮动按钮
	final void ucSdkFloatButton() {
		// The login callback may arrive off the UI thread, so creating the float button is posted
		// to it; this needs the activity set by ucSdkLogin.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton((Activity) context,
							new UCCallbackListener() {
								@Override
								public void callback(int code, Object arg1) {
									callback(code, (String) arg1);

								}

								public void callback(int statusCode, String data) {
									Log.d("SelectServerActivity`floatButton Callback",
											"statusCode == " + statusCode + "  data == " + data);

								}

							});
					UCGameSDK.defaultSDK().showFloatButton(
							(Activity) context, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	final void ucSdkInit() {
		// The dialog cannot be cancelled by the user and is dismissed only inside the initSDK
		// callback.
		final ProgressDialog dialog = ProgressDialog.show(context, "", "正在初始化", true);
		dialog.setCancelable(false);
		try {
			// The logout listener is registered before initSDK. Code -10 re-initializes, codes -11
			// and 0 reopen login, and -2 runs ucSdkLogout, which itself re-initializes.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener() {
						@Override
						public void callback(int code, Object arg1) {
							callback(code, (String) arg1);

						}

						public void callback(int code, String data) {
							Log.e("UCGameSDK", "游戏接收到用户退出通知。" + data);
							// 开发者需要终止游戏，将游戏切换到登录状态
							if (code == -10) { // 初始化失败
								ucSdkInit();
							}
							if (code == -11) { // 非法游戏
								ucSdkLogin();
							}
							// 切换账号注销后直接弹出登录框
							if (code == 0) {
								ucSdkLogin();
							}
							if (code == -2) {
								ucSdkLogout();
							}

						}

					});
		} catch (UCCallbackListenerNullException e) {
		}

		// GAME SDK 初始化
		try {
			GameParamInfo gpi = new GameParamInfo();

			// The resource name is a prefix plus appId; for appId "123" it reads "uc_cp_id_123".
			// All three values must parse as ints, or the generic catch below ends initialization
			// before initSDK runs.
			String uccp = context.getResources().getString(
					DeviceUtils.getResourceId(context,
							"uc_cp_id_"
									+ DeviceUtils
											.getAppInfoProperty("appId"),
									"string"));
			String ucgameID = context
					.getResources()
					.getString(
							DeviceUtils.getResourceId(context,
									"uc_game_id_"+
									DeviceUtils
													.getAppInfoProperty("appId"),
											"string"));
			String server = context.getResources().getString(DeviceUtils.getResourceId(context, "uc_server_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"));
			gpi.setCpId(Integer.parseInt(uccp));
			gpi.setGameId(Integer.parseInt(ucgameID));
			gpi.setServerId(Integer.parseInt(server));

			gpi.setFeatureSwitch(new FeatureSwitch(true, true));
			// Sets the SDK orientation from J7Control before initSDK is called.
			if (J7Control.getIntence(context).isOrientation()) {
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			} else {
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			}
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(
					context.getApplicationContext(), UCLogLevel.DEBUG,
					UCSdkConfig.debugMode, gpi, new UCCallbackListener() {

						@Override
						public void callback(int code, Object arg1) {
							callback(code, (String) arg1);

						}

						public void callback(int code, String msg) {
							// The dialog closes first whatever the code is. Code 0 continues to
							// login, -100 starts a new init with a new dialog, and any other code
							// stops the chain.
							dialog.dismiss();
							Log.e(
									"UCGameSDK",
									"UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode+"\n");
							switch (code) {
							case 0:
								ucSdkLogin();
								break;
							case -100: // 初始化错误，需要重新初始化。
								ucSdkInit();
								break;

							default:
								break;
							}
						}

					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always overwrites the stored context with c, so later calls use the newest context.
	 */
	public static UCUtils getIntence(Context c) {
		if (ucUtils == null) {
			ucUtils = new UCUtils(c);
		}
		ucUtils.setContext(c);
		return ucUtils;
	}

	public UCUtils(Context context) {
		super();
		this.context = context;
	}

	public void ucSdkExit() {
		Log.e("UC:","我真的调用了UCGameSDK.defaultSDK().exitSDK()");
		UCGameSDK.defaultSDK().exitSDK();
	}

	public void ucSdkLogin() {
		isLogin = false;

		// Captures activity and accountMng from the current context; both are used later by the
		// callbacks.
		activity = (Activity) context;
		accountMng = AccountManager.getInstance(context);
		boolean showOldUser = J7Control.getIntence(context).isShowOldUser();
		String game_name = context.getResources().getString(DeviceUtils.getResourceId(context, "app_name", "string")).trim();

		try {
			if (showOldUser) {
				UCGameSDK.defaultSDK().login((Activity) context, loginCallbackListener,gameUserLoginHook,game_name);
			} else {
				UCGameSDK.defaultSDK().login((Activity) context,
						loginCallbackListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private UCCallbackListener payResultListener = new UCCallbackListener() {

		@Override
		public void callback(int code, Object arg1) {
			callback(code, (OrderInfo) arg1);

		}

		// Code 0 reports 0 to the pay listener and sends errorCode "0". Code -500 reports -1, and
		// any other code reports -3 with errorCode "1". The server is notified in every case with
		// an empty message.
		public void callback(int code, OrderInfo orderInfo) {
			String errorCode = "1";
			if (code == 0) {
				payListener.finishPayProcess(0);
				errorCode = "0";
				if (orderInfo != null) {
					String orderId = orderInfo.getOrderId(); // 订单号
					float orderAmount = orderInfo.getOrderAmount(); // 订单金额
					int payWay = orderInfo.getPayWay(); // 充值方式
					String payWayName = orderInfo.getPayWayName(); // 充值方式名称
					System.out.print(orderId + "," + orderAmount + "," + payWay
							+ "," + payWayName);
				}
			} else {
				payListener.finishPayProcess(code == -500 ? -1 : -3); // -500: 用户退出支付界面
			}
			payToAppByUCCallBack(errorCode, "");
		}

	};

	public void setContext(Context context) {
		this.context = context;
	}

	public void payToAppByUCCallBack(String errorCode, String errorMsg) {
		String url = AppConfig.PAY_URL;
		// Built by plain string joining; with errorCode "0" and privateData "abc", it appends
		// "method=payToAppByQihooCallBack&errorCode=0&errorMsg=&privateData=abc&customType=uc" to
		// PAY_URL.
		url += "method=" + "payToAppByQihooCallBack" + "&errorCode="
				+ errorCode + "&errorMsg=" + errorMsg + "&privateData="
				+ privateData + "&customType=uc";
		ImageRequest httpGet = ImageRequest.create(context, url);
		// Caching is turned off so that every payment result makes its own request.
		httpGet.setUseCache(false);
		httpGet.loadTextAsync(new TextCallback() {

			@Override
			public void textLoaded(String text) {
				Log.e("text", text);
			}
		});
	}

	public void payToUC(J7Order order, OnPayProcessListener listener) {
		accountMng = AccountManager.getInstance(context);
		payListener = listener;
		// Removing the listener before adding it keeps this object registered once, so
		// PureOrderInfo fires only once per order.
		accountMng.removeArListener(this);
		accountMng.addArListener(this);
		accountMng.payByUc(order.getProductId(), order.getProductPrice(),
				order.getSerial(), order.getDescription());
	}

	private void ucSdkPay(UCOrder order) {
		final String server = context.getResources().getString(DeviceUtils.getResourceId(context, "uc_server_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"));
		PaymentInfo pay = new PaymentInfo();
		pay.setCustomInfo(order.getPrivateCallback());
		pay.setServerId(Integer.parseInt(server));
		// The amount is divided by 100 as a float; for example, an order amount of 600 becomes
		// 6.0.
		pay.setAmount((float) order.getAmount() / (float) 100 );
		// Stored before pay starts, so the result callback can send it to the server.
		privateData = order.getPrivateCallback();
		try {
			UCGameSDK.defaultSDK().pay(context,
					pay, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	public void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
			// The new init ends in ucSdkLogin when it succeeds, so the login screen reopens.
			ucSdkInit(); // 注销后重新初始化
		} catch (UCCallbackListenerNullException e) {

		}
	}

	@Override
	public void PureOrderInfo(boolean isSuccess, PureOrder info, String paysource) {
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}

		// On success the order is cast to UCOrder and paid through the SDK; on failure the pay
		// listener, if one is set, receives -3.
		if (isSuccess) {
			ucSdkPay((UCOrder) info);
		} else {
			if (payListener != null) {
				payListener.finishPayProcess(-3);
			}
		}
	}
	
	/**
	 * The entry point for login, which goes through init first because login only starts from the
	 * init callback.
	 */
	public void loginUC() {
		ucSdkInit();
	}
}
