package mobi.quadelia.sdk;

/**
 * Result codes passed to the process listeners: 0 is success, failures run from -1 to -9, exit and
 * upgrade outcomes take 3 to 7, and the two pay types take 1 and 2.
 */
public final class  J7ErrorCode {
	/**
	 * 执行成功
	 */
	 public static final int SUCCESS = 0;
	
	/**
	 * 执行取消
	 */
	public static final int ERROR_CANCEL = -1;
	
	/**
	 * 登陆授权失败
	 */
	public static final int ERROR_LOGIN_FAIL = -2;
	
	/**
	 * 支付失败
	 */
	public static final int ERROR_PAY_FAIL = -3;
	
	/**
	 * 未登陆
	 */
	public static final int ERROR_NOT_LOGIN = -4;
	
	/**
	 * 要支付的订单不存在
	 */
	public static final int ERROR_UNEXIST_ORDER = -5;
	
	/**
	 * 参数非法
	 */
	public static final int ERROR_PARAM_INVALID = -6;
	
	/**
	 * 网络非法
	 */
	public static final int ERROR_NET_INVALID = -7;
	
	/**
	 * 操作进行中
	 */
	public static final int ERROR_IN_PROCESS = -8;
	
	/**
	 * 支付金额不对
	 */
	public static final int ERROR_PAY_PRICE_INVALID = -9;
	/**
	 * 退出游戏
	 */
	public static final int  ERROR_EXIT_GAME =3; 
	
	/**
	 * 退出登陆
	 */
	public static final int  ERROR_EXIT_LOGIN =4; 
	/**
	 * 普通升级
	 */
	public static final int UPDATE_TYPE_COMMON = 5;
	
	/**
	 * 强制升级
	 */
	public static final int UPDATE_TYPE_FORCE = 6;
	
	/**
	 * 取消升级
	 */
	public static final int UPDATE_TYPE_CANCEL = 7;
	
	
	/**
	 * wpay
	 */
	public static final int PAY_TYPE_WPAY = 1;
	
	/**
	 * 融泰支付
	 */
	public static final int PAY_TYPE_RONGTAI = 2;
	
}
