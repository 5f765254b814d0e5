/*
 * Runs wdj login, payment and logout through one shared instance. loginWanDJ stores the activity
 * and AccountManager and sets up the pay SDK; payToWanDJ asks AccountManager for a server order,
 * whose result in PureOrderInfo starts the SDK payment. The order id saved there goes back to the
 * server through payToAppByWanDJCallBack when WanDJPayCallback reports the outcome.
 */
package mobi.quadelia.sdk.wdj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.brarofen.sdk.plugin.paydef.WandouAccount;
import com.brarofen.sdk.plugin.paydef.WandouOrder;
import com.brarofen.sdk.plugin.paydef.WandouPay;
import com.brarofen.sdk.plugin.paysdkimpl.PayConfig;
import com.brarofen.sdk.plugin.paysdkimpl.WandouAccountImpl;
import com.brarofen.sdk.plugin.paysdkimpl.WandouPayImpl;

import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.sdk.PureOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

public class WanDJUtils implements PureOrderListener {

    private static WanDJUtils instance = null;
    WandouPay payClient = new WandouPayImpl();

    WandouAccount accountClient = new WandouAccountImpl();

    WandouOrder pendingOrder;
    /**
     * Set by payToWanDJ; WanDJPayCallback ends the payment through it.
     */
    OnPayProcessListener payListener;
    AccountManager sdkHelper;
    /**
     * Assigned only in loginWanDJ, and PureOrderInfo pays through it, so login has to run first.
     */
    private Activity activity;
    private String extra = "";
    private ProgressDialog progressDialog = null;
    /**
     * Server order id of the current payment, empty until an order succeeds.
     */
    private String orderId = "";
    private Context context;

    public WanDJUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call swaps in the given context, so the newest caller's context wins.
     */
    public static WanDJUtils getIntence(Context context) {
        if (instance == null) {
            instance = new WanDJUtils(context);
        }
        instance.setContext(context);
        return instance;
    }

    @Override
    public void PureOrderInfo(boolean isSuccess, PureOrder order, String msg) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (isSuccess) {
            // A successful result must carry a WanDJOrder; another PureOrder type throws
            // ClassCastException.
            WanDJOrder wdjOrder = (WanDJOrder) order;
            sdkHelper.removeArListener(this);// 从AccountManager移除PureOrderListener
            orderId = wdjOrder.getOrderId();

            String username = context.getResources().getString(DeviceUtils.getResourceId(context, "app_name", "string")).trim();
            // The amount must be a whole number such as "600"; text like "6.00" makes parseLong
            // throw NumberFormatException.
            Long price = Long.parseLong(wdjOrder.getAmount());
            String productDesc = context.getResources().getString(DeviceUtils.getResourceId(context, "j7_gema_desc", "string"));

            pendingOrder = new WandouOrder(username, productDesc, price);
            pendingOrder.out_trade_no = orderId;
            payClient.pay(activity, pendingOrder, new WanDJPayCallback(this));
        } else {
            // -3 tells the game no server order was made.
            if (payListener != null)
                payListener.finishPayProcess(-3);
        }

    }

    public void colseDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void loginWanDJ() {
        // Throws ClassCastException unless the current context is an Activity.
        activity = (Activity) context;

        sdkHelper = AccountManager.getInstance(context);

        // Resource names depend on the appId property: with "42" they are wdj_app_key_id_42 and
        // wdj_secret_key_42; the app key must parse as a Long.
        Long appKey = Long.parseLong(context.getResources().getString(DeviceUtils.getResourceId(context, "wdj_app_key_id_" + DeviceUtils.getAppInfoProperty("appId"), "string")));
        String secretKey = context.getResources().getString(DeviceUtils.getResourceId(context, "wdj_secret_key_" + DeviceUtils.getAppInfoProperty("appId"), "string"));
        PayConfig.init(activity, appKey, secretKey);
        accountClient.doLogin(activity, new WanDJLoginCallback(this));
    }

    public void payToAppByWanDJCallBack(String errorCode, String errorMsg) {

        // With errorCode "0", empty errorMsg and orderId "A1" the query after PAY_URL reads
        // method=payToAppByQihooCallBack&errorCode=0&errorMsg=&orderId=A1&customType=wdj.
        String url = AppConfig.PAY_URL + "method=" + "payToAppByQihooCallBack" + "&" + "errorCode=" + errorCode + "&"
                + "errorMsg=" + errorMsg + "&orderId=" + orderId + "&customType=wdj";

        ImageRequest request = ImageRequest.create(context, url);
        // Caching is off so each report reaches the server.
        request.setUseCache(false);
        request.loadTextAsync(new WanDJTextCallback(this));
    }

    public void payToWanDJ(J7Order order, OnPayProcessListener payResultListener) {
        sdkHelper = AccountManager.getInstance(context);
        payListener = payResultListener;
        // Unregistering before registering keeps repeated payments from adding the instance twice.
        sdkHelper.removeArListener(this);// 从AccountManager移除PureOrderListener
        sdkHelper.addArListener(this);// 向AccountManager添加PureOrderListener
        sdkHelper.payByWdj(order.getProductId(), order.getProductPrice(), order.getSerial(), order.getDescription());

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void wdjLogout() {
        accountClient.doLogout(context, new WanDJLogoutCallback(this));
    }
}
