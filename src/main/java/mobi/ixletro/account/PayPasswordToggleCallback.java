/*
 * Turns a pay-password toggle into a code for UserDataModifyActivity.postWhat: 10 when switched on
 * and 9 when off, which UserDataModifyHandler maps to showing the modify or the init button.
 */
package mobi.ixletro.account;

import mobi.quadelia.widget.ToggleCallback;

final class PayPasswordToggleCallback
  implements ToggleCallback
{
  final UserDataModifyActivity activity;

  PayPasswordToggleCallback(UserDataModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onToggled(boolean on)
  {
    if (on)
    {
      this.activity.postWhat(10);
      return;
    }
    this.activity.postWhat(9);
  }
}
