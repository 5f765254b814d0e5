/*
 * Receives the pay server's reply to payToAppByQihooCallBack and writes it to the Android log.
 */
package mobi.quadelia.sdk.dj;

import android.util.Log;

import mobi.ixletro.image.TextCallback;

final class TextLoadedLogger implements TextCallback{
	final DjUtils utils;
	TextLoadedLogger(DjUtils u) {
		this.utils = u;
	}

	@Override
	public void textLoaded(String text) {
		Log.e("text", text);
	}

}
