package mobi.ixletro.account;

/**
 * 游戏详情页显示的游戏信息，由 GameIntroduceCallback 从 appDetail 的结果填入。
 * Plain data holder with public fields and no checks.
 */
final class GameInfo {

	/**
	 * 名称
	 */
	String name;

	/**
	 * 简介
	 */
	String desc;

	/**
	 * 文件大小
	 */
	int appSize;

	/**
	 * 图标文件名（相对 IMG_URL）
	 */
	String icon;

	/**
	 * 热度（星级 0-5）
	 */
	int heat;

	/**
	 * 版本名
	 */
	String version;

	/**
	 * 分享内容
	 */
	String shareContent;

}
