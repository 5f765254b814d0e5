/*
 * Public-field record for one app list entry; in comment lists, tag holds the commenter's
 * nickname.
 */
package mobi.quadelia.model;

public final class AppSummary {

	public int id;
	
	/**
	 * 图标地址
	 */
	public String iconUrl;
	
	/**
	 * 应用名称
	 */
	public String title;
	
	/**
	 * 简介
	 */
	public String summary;
	
	/**
	 * 下载次数
	 */
	public int count;
	
	/**
	 * 评分
	 */
	public int score;
	
	/**
	 * 更新时间
	 */
	public String updateTime;

	/**
	 * 标签（评论列表里是评论者昵称）
	 */
	public String tag;
	
}
