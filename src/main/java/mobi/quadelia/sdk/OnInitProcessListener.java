package mobi.quadelia.sdk;

/**
 * Receives the end of init as a result code plus an init state.
 */
public interface OnInitProcessListener {
	public void finishInitProcess(int code,int initState);
}
