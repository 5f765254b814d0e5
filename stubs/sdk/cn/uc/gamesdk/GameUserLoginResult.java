/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves.
 * What the game's old-account hook (IGameUserLogin) answers: a result code (0 = ok) and the session id.
 */
package cn.uc.gamesdk;

public class GameUserLoginResult {
	int loginResult;
	String sid;

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
