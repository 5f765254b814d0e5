/*
 * Broadcast receiver that, on any broadcast it receives, opens GameHelperBaseActivity in a new
 * task, passing the clock id as the "id" extra.
 */
package cn.ai.sh.gamehelper.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GameHelperCallAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, GameHelperBaseActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("id", GameHelperService.ID_CLOCK);
		context.startActivity(i);
	}

}
