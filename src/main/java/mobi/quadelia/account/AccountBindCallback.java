/*
 * Receives results of phone, manual-account and account binding, each with a success flag and
 * error text.
 */
package mobi.quadelia.account;

public interface AccountBindCallback {
    void phoneBind(boolean success, String errorMessage, boolean canSkip);
    void manualAccountBind(boolean success, String error);
    void accountBind(boolean success, String err, boolean phoneCanSkip, boolean hasCredential);
}
