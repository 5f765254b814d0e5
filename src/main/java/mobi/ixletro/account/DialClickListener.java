/*
 * Opens the phone dialer prefilled with the service number from the string resources. ACTION_DIAL
 * only fills in the number, so the user still places the call and no call permission is needed.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.quadelia.util.DeviceUtils;

final class DialClickListener implements View.OnClickListener {
    final AccountHomeActivity activity;

	DialClickListener(AccountHomeActivity accountHomeActivity) {
		activity = accountHomeActivity;
	}
    @Override
    public final void onClick(View v) {
        String servicePhoneNumber = activity.getResources().getString(DeviceUtils.getResourceId(activity.context, "j7_service_phone_number", "string"));
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + servicePhoneNumber));
        activity.startActivity(dialIntent);
    }

}
