package mobi.quadelia.sdk;

/**
 * Receives a login result code together with uid, token and ipsts values.
 */
public interface OnLoginProcessListener
{
	public void finishLoginProcess(int code, int uid, String token, String ipsts);
}
