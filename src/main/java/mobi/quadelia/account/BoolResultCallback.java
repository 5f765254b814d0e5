/*
 * Receives a success flag and an error message for one operation.
 */
package mobi.quadelia.account;

public interface BoolResultCallback {
    public void onResult(boolean success, String error);
}
