/*
 * Builds a payment request by putting subject, description, money and trade number into the base
 * parameters and submitting them with action pay. The reply is read back through getters over the
 * result object.
 */
package com.brarofen.wandoujiapaymentplugin.api;

public class WandouOrder extends WandoujiaPaymentApiBase {

    /**
     * Adapts the generic callback: it wraps the whole result as the order and the nested user JSON
     * string as a user, then picks onSuccess or onFailure by whether an exception came back.
     */
    public static abstract class WandoujiaPaymentCallback implements WandoujiaCallback {

        @Override
        public final void done(WandouObject object, WandouException e) {
            WandouOrder order = new WandouOrder();
            order.mObject = object;
            // The user arrives as a JSON string under the key user; if it is absent, the string is
            // empty or null and the new WandouObject holds no parsed data.
            String userAsJson = object.get("user");

            WandouUser user = new WandouUser();
            user.setObject(new WandouObject(userAsJson));

            // Both branches get the order and the user, so a failed payment still exposes whatever
            // fields the service returned.
            if (e == null) {
                onSuccess(user, order);
            } else {
                onFailure(user, order);
            }
        }

        public abstract void onSuccess(WandouUser user, WandouOrder order);

        public abstract void onFailure(WandouUser user, WandouOrder order);

    }

    public void pay(WandoujiaPaymentCallback paymentCallback) {
        this.setAction("pay");
        this.submit(paymentCallback);
    }

    public void setSubject(String subject) {
        this.put("subject", subject);
    }

    public void setDescription(String description) {
        this.put("desc", description);
    }

    /**
     * The amount is sent as the given string; nothing here checks its format or range.
     */
    public void setMoney(String money) {
        this.put("money", money);
    }

    public void setOutTradeNo(String outTradeNo) {
        this.put("out_trade_no", outTradeNo);
    }

    public String getAppKey() {
        return this.get("appkey");
    }

    public String getOrderNo() {
        return this.get("order_no");
    }

    public String getSubject() {
        return this.get("subject");
    }

    public String getDescription() {
        return this.get("desc");
    }

    public String getMoney() {
        return this.get("money");
    }

    public String getBuyerEmail() {
        return this.get("buyer_email");
    }

    public String getMessage() {
        return this.get("message");
    }

    public String getSignType() {
        return this.get("sign_type");
    }

    public String getSign() {
        return this.get("sign");
    }

    public String getNotifyUrl() {
        return this.get("notify_url");
    }

    public String getStatus() {
        return this.get("order_status");
    }

    public String getOutTradeNo() {
        return this.get("out_trade_no");
    }

    /**
     * Returns the raw reply text, so it needs mObject to have been set by a callback first.
     */
    public String toJsonString() {
        return this.mObject.toJsonString();
    }

}
