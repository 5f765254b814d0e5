/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves.
 * Callback of every UC SDK call: the game's listeners override callback(int, Object).
 */
package cn.uc.gamesdk;

public interface UCCallbackListener {
	void callback(int code, Object data);
}
