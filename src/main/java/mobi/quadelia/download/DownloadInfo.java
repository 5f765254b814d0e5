package mobi.quadelia.download;

/**
 * 游戏下载记录：egame_app、egame_update 表的一行，也是下载列表和下载按钮使用的数据。
 * Plain data holder with public fields and no checks.
 */
public final class DownloadInfo {

	/**
	 * 游戏id
	 */
	public int appId;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 包名
	 */
	public String packageName;

	/**
	 * apk保存路径
	 */
	public String apkName;

	/**
	 * apk下载地址
	 */
	public String apkUrl;

	/**
	 * 图标地址
	 */
	public String iconUrl;

	/**
	 * 星级
	 */
	public int grade;

	/**
	 * 版本名
	 */
	public String version;

	/**
	 * 版本号（不入库）
	 */
	public int versionCode;

	/**
	 * 游戏状态：0 不存在，1 已下载，2 下载中，3 已安装，4 待更新
	 */
	public int status;

	/**
	 * 文件大小
	 */
	public int size;

	/**
	 * 分享内容
	 */
	public String share;

	/**
	 * 评分（不入库）
	 */
	public int rating;

	/**
	 * 分享地址（不入库）
	 */
	public String url;

}
