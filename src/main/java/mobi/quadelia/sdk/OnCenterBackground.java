package mobi.quadelia.sdk;

/**
 * Listener with a single no-argument method, onCenterBackground.
 */
public interface OnCenterBackground {
	public void onCenterBackground();
}
