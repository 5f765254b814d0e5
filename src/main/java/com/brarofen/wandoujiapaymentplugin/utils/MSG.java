package com.brarofen.wandoujiapaymentplugin.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps server error codes to user-facing Chinese text. A code listed below with no entry in
 * msgMap, such as SUCCESS or AUTH_LOGIN_FAILED, passes through trans unchanged.
 */
public class MSG {
	/**
	 * Returns null for null input. Any exception is logged, and the message is returned as it
	 * stood before the failing step.
	 */
	public static final String trans(String msg){
		try {
			if(msg != null) {
				// Matching is by substring, so a raw server message that merely contains a code is
				// replaced by that code's text. If it contains several codes, the one used depends
				// on HashMap iteration order.
				for(String key : msgMap.keySet()) {
					if(msg.contains(key)) {
						msg = msgMap.get(key);
						break;
					}
				}
				// No mapped text contains an ASCII colon, so this step only changes messages that
				// matched no code. Only the second part is kept, so "E1:bad card:retry" becomes
				// "bad card". A message such as "E1:" splits to one element, throws, and is
				// returned whole.
				if(msg.indexOf(":") > -1) {
					String[] splits = msg.split(":");
					msg = splits[1];
				}
			}
		} catch (Exception e) {
			Log.w("MSG", e);
		}
		return msg;
	}	
	
	/**
	 * Like trans, but yields the matched code itself instead of its text, so callers can compare
	 * the result against the constants. Codes contain no colon, so the colon step again applies
	 * only when nothing matched.
	 */
	public static String trim(String msg) {
		try {
			if(msg != null) {
				for(String key : msgMap.keySet()) {
					if(msg.contains(key)) {
						msg = key;
						break;
					}
				}
				if(msg.indexOf(":") > -1) {
					String[] splits = msg.split(":");
					msg = splits[1];
				}
			}
		} catch (Exception e) {
			Log.w("MSG", e);
		}		
		return msg;
	}
	
	public static final String SUCCESS = "SUCCESS";
	/**
	 * 授权登录失败
	 */
	public static final String AUTH_LOGIN_FAILED = "AUTH_LOGIN_FAILED";
	/**
	 * 当订单号为空时
	 */
	public static final String ILLEGAL_ORDERID_EMPTY = "ILLEGAL_ORDERID_EMPTY";
	/**
	 * 当订单号不存在时
	 */
	public static final String ILLEGAL_ORDERID_NOTEXISTED = "ILLEGAL_ORDERID_NOTEXISTED";
	/**
	 * 当订单号已存在时
	 */
	public static final String ILLEGAL_ORDERID_EXISTED = "ILLEGAL_ORDERID_EXISTED";
	/**
	 * 当订单被处理过以后的提示
	 */	
	public static final String ILLEGAL_ORDER_PROCESSED = "ILLEGAL_ORDER_PROCESSED";
	/**
	 * 当账户信息为空时
	 */
	public static final String ILLEGAL_BUYEREMAIL_EMPTY = "ILLEGAL_BUYEREMAIL_EMPTY";
	/**
	 * 当充值卡金额不足时
	 */
	public static final String ILLEGAL_CARDMONEY_NOTENOUGH = "ILLEGAL_CARDMONEY_NOTENOUGH";
	/**
	 * 神州付充值失败
	 */
	public static final String SHENZHOUPAY_FAILED  = "SHENZHOUPAY_FAILED";
	/**
	 * 神州付网关处理过程中
	 */
	public static final String SHENZHOUPAY_PROCESSING  = "SHENZHOUPAY_PROCESSING";
	/**
	 * 神州付网关尝试超时
	 */
	public static final String SHENZHOUPAY_TIMEOUT  = "SHENZHOUPAY_TIMEOUT";
	public static final String ILLEGAL_PASSWORD_ILLEGAL = "ILLEGAL_PASSWORD_ILLEGAL";
	public static final String ILLEGAL_PN_INCORRECT = "ILLEGAL_PN_INCORRECT";
	/**
	 * 当密码和充值卡号不存在时
	 */
	public static final String ILLEGAL_PN_PASSWORD_INVALID = "ILLEGAL_PN_PASSWORD_INVALID";
	/**
	 * 当签名串为空时
	 */
	public static final String ILLEGAL_SIGN_EMPTY = "ILLEGAL_SIGNTYPE_FORMAT";
	/**
	 * 当签名类型格式非法时
	 */
	public static final String ILLEGAL_SIGNTYPE_FORMAT = "ILLEGAL_SIGNTYPE_FORMAT";	
	/**
	 * 当金额非法时
	 */
	public static final String ILLEGAL_MONEY_FORMAT = "ILLEGAL_MONEY_FORMAT";		
	/**
	 * 当验签名不相等时
	 */
	public static final String ILLEGAL_SIGN_NOTEQUALS = "ILLEGAL_SIGN_NOTEQUALS";	
	
	/**
	 * 当订单描述过长时
	 */
	public static final String ILLEGAL_ORDERDESC_OVERLENGTH = "ILLEGAL_ORDERDESC_OVERLENGTH";	
	
	/**
	 * 当订单名称过长时
	 */
	public static final String ILLEGAL_ORDERNAME_OVERLENGTH = "ILLEGAL_ORDERNAME_OVERLENGTH";	

	/**
	 * 当订单描述为空时
	 */
	public static final String ILLEGAL_ORDERDESC_EMPTY = "ILLEGAL_ORDERDESC_EMPTY";	
	
