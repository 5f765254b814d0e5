/*
 * Order data for the UC channel: a callback string and an amount stored as a nullable Float, each
 * with a getter and setter.
 */
package mobi.quadelia.sdk.uc;

import mobi.quadelia.sdk.PureOrder;

public class UCOrder extends PureOrder {
    // 回调信息
    private String privateCallback;
    // 金额，以分为单位，支付时换算为元
    private Float amount;
    public Float getAmount() {
        return amount;
    }

    public String getPrivateCallback() {
        return privateCallback;
    }


    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public void setPrivateCallback(String privateCallback) {
        this.privateCallback = privateCallback;
    }

}
