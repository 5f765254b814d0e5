/*
 * Connects the game to the DPay SDK for login, user center, account switching and payment. loginDj
 * must run first: it starts DPayManager, fetches AccountManager and registers this package's
 * listeners before opening login. A payment asks AccountManager for a server order in payDj, then
 * continues in PureOrderInfo and goToPay on the recharge screen. DjRechargeListener reports the
 * outcome through payToAppByQihooCallBack and payListener. One shared instance holds this state,
 * and each getIntence call replaces its context.
 */
package mobi.quadelia.sdk.dj;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;

import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnLogoutProcessListener;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.sdk.PureOrder;
import mobi.quadelia.util.AppConfig;

public class DjUtils implements PureOrderListener {
	private Context context;
	AccountManager accountManager;
	OnPayProcessListener payListener;
	
	/**
	 * Creates the shared instance once and swaps in the caller's context on every call.
	 */
	public static DjUtils getIntence(Context c){
		if(djUtils == null){
			djUtils = new DjUtils(c);
		}
		djUtils.setContext(c);
		return djUtils;
	}
	
	private OnLogoutProcessListener logoutListener;
	
	public DjUtils(Context c){
		this.context = c;
	}
	
	public void setContext(Context c){
		this.context = c;
	}
	
	public void loginDj(){
		DPayManager.init(context);
		accountManager = AccountManager.getInstance(context);
		// The SDK's screens follow the game's orientation setting from J7Control.
		if(J7Control.getIntence(context).isOrientation()){
			DPayManager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			DPayManager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		DPayManager.setSDKExitListener(new DjExitListener(this));
		DPayManager.setTestAccountEnable(false);
		DPayManager.setRechargeListener(rechargeListener);
		DPayManager.setLoginListener(loginListener);
		DPayManager.setSwitchAccountListener(new DjSwitchAccountListener(this));
		DPayManager.login(context);
	}
	
	/**
	 * Opens login when no user is logged in, otherwise the user center.
	 */
	public void enterDJCenter(OnLogoutProcessListener lis){
		logoutListener = lis;
		if(!DPayManager.isUserLoggedIn()){
			DPayManager.login(context);
		}else{
			DPayManager.startUserCenterActivity(context);
		}
	}
	
	/**
	 * Set by djSwitch and cleared by DjExitListener, which uses it to tell an account switch apart
	 * from other SDK exits.
	 */
	boolean switchingAccount = false;
	public void djSwitch(){
		switchingAccount = true;
		DPayManager.switchAccount(context);
	}
	
	private DPayLoginListener loginListener = new DjLoginListener(this);
	
	/**
	 * Unregisters all four DPay listeners so that no callback reaches this object after exit.
	 */
	public void djExit(){
		DPayManager.setRechargeListener(null);
		DPayManager.setSDKExitListener(null);
		DPayManager.setLoginListener(null);
		DPayManager.setSwitchAccountListener(null);
	}
	
	/**
	 * 向服务器申请订单，结果在 PureOrderInfo 中回调
	 */
	public void payDj(J7Order order,OnPayProcessListener l){
		accountManager = AccountManager.getInstance(context);
		payListener = l;
		accountManager.addArListener(this);
		accountManager.payByDj91(order.getProductId(), order.getProductPrice(), order.getSerial(), order.getDescription());
	}
	
	public static DjUtils djUtils = null;
	private String orderId = "";
	private String privateData = "";
	/**
	 * Saves the order id and private data for the later server report, then opens recharge. For
	 * example, amount "600" becomes 600, and a non-numeric amount throws NumberFormatException.
	 */
	public void goToPay(DjOrder order) {
		orderId = order.getOrderId();
		privateData =order.getPrivateData();
		DPayManager.startRechargeActivity(context, order.getOrderId(), order.getPrivateData(), Integer.parseInt(order.getAmount()));
	}
	
	
	private DPayRechargeListener rechargeListener = new DjRechargeListener(this);
	
	@Override
	public void PureOrderInfo(boolean isComplete, PureOrder order,
			String details) {
		// A failed order request ends the pay process with -3 before any recharge screen opens.
		if(isComplete){
			DjOrder djOrder = (DjOrder) order;
			goToPay(djOrder);
		}else{
			if(payListener != null){
				payListener.finishPayProcess(-3);
			}
		}
		
	}
	

	
	/**
	 * 向支付服务器回报充值结果
	 */
	public void payToAppByQihooCallBack(String errorCode,String errorMsg){
		
		StringBuilder builder = new StringBuilder();
		builder.append(AppConfig.PAY_URL);
		builder.append("method=");
		builder.append("payToAppByQihooCallBack");
		builder.append("&errorCode=");
		builder.append(errorCode);
		builder.append("&errorMsg=");
		builder.append(errorMsg);
		builder.append("&orderId=");
		builder.append(orderId);
		builder.append("&privateData=");
		builder.append(privateData);
		builder.append("&customType=");
		builder.append("dj91");
		ImageRequest request = ImageRequest.create(context, builder.toString());
		request.setUseCache(false);
		request.loadTextAsync(new TextLoadedLogger(this));
	}

}
