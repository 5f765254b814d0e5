/*
 * Receives results of login, logout and middleware login.
 */
package mobi.quadelia.account;

public interface LoginCallback2 {
    void login(boolean success, String error);
    void logout(boolean success);
    void middlewareLogin(boolean success, String error);
}
