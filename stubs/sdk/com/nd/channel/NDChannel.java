/*
 * Stand-in for the 91 (NdChannel) SDK (com.nd.channel.NDChannel), which no registry serves.
 * Its callback type, and the channel report the game sends once at start on a 91 build (isCall91=1):
 * a plain local stand-in that takes the report and answers 0 (reported) on the main thread, after the
 * call returns.
 */
package com.nd.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NDChannel {
	public interface NdChannelCallbackListener {
		void callback(int code);
	}

	public static void NdUploadChannelId(Context context, final NdChannelCallbackListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.callback(0);
			}
		});
	}
}
