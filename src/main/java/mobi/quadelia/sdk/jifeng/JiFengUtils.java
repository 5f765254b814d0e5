/*
 * Handles JiFeng channel login, logout and payment through the Gfan SDK and the shared
 * AccountManager. Payment takes two steps. First, payToJiFeng registers this object as an order
 * listener and asks the account manager for an order. Then PureOrderInfo receives the order,
 * unregisters, and starts the Gfan payment with a JiFengPayCallback. That callback tells the pay
 * listener the outcome and reports it to the server with the order id stored here. getIntence
 * keeps one shared instance and replaces its context on every call.
 */
package mobi.quadelia.sdk.jifeng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;

import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.sdk.PureOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

/**
 * 机锋渠道的登录、注销与支付接口。
 * */
public class JiFengUtils implements PureOrderListener {
    private static JiFengUtils instance = null;
    private Context context;
    private String appKey = ""; // 支付的APPKEY，从应用的meta-data中读取
    AccountManager accountManager;
    private ProgressDialog loginDialog = null;
    OnPayProcessListener payListener;
    private String orderId = "";
    private Activity activity;



    public JiFengUtils(Context context) {
        super();
        this.context = context;
    }

    /**
     * Creates the instance on first use and rebinds the context on every call, so later work uses
     * the most recent context.
     */
    public static JiFengUtils getIntence(Context c) {
        if (instance == null) {
            instance = new JiFengUtils(c);
        }
        instance.setContext(c);
        return instance;
    }

    @Override
    public void PureOrderInfo(boolean isSuccess, PureOrder info, String paysource) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (isSuccess) {
            // The cast expects the account manager to deliver a JiFengOrder whenever it reports
            // success.
            JiFengOrder order = (JiFengOrder) info;
            accountManager.removeArListener(this);
            // Saved here because payToAppByQihooCallBack sends it with the result report.
            orderId = order.getOrderId();
            String app_name = context.getResources().getString(
                    DeviceUtils.getResourceId(context, "app_name", "string"));
            // Integer division drops the remainder, e.g. a pay value of 125 becomes 12.
            int real_price = order.getPayValue() / 10;

            Order jifengorder = new Order(app_name, order.getpName(), real_price, order.getOrderId());
            GfanPay.getInstance(context).pay(jifengorder, new JiFengPayCallback(this));

        } else {
            // The failure code -3 matches the one JiFengPayCallback uses for a Gfan error.
            if (payListener != null) {
                payListener.finishPayProcess(-3);
            }
        }
    }

    //关闭对话框
    public void colseDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    public void loginJiFeng() {
        accountManager = AccountManager.getInstance(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        GfanUCenter.login(activity,new JiFengLoginCallback(this));
    }

    public void logoutGFan() {
        activity = (Activity) context;

        GfanUCenter.logout(activity);

    }
    public void payToAppByQihooCallBack(String erroCode, String msg) {
        String url = AppConfig.PAY_URL;
        // The code and message are appended to the URL as given, and orderId is the last value set
        // by PureOrderInfo.
        url += "method=" + "payToAppByQihooCallBack" + "&errorCode=" + erroCode
                + "&errorMsg=" + msg +"&orderId="+orderId;
        ImageRequest httpGet = ImageRequest.create(context, url);
        // Cache is turned off so that each report is requested from the server again.
        httpGet.setUseCache(false);
        httpGet.loadTextAsync(new JiFengTextCallback(this));
    }

    public void payToJiFeng(J7Order order, OnPayProcessListener listener) {
        accountManager = AccountManager.getInstance(context);
        payListener = listener;
        // Removing and then adding registers this object for the order reply to the request made
        // below.
        accountManager.removeArListener(this);
        accountManager.addArListener(this);
        try {
            // Reads the key from the gfan_pay_appkey meta-data. If the package lookup fails, the
            // previously held key is used.
            appKey = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("gfan_pay_appkey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        accountManager.payByGfan(order.getProductId(),
                order.getProductPrice(), order.getSerial(), order.getDescription(), appKey);
    }

    public void setContext(Context context) {

        this.context = context;
    }
}
