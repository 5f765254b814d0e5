package mobi.quadelia.sdk.yyw;

import com.dalmeza.platform.DalmeZaCallback;
import com.dalmeza.platform.model.User;

/**
 * Passed when opening the Dalmeza member centre; all results are ignored.
 */
final class YYWMemberCallback implements DalmeZaCallback {
    final YYWUtils utils;

    YYWMemberCallback(YYWUtils yywUtil) {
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

    }
}
