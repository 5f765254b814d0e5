/*
 * Handles a tap by reading a phone number from a string resource looked up by name and opening the
 * system dialer with that number filled in.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.quadelia.util.DeviceUtils;

/**
 *点击“人工客服”调用手机拨号功能
 */
final class CallServiceListener implements View.OnClickListener 
{
	final AccountBindActivity activity;
	
	CallServiceListener(AccountBindActivity bindActivity) {
		this.activity = bindActivity;
	}

	@Override
	public final void onClick(View view) {
		String phoneNumber = activity.getResources().getString(DeviceUtils.getResourceId(activity.context,"j7_service_phone_number", "string"));
		// ACTION_DIAL only opens the dialer, so the user still has to place the call.
		Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
		activity.startActivity(intent);
	}
}
