package mobi.quadelia.sdk.yyw;

import com.dalmeza.platform.DalmeZaCallback;
import com.dalmeza.platform.model.User;

import mobi.quadelia.sdk.J7ErrorCode;
import mobi.quadelia.sdk.J7GameCenter;

/**
 * Sends a successful Dalmeza login to AccountManager for validation; a cancel ends the login as on the
 * other channels (-1), an error ends it as failed (-2).
 */
final class YYWLoginCallback implements DalmeZaCallback {
    final YYWUtils utils;

    YYWLoginCallback(YYWUtils yywUtil) {
        utils = yywUtil;
    }

    @Override
    public final void onCancel() {
        utils.sdkHelper.cancelAccountBind();
    }

    @Override
    public final void onError(int code) {
        J7GameCenter.getInstance().loginResult(J7ErrorCode.ERROR_LOGIN_FAIL);
    }

    @Override
    public final void onSuccess(User user, int membertype) {
        // Requires sdkHelper to be set, which loginYYW does before starting login.
        utils.sdkHelper.yywLoginValid(user.getUid(), user.getToken());
    }

}
