/*
 * Counts down 60 seconds in 1-second ticks for RegisterPhoneActivity's get-verify button. Each
 * tick disables the button, greys its text and shows the seconds left; on finish it restores white
 * text and the j7_get_verify label and re-enables it. The timer runs only after start() is called.
 */
package mobi.ixletro.account;

import android.os.CountDownTimer;

import mobi.quadelia.util.DeviceUtils;

final class VerifyCodeTimer extends CountDownTimer
{
  final RegisterPhoneActivity activity;

  public VerifyCodeTimer(RegisterPhoneActivity activity)
  {
    super(60000L, 1000L);
    this.activity = activity;
  }

  @Override
  public final void onFinish()
  {
    this.activity.getVerifyButton.setTextColor(this.activity.context.getResources().getColor(DeviceUtils.getResourceId(this.activity.context, "j7_color_white", "color")));
    this.activity.getVerifyButton.setText(this.activity.context.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_get_verify", "string")));
    this.activity.getVerifyButton.setClickable(true);
    this.activity.getVerifyButton.setEnabled(true);
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
    this.activity.getVerifyButton.setClickable(false);
    this.activity.getVerifyButton.setEnabled(false);
    this.activity.getVerifyButton.setTextColor(this.activity.context.getResources().getColor(DeviceUtils.getResourceId(this.activity.context, "j7_color_gray", "color")));
    // Integer division truncates, so 59,400 ms left shows 59, followed by the 秒 suffix.
    this.activity.getVerifyButton.setText(millisUntilFinished / 1000L + "秒");
  }
}
