/*
 * Stand-in for the 91 (NdChannel) SDK (com.nd.channel.NDChannel), which no registry serves.
 * Only its callback type is named by the game.
 */
package com.nd.channel;

public class NDChannel {
	public interface NdChannelCallbackListener {
		void callback(int code);
	}
}
