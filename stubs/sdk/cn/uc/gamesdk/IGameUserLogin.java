/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves.
 * The game's hook that logs a player in with the game's own (old) account.
 */
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String username, String password);
}
