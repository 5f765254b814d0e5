/*
 * Connects the game's account layer to Huawei ID login and Huawei Pay, both loaded as plugins
 * through a micro-kernel. Login runs loginHaiWei, which loads the ID plugin and then either reuses
 * a cached token through requestUserInfo or falls back to authorize. Payment runs payHaiWei, which
 * registers this object as an order listener; PureOrderInfo then calls toPay, which loads the pay
 * plugin and hands it the order along with handler. State is shared across these steps:
 * accessToken is set during login and sent with each payment, and orderId is set in toPay and
 * reported by payToAppByQihooCallBack. hwIdSdk and progressDialog exist only after loginHaiWei has
 * loaded the ID plugin.
 */
package mobi.quadelia.sdk.haiwei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.sdk.PureOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

public class HaiWeiUtils implements PureOrderListener{
	
	/**
	 * Sent as the "environment" entry of every payment map built in toPay.
	 */
	public static final String environment ="ENV_LIVE"; //交易环境(必填) ENV_SANDBOX:沙箱（测试环境） ENV_LIVE:生产环境（上线后使用）
	/**
	 * Single shared object handed out by getIntence, which swaps its context on every call.
	 */
	private static HaiWeiUtils instance = null;
	Context context;
	
	/**
	 * Request code passed to startPay together with handler.
	 */
	public static final int PAY_RESULT = 1000;
	
	AccountManager accountManager;
	
	MicroKernelFramework microKernel = null;
	IHwIDOpenSDK hwIdSdk = null;
	
	String hwIdPluginName = "hwIDOpenSDK";
    ProgressDialog progressDialog = null;
    String payPluginName = "HuaweiPaySDK";
    IHuaweiPay payPlugin = null;
    
    /**
     * Set by requestUserInfo and sent as "accessToken" in toPay, so it stays empty if no login
     * reached that point.
     */
    String accessToken = "";
    
    /**
     * Set just before startPay and read when building the result report URL.
     */
    private String orderId = "";
    
	public HaiWeiUtils(Context context){
		
		this.context = context;
		
	}
	
	/**
	 * Any value type is turned into text and then parsed, so a Long 5 gives 5, while "5.0", a
	 * missing key (text "null") or a null bundle all give 0.
	 */
	static int getBundleInt(Bundle bundle, String key)
    {
        int i = 0;
        if (bundle == null)
            return 0;
        try {
			i = Integer.parseInt(String.valueOf(bundle.get(key)));
		} catch (Throwable e) {
			// non-numeric values fall back to 0
		}
        return i;
    }
	
	 /**
	  * Receives the payment result because toPay passes it to startPay.
	  */
	 private Handler handler = new PayResultHandler(this);
	
	/**
	 * The client id resource name comes from the appId property, so appId "123" looks up string
	 * resource hw_client_id_123. An empty cached token means no earlier login, so the full
	 * authorize flow runs instead.
	 */
	final void loginWithToken()
    {
        final String clientId =
                context.getString(DeviceUtils.getResourceId(context,
                		"hw_client_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"));
        final String token = hwIdSdk.getAccessToken(context, clientId, null, null);
        if (TextUtils.isEmpty(token))
        {
            authorize();
        }
        else
        {
            requestUserInfo(token);
        }
    }
    
	/**
	 * The token is stored before the request, so toPay has it even if the request throws; any
	 * exception here is only logged.
	 */
	final void requestUserInfo(String accessToken){
		this.accessToken = accessToken;
	        try
	        {
	            progressDialog.show();
	            final UserInfoHandler handler = new UserInfoHandler(HaiWeiUtils.this);
	            this.hwIdSdk.userInfoRequest(context, handler, accessToken);
	        }
	        catch (final Exception e)
	        {
	            Log.e("MainActivity", e.toString(), e);
	        }
	}
    
	/**
	 * context must be an Activity; otherwise the cast throws and the exception is only logged.
	 */
	final void authorize()
    {
        try
        {
            final String callback = "https://www.huawei.com/auth/account";
            final String stateString = "oob";
            final String scopes = "mobile";
            
            // 获取授权URL需要ClientID。
            final String clientId =
                    context.getString(DeviceUtils.getResourceId(context,
                    		"hw_client_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"));
            
            final AuthorizeHandler handler = new AuthorizeHandler(HaiWeiUtils.this);
            hwIdSdk.authorize((Activity) context, callback, stateString, scopes, handler,
                    clientId, null, null);
        }
        catch (final Exception e)
        {
            Log.e("MainActivity", e.toString(), e);
        }
    }
	
