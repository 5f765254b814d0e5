/*
 * Bridges the app's payment types to the plugin's payment API. pay checks the installed client
 * version, converts the app order into the plugin's order with transApiOrder, and starts the
 * plugin payment. On either outcome it converts the returned user and order back with transUser
 * and transOrder before reporting to the PayCallBack. transUser and transApiUser are
 * package-visible so WandouAccountImpl can reuse them for login results and role creation.
 */
package com.brarofen.sdk.plugin.paysdkimpl;

import android.content.Context;
import android.util.Log;

import com.brarofen.sdk.plugin.paydef.PayCallBack;
import com.brarofen.sdk.plugin.paydef.User;
import com.brarofen.sdk.plugin.paydef.WandouOrder;
import com.brarofen.sdk.plugin.paydef.WandouPay;
import com.brarofen.wandoujiapaymentplugin.api.WandouObject;
import com.brarofen.wandoujiapaymentplugin.api.WandouUser;
import com.brarofen.wandoujiapaymentplugin.utils.PackageUpdateManager;

public class WandouPayImpl implements WandouPay {
    final String TAG = "WandoujiaWandouPay";

    @Override
    public void pay(Context context, WandouOrder order, final PayCallBack call) {
        if (!PackageUpdateManager.hadBeenUpdate(context)) {
            Log.i(TAG,
                    "Wandoujia phoenix has not been updated to the right version to support new paysdk.");
            // On an outdated client the callback gets a fresh User and a placeholder order with
            // empty subject and description and money -1, and no payment starts.
            call.onError(new User(), new WandouOrder("", "", -1L));
            return;
        }
        com.brarofen.wandoujiapaymentplugin.api.WandouOrder order2 = WandouPayImpl
                .transApiOrder(order);
        order2.pay(new com.brarofen.wandoujiapaymentplugin.api.WandouOrder.WandoujiaPaymentCallback() {

            @Override
            public void onSuccess(
                    com.brarofen.wandoujiapaymentplugin.api.WandouUser user,
                    com.brarofen.wandoujiapaymentplugin.api.WandouOrder order2) {
                Log.w(TAG, "onSuccess:" + order2);
                // Success and failure convert the returned user and order the same way; only the
                // callback method differs.
                if (call != null) {
                    User user2 = WandouPayImpl.transUser(user);
                    WandouOrder order3 = WandouPayImpl.transOrder(order2);
                    call.onSuccess(user2, order3);
                }
            }

            @Override
            public void onFailure(
                    com.brarofen.wandoujiapaymentplugin.api.WandouUser user,
                    com.brarofen.wandoujiapaymentplugin.api.WandouOrder order2) {
                Log.w(TAG, "onFailure:" + order2);
                if (call != null) {
                    User user2 = WandouPayImpl.transUser(user);
                    WandouOrder order3 = WandouPayImpl.transOrder(order2);
                    call.onError(user2, order3);
                }
            }

        });
    }

    private static WandouOrder transOrder(
            com.brarofen.wandoujiapaymentplugin.api.WandouOrder order) {
        // Long.parseLong throws NumberFormatException if money is missing or not numeric, and that
        // escapes into the payment callback. A missing or non-numeric order number is logged and
        // left unset.
        WandouOrder order2 = new WandouOrder(order.getSubject(),
                order.getDescription(), Long.parseLong(order.getMoney()));
        order2.setOut_trade_no(order.getOutTradeNo());
        try {
            order2.order_no = Long.parseLong(order.getOrderNo());
        } catch (NumberFormatException e) {
            Log.w("wandou_transOrder",
                    "Exception in long value transfer for getting order number.");
        }
        // Boolean.parseBoolean yields true only for "true" in any letter case; a missing or other
        // value gives false.
        order2.mForMobileOperation = Boolean.parseBoolean(order
                .get("mobile_operation"));
        return order2;
    }

    private static com.brarofen.wandoujiapaymentplugin.api.WandouOrder transApiOrder(
            WandouOrder order) {
        // Copies subject, description, money as its decimal string and out trade number; order_no
        // and the mobile-operation flag are not carried over. A money of 500L becomes "500".
        com.brarofen.wandoujiapaymentplugin.api.WandouOrder order2 = new com.brarofen.wandoujiapaymentplugin.api.WandouOrder();
        order2.setSubject(order.subject);
        order2.setDescription(order.desc);
        order2.setMoney(order.money.toString());
        order2.setOutTradeNo(order.out_trade_no);
        return order2;
    }

    static com.brarofen.wandoujiapaymentplugin.api.WandouUser transApiUser(
            User user) {
        com.brarofen.wandoujiapaymentplugin.api.WandouUser user2 = new com.brarofen.wandoujiapaymentplugin.api.WandouUser();
        // The plugin object is seeded from user.toString(), then four fields are written as
        // strings; concatenation turns a null nick, username or token into the text "null", and a
        // uid of 7 into "7".
        user2.setObject(new WandouObject(user.toString()));
        user2.put("uid", ""
                + user.getUid());
        user2.put("nick", ""
                + user.getNick());
        user2.put("username",
                "" + user.getUsername());
        user2.put(
                "token", ""
                        + user.getToken());

        return user2;
    }

    static User transUser(
            com.brarofen.wandoujiapaymentplugin.api.WandouUser user) {
        User user2 = new User();
        user2.setNick(user.getNickname());

        // transfer long value to get uid.
        long value = -1;
        try {
            // If getUid gives a string that is not a valid long, such as "abc", Long.valueOf
            // throws NumberFormatException, a subclass of the caught IllegalArgumentException, and
            // value stays -1.
            value = Long.valueOf(user.getUid());
        } catch (IllegalArgumentException e) {
            Log.w("wandou_transUser",
                    "Exception in long value transfer for getting uid.");
        }
        user2.setUid(value);
        user2.setToken(user.getToken());
        user2.setUsername(user.getUserName());

        return user2;
    }

}
