/*
 * Reads an upgrade-check reply into manager fields and a status code. It then calls upgrade on
 * each entry of atListeners with the code, an error text and a flag telling whether a notice text
 * was received.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级状态检查接口的处理器
 */
final class UpgradeCheckHandler implements TextCallback {

	final AccountManager manager;

	UpgradeCheckHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public final void textLoaded(final String response) {
		int statusCode = -1;
		boolean isSuccess = false;
		String error = "";
		if (response != null) {
			try {
				final JSONObject json = new JSONObject(response);
				// 获取升级状态
				final int result = DeviceUtils.getIntFromJson(json, "result");
				// A result other than 1 leaves statusCode -1, isSuccess false and error empty; msg
				// is not read here.
				if (result == 1) {
					final JSONObject data = json.getJSONObject("data");
					manager.dkSession = DeviceUtils.getStringFromJson(data,
							"downUrl");
					String upgradeStatus = DeviceUtils.getStringFromJson(data,
							"updateType");
					manager.gfanToken = DeviceUtils.getStringFromJson(data,
							"description");
					String homepageTip = DeviceUtils.getStringFromJson(data,
							"noticeContent");
					if (!"".equals(homepageTip)) {
						// yywToken is replaced only by a non-empty noticeContent, so an empty
						// notice keeps the previous value.
						manager.yywToken = homepageTip;
						isSuccess = true;
					} else {
						isSuccess = false;
					}
					if (!"".equals(upgradeStatus)) {
						// Only updateType "0" or "1" changes statusCode; for example, "1" with an
						// empty notice yields upgrade(1, "", false), while "2" keeps -1.
						if ("0".equals(upgradeStatus)) {
							statusCode = 0;
						} else if ("1".equals(upgradeStatus)) {
							statusCode = 1;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			error = manager.context
					.getResources()
					.getString(
							DeviceUtils.getResourceId(manager.context,
									"j7_network_error", "string"));
		}
		// 调用前端应用注册的回调
		for (int i = 0; i < manager.atListeners.size(); i++) {
			if (manager.atListeners != null) {
				manager.atListeners.get(i).upgrade(statusCode, error, isSuccess);
			}
		}
	}

}
