/*
 * Receives the pay server's reply to payToAppByQihooCallBack and writes it to the Android log.
 */
package mobi.quadelia.sdk.baoruan;

import android.util.Log;

import mobi.ixletro.image.TextCallback;

final class TextLoadedLogger implements TextCallback{
	final BaoRuanUtils utils;
	TextLoadedLogger(BaoRuanUtils u) {
		this.utils = u;
	}

	@Override
	public void textLoaded(String text) {
		Log.e("text", text);
	}

}