	/**
	 * 当订单名称为空时
	 */
	public static final String ILLEGAL_ORDERNAME_EMPTY = "ILLEGAL_ORDERNAME_EMPTY";	
	
	/**
	 * 当内容为空时
	 */
	public static final String ILLEGAL_CONTENT_EMPTY = "ILLEGAL_CONTENT_EMPTY";
	
	/**
	 * 当用户的会话凭证非法时
	 */
	public static final String ILLEGAL_USER_COOKIE = "ILLEGAL_USER_COOKIE";
	
	/**
	 * 用户放弃登录
	 */ 
	public static final String USER_CANCEL_LOGIN = "USER_CANCEL_LOGIN";
	
	/**
	 * 支付宝支付失败
	 */
	public static final String ALIPAY_FAILED = "ALIPAY_FAILED";
	
	/**
	 * APPKEY为空
	 */
	public static final String ILLEGAL_APPKEY_EMPTY = "ILLEGAL_APPKEY_EMPTY";
	
	/**
	 * APPKEY不存在
	 */
	public static final String ILLEGAL_APPKEY_NOTEXIST = "ILLEGAL_APPKEY_NOTEXIST";
	
	/**
	 * 用户取消支付
	 */
	public static final String USER_CANCEL_PAY = "USER_CANCEL_PAY";
	 
	/**
	 * 网络连接失败
	 */
	public static final String NETWORK_ERROR = "NETWORK_ERROR";	
	
	/**
	 * 服务器异常
	 */
	public static final String SERVER_ERROR = "SERVER_ERROR";
	
	/**
	 * 请重新创建订单
	 */
	public static final String REQUIRE_RECREATE_ORDER = "REQUIRE_RECREATE_ORDER";
	
	/**
	 * 账户余额不足
	 */
	public static final String ILLEGAL_BALANCE_NOTENOUGH = "ILLEGAL_BALANCE_NOTENOUGH";
	
	/**
	 * 支付宝的验签名失败
	 */
	public static final String ALIPAY_RSA_ERROR = "ALIPAY_RSA_ERROR";
	
	/**
	 * 支付宝支付成功
	 */
	public static final String ALIPAY_SUCCESS = "ALIPAY_SUCCESS";
	
	/**
	 * 需要输入图形验证码
	 */
	public static final String ILLEGAL_CAPTCHA_NEED = "ILLEGAL_CAPTCHA_NEED";
	
	/**
	 * 充值卡金额不足以支付本订单
	 */
	public static final String ILLEGAL_CARDMONEY_ALLINTOBALANCE = "ILLEGAL_CARDMONEY_ALLINTOBALANCE";
	
	/**
	 * APPKEY未审核
	 */
	public static final String ILLEGAL_APPKEY_NOTAUDIT = "ILLEGAL_APPKEY_NOTAUDIT";
	
	/**
	 * Public and mutable, so entries put here from elsewhere change what trans and trim recognise.
	 */
	public static final Map<String,String> msgMap = new HashMap<String,String>();
	
	static{
		// Some codes are registered as literals with no matching constant, and trans and trim
		// still recognise them.
		msgMap.put(ILLEGAL_ORDERID_NOTEXISTED, "订单号不存在");
		msgMap.put(ILLEGAL_ORDERID_EMPTY, "订单号为空");
		msgMap.put(ILLEGAL_ORDER_PROCESSED, "该订单已经支付成功");
		msgMap.put(ILLEGAL_BUYEREMAIL_EMPTY, "账户信息为空");
		msgMap.put(ILLEGAL_CARDMONEY_NOTENOUGH, "充值卡余额不够");
		msgMap.put(SHENZHOUPAY_FAILED, "充值卡支付失败");
		msgMap.put(SHENZHOUPAY_TIMEOUT, "充值卡支付等待运营商超时");
		msgMap.put(ILLEGAL_PASSWORD_ILLEGAL, "密码错误");
		msgMap.put(ILLEGAL_PN_INCORRECT, "充值卡号错误");
		msgMap.put("ILLEGAL_CARD_OUTOFDATE", "充值卡过期");
		msgMap.put("ILLEGAL_CARD_NOTSUPPORT", "不支持该支付卡支付");
		msgMap.put("ILLEGAL_CARD_INFO", "充值卡卡号不正确");
		msgMap.put(USER_CANCEL_LOGIN, "用户放弃登录");
		msgMap.put(ALIPAY_FAILED, "支付宝支付失败");
		msgMap.put(USER_CANCEL_PAY, "用户放弃支付");
		msgMap.put(NETWORK_ERROR, "网络连接失败");
		msgMap.put(SERVER_ERROR, "服务器异常");
		msgMap.put(REQUIRE_RECREATE_ORDER, "请重新创建订单");
		msgMap.put(ILLEGAL_BALANCE_NOTENOUGH, "账户余额不足");
		msgMap.put("ILLEGAL_INCORRECT_CARDMONEY", "充值卡面额不正确");
		msgMap.put(ILLEGAL_CARDMONEY_ALLINTOBALANCE, "充值卡金额不足支付本订单");
		msgMap.put(ILLEGAL_CAPTCHA_NEED, "请输入图形验证码");
		msgMap.put("ILLEGAL_OUTTRADENO_OVERLENGTH", "外部订单号过长");
		msgMap.put(ALIPAY_RSA_ERROR, "支付宝签名验证失败");
		msgMap.put(ILLEGAL_APPKEY_NOTAUDIT, "APPKEY未审核，请联系Fabrikam");
	}
	
}
