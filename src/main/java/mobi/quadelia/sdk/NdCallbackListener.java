/*
 * NDChannel callback that only logs at error level: code 0 logs success and any other code logs
 * failure.
 */
package mobi.quadelia.sdk;

import android.util.Log;

// Referenced classes of package mobi.quadelia.sdk:
//            J7GameCenter

final class NdCallbackListener implements com.nd.channel.NDChannel.NdChannelCallbackListener {

	NdCallbackListener(J7GameCenter center) {
		this.center = center;
	}

	public final void callback(int code) {

		if (code == 0) {
			Log.e("J7GameCenter", "sucess");
		} else {
			Log.e("J7GameCenter", "fail");
		}
	}

	private final J7GameCenter center;
}
