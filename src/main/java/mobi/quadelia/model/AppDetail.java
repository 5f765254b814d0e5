/*
 * Plain data holder for one app's id, name, icon URL, file size, version and download URL.
 */
package mobi.quadelia.model;

public final class AppDetail {

	public int id;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 图标地址
	 */
	public String iconUrl;

	/**
	 * 文件大小
	 */
	public int fileSize;

	/**
	 * 版本号
	 */
	public String version;

	/**
	 * 下载地址
	 */
	public String downloadUrl;

}
