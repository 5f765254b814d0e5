/*
 * Receives four separate success-and-error results, one per method.
 */
package mobi.quadelia.account;

public interface ResultCallback {
    void onFirst(boolean success, String error);
    void onSecond(boolean success, String error);
    void onThird(boolean success, String error);
    void onFourth(boolean success, String error);
}
