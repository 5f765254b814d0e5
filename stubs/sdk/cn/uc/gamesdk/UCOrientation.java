/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
