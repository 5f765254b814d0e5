/*
 * Receives whether the security-question step succeeded; the cancel button and
 * PasswordResultListener call it.
 */
package mobi.quadelia.widget;

public interface QuestionCallback {
    void onResult(boolean success);
}
