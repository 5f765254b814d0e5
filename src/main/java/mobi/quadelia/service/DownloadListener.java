package mobi.quadelia.service;

/**
 * Download progress callback, registered through DownloadReceiver.addListener.
 */
public interface DownloadListener {
	/**
	 * progress is in percent, 0 to 100; appId 1 is the SDK's own update.
	 */
	public void onProgressChanged(int appId, int progress);
}
