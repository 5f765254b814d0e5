/*
 * String tags for channels kept as public constants; each value is a short lowercase name such as
 * "uc" or "huawei", and nothing here compares or maps them.
 */
package mobi.quadelia.sdk;

/**
 * 
 * @category 中间层管理 包括渠道和中间的关系
 *
 *          
 */
public class MiddlewareCustom {
	public final static String YYW = "yyw";
	public final static String AZ = "az";

	public final static String DJ = "dj91";

	/**
	 * 机锋
	 */

	public final static String GFAN = "gfan";

	/**
	 * UC
	 */

	public final static String UC = "uc";

	/**
	 * 豌豆荚
	 */
	public final static String WDJ = "wdj";

	/**
	 * 360
	 */

	public final static String QIHOO = "qihoo";


	/**
	 * 华为
	 */

	public final static String HW = "huawei";

	/**
	 * joy7
	 */
	public final static String JOY7 = "joy7";
	
		/**
	 * baoruan
	 */
	public final static String BAORUAN = "baoruan";
	
	public final static String DK = "dk";
	
	
}
