/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves.
 * Thrown when a call that needs a listener gets none.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("UCCallbackListener is null");
	}
}
