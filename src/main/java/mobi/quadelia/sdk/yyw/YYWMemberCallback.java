package mobi.quadelia.sdk.yyw;

import com.dalmeza.platform.DalmeZaCallback;
import com.dalmeza.platform.model.User;

/**
 * Passed when opening the Dalmeza member centre; whatever the result, the page is closed, so its
 * Activity (DummyActivity) is closed too and the game is on top again.
 */
final class YYWMemberCallback implements DalmeZaCallback {
    final YYWUtils utils;

    YYWMemberCallback(YYWUtils yywUtil) {
        utils = yywUtil;
    }

    @Override
    public final void onCancel() {
        utils.activity.finish();
    }

    @Override
    public final void onError(int code) {
        utils.activity.finish();
    }

    @Override
    public final void onSuccess(User user, int membertype) {
        utils.activity.finish();
    }
}
