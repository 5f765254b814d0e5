/*
 * Drives the bind-phone screen's get-verify button through a 60-second wait. Each tick disables
 * the button, greys its text and shows the seconds left. When the timer finishes, it restores the
 * white colour, the original label and the button's clickability.
 */
package mobi.ixletro.account;

import android.os.CountDownTimer;

import mobi.quadelia.util.DeviceUtils;

final class SmsCountdownTimer extends CountDownTimer {
    final AccountBindPhoneActivity activity;

    public SmsCountdownTimer(AccountBindPhoneActivity accountBindPhoneActivity) {
        // The total is 60000 ms with a 1000 ms interval, so a tick fires about once a second until
        // the minute is up.
        super(60000, 1000);
        activity = accountBindPhoneActivity;
    }

    @Override
    public final void onFinish() {
        activity.getVerifyButton.setTextColor(activity.context.getResources().getColor(DeviceUtils.getResourceId(activity.context, "j7_color_white", "color")));
        activity.getVerifyButton.setText(activity.context.getResources().getString(DeviceUtils.getResourceId(activity.context, "j7_get_verify", "string")));
        activity.getVerifyButton.setClickable(true);
        activity.getVerifyButton.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.getVerifyButton.setClickable(false);
        activity.getVerifyButton.setEnabled(false);
        activity.getVerifyButton.setTextColor(activity.context.getResources().getColor(DeviceUtils.getResourceId(activity.context, "j7_color_gray", "color")));
        // Integer division truncates, so for example 42500 ms left shows 42 followed by the unit
        // suffix.
        activity.getVerifyButton.setText(millisUntilFinished / 1000 + "秒");
    }

}
