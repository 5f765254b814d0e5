/*
 * Callback that receives a single success flag.
 */
package mobi.quadelia.widget;

public interface ResultCallback {
    void onResult(boolean success);
}
