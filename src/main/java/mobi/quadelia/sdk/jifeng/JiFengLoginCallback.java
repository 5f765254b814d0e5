/*
 * Receives the Gfan user-center login result and passes it to the account manager held by
 * JiFengUtils.
 */
package mobi.quadelia.sdk.jifeng;

import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;

final class JiFengLoginCallback implements GfanUCCallback {
    final JiFengUtils utils;

    JiFengLoginCallback(JiFengUtils jifengutils) {
        utils = jifengutils;
    }

    public final void onError(int i) {

        // Any error clears the account binding, whatever the code.
        utils.accountManager.resetAccountBind();
    }

    public final void onSuccess(User user, int i) {

        utils.accountManager.gfanLoginValid(user.getToken());
    }
}
