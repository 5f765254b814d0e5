package mobi.ixletro.account;

import mobi.quadelia.account.ResultListener;

/**
 * Posts a prompt only on failure, tagged with verifyState as the message what.
 */
final class PhoneErrorCallback
  implements ResultListener
{
  final RegisterPhoneActivity activity;

  PhoneErrorCallback(RegisterPhoneActivity paramRegisterPhoneActivity)
  {
    this.activity = paramRegisterPhoneActivity;
  }

  @Override
  public final void onOutcome(boolean paramBoolean, String paramString)
  {
    if (!paramBoolean)
      RegisterPhoneActivity.sendResultMessage(this.activity, this.activity.verifyState, paramString);
  }
}
