/*
 * Receives the server's reply to a wdj payment report and only logs it at error level.
 */
package mobi.quadelia.sdk.wdj;

import android.util.Log;

import mobi.ixletro.image.TextCallback;

final class WanDJTextCallback implements TextCallback{
	final WanDJUtils utils;
	
	WanDJTextCallback(WanDJUtils wanDJUtil){
		utils=wanDJUtil;
	}
	@Override
	public final void textLoaded(String text) {
		Log.e("text", text);
	}
}
