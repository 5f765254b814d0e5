/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves.
 * Thrown when the float button cannot be created (no Activity).
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException() {
		super("float button needs an Activity");
	}
}
