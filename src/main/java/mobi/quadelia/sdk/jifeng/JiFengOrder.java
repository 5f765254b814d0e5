/*
 * Order data for the JiFeng channel: an order id, a product name and description, and an integer
 * pay value, each kept in a plain field with a getter and setter.
 */
package mobi.quadelia.sdk.jifeng;

import mobi.quadelia.sdk.PureOrder;

public class JiFengOrder extends PureOrder {
    private String orderId;

    private String pName;

    private String pDescription;

    /**
     * Stays in the account system's units; JiFengUtils divides it by 10 before paying.
     */
    private int payValue;

    public String getOrderId() {
        return orderId;
    }

    public int getPayValue() {
        return payValue;
    }

    public String getpDescription() {
        return pDescription;
    }

    public String getpName() {
        return pName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayValue(int payValue) {
        this.payValue = payValue;
    }

    public void setpDescription(String pDescription) {
        this.pDescription = pDescription;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

}
