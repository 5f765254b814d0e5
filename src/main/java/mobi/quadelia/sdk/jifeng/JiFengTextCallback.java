/*
 * Logs the server's reply to the pay-result report at error level under the tag "text", and does
 * nothing else.
 */
package mobi.quadelia.sdk.jifeng;

import android.util.Log;

import mobi.ixletro.image.TextCallback;

final class JiFengTextCallback implements TextCallback {
    final JiFengUtils utils;

    JiFengTextCallback(JiFengUtils jifengutils) {
        utils = jifengutils;
    }

    public final void textLoaded(String s) {
        Log.e("text", s);
    }
}
