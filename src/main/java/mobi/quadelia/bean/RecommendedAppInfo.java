package mobi.quadelia.bean;

/**
 * 推荐游戏：推荐轮播的一项。
 * Plain data holder with public fields and no checks.
 */
public final class RecommendedAppInfo {

	/**
	 * Numeric id of this recommendation; name and iconUrl describe what the item shows.
	 */
	public int id;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 图标地址
	 */
	public String iconUrl;

}
