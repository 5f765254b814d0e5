/*
 * Server err_code values, stored as boxed Integer objects; compare them with equals, because == on
 * Integer objects compares references.
 */
package cn.zennemex.sh.gamehelper.constant;

public class ErrCodeConstant {
	/****
	 * 服务器返回通用err_code定义
	 *
	 */
	   //0 	成功
       public static final Integer ERR_SUCCESS	  = 0 ;
       public static final Integer ERR_PARAM	  = 1 ;//参数错误
       public static final Integer ERR_RECORD	  = 2 ;//无记录
       public static final Integer ERR_PROCESS	  = 3 ;//处理失败
       public static final Integer ERR_OPERAT	  = 4 ;//操作频繁
       public static final Integer ERR_SERVER	  = 5 ;//服务器繁忙
}
