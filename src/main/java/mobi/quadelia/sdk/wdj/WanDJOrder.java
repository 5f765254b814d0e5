/*
 * Server order for a wdj payment; WanDJUtils.PureOrderInfo uses the order id as the trade number
 * and parses the amount text as a Long price.
 */
package mobi.quadelia.sdk.wdj;

import mobi.quadelia.sdk.PureOrder;

public class WanDJOrder extends PureOrder {
    private String orderId;
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