	/**
	 * The retry flag is passed to the confirm button's listener, and cancel only dismisses.
	 */
	void showRetryDialog(String message, boolean retry)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提醒");
        builder.setMessage(message);
        final DismissDialogListener dismiss = new DismissDialogListener();
        final RetryDialogListener retryListener = new RetryDialogListener(this, retry);
        builder.setNegativeButton("取消", dismiss);
        builder.setPositiveButton("确认", retryListener);
        builder.show();
    }
	
	/**
	 * Starts the kernel and lets it check for a plugin update, loads the plugin only if no service
	 * is registered, then takes the first service. Returns false when no service appears or any
	 * step throws.
	 */
	private boolean initHwIdPlugin()
    {
        try
        {
            this.microKernel = MicroKernelFramework.getInstance(context);
            this.microKernel.start();
            this.microKernel.checkSinglePlugin(this.hwIdPluginName, new UpdateNotifierHandler(
                    (Activity) context, microKernel));
            List<Object> services = this.microKernel.getService(this.hwIdPluginName);
            if (null != services)
            {
                Log.d("MainActivity",
                        "get " + this.hwIdPluginName + " services size:" + services.size());
            }
            else
            {
                Log.d("MainActivity", "get empty " + this.hwIdPluginName + " services");
            }
            
            // A second lookup after loadPlugin picks up the newly loaded service.
            if ((null == services) || (0 == services.size()))
            {
                Log.d("MainActivity", "begin to load " + this.hwIdPluginName);
                this.microKernel.loadPlugin(this.hwIdPluginName);
                services = this.microKernel.getService(this.hwIdPluginName);
            }
            
            if ((null != services) && (false == services.isEmpty()))
            {
                this.hwIdSdk = (IHwIDOpenSDK) services.get(0);
            }
            
            if (null == this.hwIdSdk)
            {
                Log.e("MainActivity", "no " + this.hwIdPluginName + " find!!");
                return false;
            }
        }
        catch (final Exception e)
        {
            Log.e("MainActivity", e.toString(), e);
            return false;
        }
        return true;
    }
	
	/**
	 * Loads the pay plugin the same way as initHwIdPlugin, but takes the interface from the plugin
	 * context's "HuaweiPayApk" service. An empty list throws on get(0), and the catch turns that
	 * into false.
	 */
	private boolean initPayPlugin()
    {
        try
        {
            this.microKernel = MicroKernelFramework.getInstance(context);
            this.microKernel.start();
            this.microKernel.checkSinglePlugin(this.payPluginName, new UpdateNotifierHandler(
                    (Activity) context, microKernel));
            List<Object> services = this.microKernel.getService(this.payPluginName);
            if (null != services)
            {
                Log.e("MainActivity",
                        "get " + this.payPluginName + " services size:" + services.size());
            }
            else
            {
                Log.e("MainActivity", "get empty " + this.payPluginName + " services");
            }
            
            if ((null == services) || (0 == services.size()))
            {
                Log.e("MainActivity", "begin to load " + this.payPluginName);
                this.microKernel.loadPlugin(this.payPluginName);
            }
            
          List<Object> mlist=this.microKernel.getPluginContext().getService("HuaweiPayApk");
          Object obj = mlist.get(0);
          if (obj == null)
          {
              Log.e("MainActivity", "no huaweipay  interface HuaweiPayApk");
              return false;
          }
          payPlugin = (IHuaweiPay)obj;
        }
        catch (Exception e)
        {
            Log.e("MainActivity", e.toString(), e);
            return false;
        }
        return true;
    }
	
	/**
	 * The instance is created once, and each call points it at the caller's context so dialogs and
	 * casts use the current Activity.
	 */
	public static HaiWeiUtils getIntence(Context context) {
		if (instance == null) {
			instance = new HaiWeiUtils(context);
		}
		instance.setContext(context);
		return instance;
	}
	
	/**
	 * On success the order must be a HaiWeiOrder because of the cast. On failure the listener gets
	 * -3.
	 */
	@Override
	public void PureOrderInfo(boolean success, PureOrder order, String message) {
		if(success){
			toPay(true, (HaiWeiOrder)order);
		}else{
			if(payProcessListener != null){
				payProcessListener.finishPayProcess(-3);
			}
		}
	}
	
	public void loginHaiWei(){
		accountManager = AccountManager.getInstance(context);
		// The screen orientation is forced from the J7Control flag before any Huawei UI appears.
		if(J7Control.getIntence(context).isOrientation()){
			((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		boolean bLive = true;
	
		// Release mode is set before the plugin is initialised.
		com.huawei.deviceCloud.microKernel.config.Configuration.setReleaseMode(bLive);
	
		// If the plugin fails to load, nothing more happens and no callback is made.
		final boolean initPluginSuccess = initHwIdPlugin();
		if (initPluginSuccess)
        {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("请稍后...");
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            loginWithToken();
        }
	}
	
	/**
	 * Uses hwIdSdk, which only loginHaiWei sets.
	 */
	public void logoutHaiWei(){
		final String clientId =
                context.getString(DeviceUtils.getResourceId(context,
                		"hw_client_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"));
		this.hwIdSdk.logOut( this.context, clientId, null, null);
	}
	
	OnPayProcessListener payProcessListener;
	
	public void payHaiWei(J7Order order, OnPayProcessListener opl) {
		accountManager = AccountManager.getInstance(context);
		payProcessListener = opl;
		// Removing the listener before adding it keeps repeated payHaiWei calls from registering
		// it twice.
		accountManager.removeArListener(this);
		accountManager.addArListener(this);
		final String userId =
                context.getString(DeviceUtils.getResourceId(context,
                		"hw_user_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"));
		// The order result comes back through PureOrderInfo.
		accountManager.payByHuawei(order.getProductId(), order.getProductPrice(), order.getSerial(), order.getDescription(), userId);
	}
	
	public void payToAppByQihooCallBack(String orderCode,String orderResoult){
		// Uses orderId from the most recent toPay call and tags the report with customType=huawei.
		String url =  AppConfig.PAY_URL+"method=payToAppByQihooCallBack&errorCode="+orderCode+"&errorMsg="+orderResoult+"&orderId="+orderId+"&customType=huawei";
		ImageRequest request = ImageRequest.create(context, url);
		request.setUseCache(false);
		request.loadTextAsync(new TextLoadedListener(this));
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	public void toPay(boolean success, HaiWeiOrder order){
		
		if (initPayPlugin())
        {
            //参数具体业务逻辑，可根据具体情况调整。
			Map<String,String> payparam = new HashMap<String,String>();
			// getAmount is in hundredths, so 1999 becomes "19.99" and 100 becomes "1.00".
			payparam.put("amount", ""+new BigDecimal(order.getAmount()).divide(new BigDecimal(100)).setScale(2));
			payparam.put("productName", order.getProductName());
			payparam.put("requestId", order.getOrderId());
			payparam.put("productDesc", context.getString(DeviceUtils.getResourceId(context,
                    "app_name", "string")).trim());
			// The user name comes from the accountManager fetched in payHaiWei.
			payparam.put("userName", accountManager.getQhUserName());
			payparam.put("applicationID",context.getString(DeviceUtils.getResourceId(context,
            		"hw_application_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"))); 
			// Same per-appId user id resource that payHaiWei sends with the order request.
			payparam.put("userID",context.getString(DeviceUtils.getResourceId(context,
            		"hw_user_id_"+DeviceUtils.getAppInfoProperty("appId"), "string"))); 
			payparam.put("sign", order.getSign());
			payparam.put("notifyUrl", order.getNotifyUri());
			payparam.put("environment", environment);
			payparam.put("accessToken", accessToken); 
			// Stored before starting payment so the later result report refers to this order.
			orderId = order.getOrderId();
			payPlugin.startPay((Activity) context, payparam,
                    handler ,HaiWeiUtils.PAY_RESULT);
        }
		else if(payProcessListener != null){
			payProcessListener.finishPayProcess(-3);
		}
	}
	
}
