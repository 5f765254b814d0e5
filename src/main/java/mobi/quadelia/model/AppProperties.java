/*
 * Mutable bean that holds an app's title, icon URL, author, version, description and download URL
 * through getter and setter pairs. Each setter stores its argument as given, without validation or
 * copying, and each getter returns the stored reference unchanged. Every field starts as null and
 * stays null until its setter is called, so callers must handle missing values.
 */
package mobi.quadelia.model;

/**
 * 软件属性
 */
public final class AppProperties {

	private String title; // 应用名称

	private String iconUrl; // 应用图标URL

	private String author; // 作者

	private String version; // 版本

	private String description; // 描述

	private String downloadUrl; // 下载URL

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
