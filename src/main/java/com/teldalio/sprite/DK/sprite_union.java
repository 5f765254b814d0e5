package com.teldalio.sprite.DK;

import android.app.Activity;
import android.os.Bundle;

import com.teldalio.sprite.PlatformSDKManager;

/**
 * The game's main Activity: loads the game's native library and hands itself to the platform SDK.
 */
public class sprite_union extends Activity {
	public static Activity mActivity;

	static {
		// Loaded once, when the class is first initialised, before any onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept statically for other code to reach; each new instance replaces the previous one.
		mActivity = this;
		PlatformSDKManager.initPlatformSDK(this);
	}
}
