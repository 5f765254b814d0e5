/*
 * Acts on failures only, passing the message to sendResultMessage with verifyState, one of the two
 * codes RegisterPhoneHandler shows as a prompt; success does nothing.
 */
package mobi.ixletro.account;

import mobi.quadelia.account.ResultListener;

final class PhoneErrorCallback
  implements ResultListener
{
  final RegisterPhoneActivity activity;

  PhoneErrorCallback(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onOutcome(boolean success, String message)
  {
    if (!success)
      RegisterPhoneActivity.sendResultMessage(this.activity, this.activity.verifyState, message);
  }
}
