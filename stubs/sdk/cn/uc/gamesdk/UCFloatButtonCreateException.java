/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves.
 * Thrown when the float button cannot be created (no Activity).
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
	private static final long serialVersionUID = 1L;

	public UCFloatButtonCreateException() {
		super("float button needs an Activity");
	}
}
