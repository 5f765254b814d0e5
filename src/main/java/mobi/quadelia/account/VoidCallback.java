/*
 * Signals that an operation finished, with no result.
 */
package mobi.quadelia.account;

public interface VoidCallback {
    public void onDone();
}
