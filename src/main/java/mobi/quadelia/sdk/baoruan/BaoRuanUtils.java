/*
 * Runs a BaoRuan payment in two stages. payToBaoRuan registers this object with AccountManager and
 * asks it for a server order. AccountManager answers through PureOrderInfo, which starts the Lewan
 * SDK and opens its charge page, and BaoRuanChargeCallback closes the activity afterwards.
 * getIntence returns one shared instance, whose stored context, order id and listeners carry over
 * from one payment to the next.
 */
package mobi.quadelia.sdk.baoruan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.baoruan.cpssdk.api.LewanCpsSDK;
import com.baoruan.cpssdk.utils.ChargeCallbackListener;

import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.sdk.PureOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

public class BaoRuanUtils implements PureOrderListener{
	private ProgressDialog progressDialog = null;
	Context context;
	private String orderId = "";
	private String appId = "";
	private static BaoRuanUtils instance = null;
	
	private OnPayProcessListener payListener;
	private AccountManager sdkHelper;
	
	/**
	 * Creates the single instance once and replaces its context on every call, so the latest
	 * caller's context is the one used for resources, toasts and finish().
	 */
	public static BaoRuanUtils getIntence(Context c){
		if(instance == null){
			instance = new BaoRuanUtils(c);
		}
		instance.setContext(c);
		return instance;
	}
	
	public BaoRuanUtils(Context c){
		this.context = c;
	}
	public void colseDialog(){
		if(progressDialog != null&&progressDialog.isShowing()){
			progressDialog.dismiss();				
		}
	}
	public void loginBaoRuan(){
		sdkHelper = AccountManager.getInstance(context);
	}
	

	
	/**
	 * Builds a GET URL from AppConfig.PAY_URL with errorCode, errorMsg and the stored orderId
	 * appended as given, and logs the reply through TextLoadedLogger; orderId stays empty until
	 * PureOrderInfo succeeds.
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
		builder.append("&customType=");
		builder.append("baoruan");
		
		ImageRequest request = ImageRequest.create(context, builder.toString());
		request.setUseCache(false);
		request.loadTextAsync(new TextLoadedLogger(this));
	}
	
	public void payToBaoRuan(J7Order order,OnPayProcessListener l) {
		sdkHelper = AccountManager.getInstance(context);
		payListener = l;
		
		// Removing before adding means repeated payments do not leave this object registered
		// twice.
		sdkHelper.removeArListener(this);
		sdkHelper.addArListener(this);
		
		appId = context.getResources().getString(DeviceUtils.getResourceId(context, "baoruan_appid_" + DeviceUtils.getAppInfoProperty("appId"), "string"));
		// Prices under 100 never reach the server: for example, 99 only shows a toast and closes
		// the activity.
		if(order.getProductPrice()<100){
			Toast.makeText(context, "充值金额不能低于100乐券", Toast.LENGTH_SHORT).show();
			// 只有提示，没有支付页面：关闭 DummyActivity，游戏回到前台
			((Activity) context).finish();
		}else {
			sdkHelper.payByBaoruan(order.getProductId(), order.getProductPrice(), order.getSerial(), order.getDescription());
		}
		
	}

	ChargeCallbackListener chargeListener = new BaoRuanChargeCallback(this); 

	@Override
	public void PureOrderInfo(boolean isComplete,PureOrder order,String details) {
		if(progressDialog != null&&progressDialog.isShowing()){
			progressDialog.dismiss();				
		}
		if(isComplete){
			BaoRuanOrder bOrder = (BaoRuanOrder) order;
			
			// Unregistering here means each successful order reply is handled once; sdkHelper must
			// already be set by payToBaoRuan.
			sdkHelper.removeArListener(this);
			String appid = context.getResources().getString(DeviceUtils.getResourceId(context, "baoruan_appid_" + DeviceUtils.getAppInfoProperty("appId"), "string"));
			String uniquekey = context.getResources().getString(DeviceUtils.getResourceId(context, "baoruan_uniquekey_" + DeviceUtils.getAppInfoProperty("appId"), "string"));
			LewanCpsSDK.getInstance().initial(context, appid, uniquekey, "100");
			
			// Money is divided by 100 in double arithmetic and joined to the order id, so id A1
			// with 600 gives the amount string A1;;6.0.
			double money = bOrder.getMoney()/100;
			
			String amount = bOrder.getOrder_id()+";;"+money;
			
			orderId = bOrder.getOrder_id();
			
			LewanCpsSDK.getInstance().charge(appid, amount, chargeListener);
		}else{
			if(payListener != null){
				payListener.finishPayProcess(-3);
			}
		}
		
	}

	public void setContext(Context c){
		this.context = c;
	}
}
