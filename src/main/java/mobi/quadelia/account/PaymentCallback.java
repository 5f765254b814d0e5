/*
 * Receives charge and payment results with amount and error text, and a fetched balance.
 */
package mobi.quadelia.account;

public interface PaymentCallback {
    void chargeResult(boolean success, int amount, String errorMessage);
    void payResult(boolean success, int amount, String errorMessage);
    void balanceGot(boolean amount, int value);
}
