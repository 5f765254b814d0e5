/*
 * Static entry points for a host app. init stores the user id and name in shared static cache
 * fields and then starts GameHelperService, while the other three methods only send named
 * broadcasts to hide or show the pop window or close the service.
 */
package cn.ai.sh.gamehelper.sdk;

import android.content.Context;
import android.content.Intent;

import cn.zennemex.sh.gamehelper.constant.CacheDate;

public class GameHlperProvider {
	
	public static void init(Context context,String userid,String username) {
		Intent i = new Intent(context, GameHelperService.class);
		CacheDate.USERID = userid;
		CacheDate.USERNAME = username;
		context.startService(i);
	}
	
	public static void hidetip(Context context) {
		Intent i = new Intent("action_hidden_pop_window");
		context.sendBroadcast(i);
	}
	
	public static void showtip(Context context) {
		Intent i = new Intent("action_show_pop_window");
		context.sendBroadcast(i);
	}
	
	public static void destory(Context context) {
		Intent i = new Intent("action_close_pop_service");
		context.sendBroadcast(i);

	}

}
