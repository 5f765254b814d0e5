/*
 * Receives the server's reply to a Dalmeza payment report and only logs it.
 */
package mobi.quadelia.sdk.yyw;

import android.util.Log;

import mobi.ixletro.image.TextCallback;

final class YYWTextCallback implements TextCallback{
	final YYWUtils utils;
	
	YYWTextCallback(YYWUtils yywUtil){
		utils=yywUtil;
	}
	@Override
	public final void textLoaded(String text) {
		Log.e("text", text);
	}
}
