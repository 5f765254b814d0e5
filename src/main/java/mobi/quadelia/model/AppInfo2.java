package mobi.quadelia.model;

/**
 * 游戏详情：应用列表项和游戏详情页使用的数据。
 * Plain data holder with public fields and no checks.
 */
public final class AppInfo2 {

	public int id;

	public int gameId;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 简介
	 */
	public String desc;

	/**
	 * 分类
	 */
	public String category;

	/**
	 * 开发商
	 */
	public String developer;

	/**
	 * 版本名
	 */
	public String version;

	/**
	 * Numeric version, separate from the display name held in version.
	 */
	public int versionCode;

	/**
	 * 文件大小
	 */
	public int size;

	/**
	 * 包名
	 */
	public String packageName;

	public String apkPackage;

	/**
	 * apk保存路径
	 */
	public String apkName;

	/**
	 * apk下载地址
	 */
	public String apkUrl;

	/**
	 * Kept apart from apkUrl, the download address, and from shareUrl.
	 */
	public String appUrl;

	/**
	 * 图标地址
	 */
	public String iconUrl;

	/**
	 * 主图地址
	 */
	public String mainPicUrl;

	/**
	 * 星级
	 */
	public int grade;

	/**
	 * 热度
	 */
	public int heat;

	/**
	 * 玩家数
	 */
	public int players;

	/**
	 * 上架时间
	 */
	public String ctime;

	/**
	 * 分享地址
	 */
	public String shareUrl;

	/**
	 * 分享内容
	 */
	public String shareContent;

}
