/*
 * Receives a single string value.
 */
package mobi.quadelia.account;

public interface StringCallback {
    public void onValue(String s);
}
