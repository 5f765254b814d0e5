package com.dalmeza.platform;

import com.dalmeza.platform.model.User;

/**
 * 登录、会员中心结果回调
 */
public interface DalmeZaCallback {

	/**
	 * membertype is the value the page passed to onLogin.
	 */
	public void onSuccess(User user, int membertype);

	public void onError(int code);

	public void onCancel();

}
