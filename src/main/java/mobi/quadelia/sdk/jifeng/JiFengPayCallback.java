/*
 * Turns a Gfan payment result into a finish code for the pay listener, then reports the code and
 * message to the server through payToAppByQihooCallBack.
 */
package mobi.quadelia.sdk.jifeng;

import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

final class JiFengPayCallback implements GfanPayCallback {
    final JiFengUtils utils;
    String resultCode;
    String resultMessage;

    JiFengPayCallback(JiFengUtils jifengutils) {
        utils = jifengutils;
        // Starts at the failure code "1". Only onSuccess sets "0", and this class never changes
        // the message.
        resultCode = "1";
        resultMessage = "";
    }

    public final void onError(User user) {
        // An error finishes with -3 and success with 0, and each case then reports to the server.
        utils.payListener.finishPayProcess(-3);
        utils.payToAppByQihooCallBack(resultCode, resultMessage);
    }

    public final void onSuccess(User user, Order order) {
        resultCode = "0";
        utils.payListener.finishPayProcess(0);
        utils.payToAppByQihooCallBack(resultCode, resultMessage);
    }
}
