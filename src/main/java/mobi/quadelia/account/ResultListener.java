/*
 * Receives one outcome as a success flag and error text.
 */
package mobi.quadelia.account;

public interface ResultListener {
    void onOutcome(boolean success, String error);
}
