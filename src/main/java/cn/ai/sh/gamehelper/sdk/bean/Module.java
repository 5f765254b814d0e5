package cn.ai.sh.gamehelper.sdk.bean;

/**
 * One forum module (board) of the game: its id and its name.
 */
public class Module {
	private int fid;
	private String fname;

	/**
	 * Matches one entry of the module reply's data array: fid, fname.
	 */
	public Module(int fid, String fname) {
		this.fid = fid;
		this.fname = fname;
	}

	public int getFid() {
		return fid;
	}

	public String getFname() {
		return fname;
	}
}
