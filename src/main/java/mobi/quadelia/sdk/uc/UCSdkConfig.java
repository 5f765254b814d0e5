/*
 * Holds one global, mutable switch for the UC sandbox mode.
 */
package mobi.quadelia.sdk.uc;

public class UCSdkConfig {
	public static boolean debugMode = false;	//是否使用沙盒（调试模式）
}
