package mobi.quadelia.sdk;

/**
 * Receives a single result code when payment finishes.
 */
public interface OnPayProcessListener {
	public void finishPayProcess(int code);
}
