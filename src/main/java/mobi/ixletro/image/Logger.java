/*
 * Static logging hooks: each method only copies the shared level into a local. logException first
 * builds "message: exception text", or "message: null" when no exception is given.
 */
package mobi.ixletro.image;

import android.content.Context;

public final class Logger {

	private static int level = 0;
	private static Context context = null;

	public static void trace() {
		int currentLevel = level;
	}

	public static void logException(String message, Exception e) {
		String msg;
		if (e == null) {
			msg = message + ": null";
		} else {
			msg = message + ": " + e.toString();
		}
		int currentLevel = level;
	}

	public static void debug() {
		int currentLevel = level;
	}

	public static void info() {
		int currentLevel = level;
	}

	public static void warn() {
		int currentLevel = level;
	}

	public static void error() {
		int currentLevel = level;
	}
}
