package mobi.quadelia.download;

// monitor the download status.
public interface StatusListener {
	/**
	 * status is either a stored status value or the download code 2 or -2.
	 */
	public void onStatusChanged(int appId, int status);
}
