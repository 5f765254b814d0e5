/*
 * Payment runs in two steps: payToYYW reads the game id from manifest meta-data and asks
 * AccountManager for a server order, then PureOrderInfo turns the returned YYWOrder into a Dalmeza
 * Order and starts payment. Login and the member centre reload AccountManager and use the context
 * as their Activity. Outcomes reach the server through payToAppByQihooCallBack, tagged with the
 * order id saved in PureOrderInfo.
 */
package mobi.quadelia.sdk.yyw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalmeza.platform.DalmeZa;
import com.dalmeza.platform.model.Order;

import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.sdk.PureOrder;
import mobi.quadelia.util.AppConfig;

/**
 * Bridges the Dalmeza login, member and pay SDKs with AccountManager; one shared instance holds
 * the listener and order id of the current payment.
 */
public class YYWUtils implements PureOrderListener {
    private static YYWUtils instance = null;
    /**
     * Set by payToYYW; YYWPaymentCallback reports each outcome to it.
     */
    OnPayProcessListener payListener;
    AccountManager sdkHelper;
    Activity activity;
    /**
     * Keeps its last value if the package lookup in payToYYW fails.
     */
    private String dalmezaGameId = "";
    private ProgressDialog progressDialog = null;
    private String orderId = "";
    private Context context;

    public YYWUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the context, so the newest caller's context wins.
     */
    public static YYWUtils getIntence(Context context) {
        if (instance == null) {
            instance = new YYWUtils(context);
        }
        instance.setContext(context);
        return instance;
    }

    @Override
    public void PureOrderInfo(boolean isSuccess, PureOrder order, String msg) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (isSuccess) {
            // Assumes a YYWOrder; another PureOrder type throws ClassCastException.
            YYWOrder yywOrder = (YYWOrder) order;
            // Later order results no longer reach this instance; on failure it stays registered.
            sdkHelper.removeArListener(this);// 从AccountManager移除PureOrderListener

            // The current context must be an Activity for the Dalmeza SDK.
            activity = (Activity) context;
            // Order id, money, mentId and ext fill the Dalmeza Order in that argument order.
            Order yayaOrder = new Order(yywOrder.getOrderId(), yywOrder.getMoney(), yywOrder.getMentId(),
                    yywOrder.getExt());
            // Saved so every report from YYWPaymentCallback carries this id.
            orderId = yywOrder.getOrderId();
            // 调用雅雅玩SDK支付调用
            DalmeZa.payment(activity, yayaOrder, new YYWPaymentCallback(this));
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

    public void loginYYW() {
        sdkHelper = AccountManager.getInstance(context);
        // Throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
        DalmeZa.login(activity, new YYWLoginCallback(this));
    }

    public void payToAppByQihooCallBack(String errorCode, String errorMsg) {

        // With errorCode "1", empty errorMsg and orderId "B7" the query after PAY_URL ends
        // errorCode=1&errorMsg=&orderId=B7&customType=yyw.
        String url = AppConfig.PAY_URL + "method=" + "payToAppByQihooCallBack" + "&" + "errorCode=" + errorCode + "&"
                + "errorMsg=" + errorMsg + "&orderId=" + orderId + "&customType=yyw";

        ImageRequest request = ImageRequest.create(context, url);
        // Caching is off so each report reaches the server.
        request.setUseCache(false);
        request.loadTextAsync(new YYWTextCallback(this));
    }

    public void payToYYW(J7Order order, OnPayProcessListener PayResultListener) {
        sdkHelper = AccountManager.getInstance(context);
        payListener = PayResultListener;

        // Unregistering before registering keeps repeated payments from adding the instance twice.
        sdkHelper.removeArListener(this);// 从AccountManager移除PureOrderListener
        sdkHelper.addArListener(this);// 向AccountManager添加PureOrderListener

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // Bundle.getString gives null when the dalmeza_game_id key is absent.
            dalmezaGameId = info.metaData.getString("dalmeza_game_id");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sdkHelper.payByYyw(order.getProductId(), order.getProductPrice(), order.getSerial(), order.getDescription(),
                dalmezaGameId);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void yayawUserCenter() {
        sdkHelper = AccountManager.getInstance(context);
        activity = (Activity) context;
        // The stored activity is what YYWMemberCallback finishes on any result.
        DalmeZa.member(activity, new YYWMemberCallback(this));
    }
}
