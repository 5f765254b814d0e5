package mobi.quadelia.sdk;

/**
 * Receives a single result code when logout finishes.
 */
public interface OnLogoutProcessListener {
	public void finishLogoutProcess(int code);
}
