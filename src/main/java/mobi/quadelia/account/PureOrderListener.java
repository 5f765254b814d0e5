/*
 * Receives an order-info result with the order and error text.
 */
package mobi.quadelia.account;

import mobi.quadelia.sdk.PureOrder;

public interface PureOrderListener {
    void PureOrderInfo(boolean success, PureOrder order, String errorMessage);
}
