package mobi.quadelia.sdk.yyw;

import com.dalmeza.platform.DalmeZaCallback;
import com.dalmeza.platform.model.User;

/**
 * Sends a successful Dalmeza login to AccountManager for validation; cancel and error are ignored.
 */
final class YYWLoginCallback implements DalmeZaCallback {
    final YYWUtils utils;

    YYWLoginCallback(YYWUtils yywUtil) {
        utils = yywUtil;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(int code) {
    }

    @Override
    public final void onSuccess(User user, int membertype) {
        // Requires sdkHelper to be set, which loginYYW does before starting login.
        utils.sdkHelper.yywLoginValid(user.getUid(), user.getToken());
    }

}
