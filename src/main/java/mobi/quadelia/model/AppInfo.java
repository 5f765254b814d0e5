/*
 * Plain data holder for an app's name, id, download URL and enabled flag.
 */
package mobi.quadelia.model;

public final class AppInfo {

	/**
	 * App名称
	 */
	public String name;

	/**
	 * App的标识
	 */
	public int id;

	/**
	 * 下载地址
	 */
	public String url;

	/**
	 * 是否可用
	 */
	public boolean enabled;

}
