/*
 * Validates RegisterActivity's account field on each edit, setting accountValid and rewriting
 * userHintView, with the j7_userinput_hint text when empty or, for 1 to 14 bytes, the
 * j7_user_input_can count of bytes left.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.quadelia.util.DeviceUtils;

final class UsernameWatcher
  implements TextWatcher
{
  final RegisterActivity activity;

  UsernameWatcher(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Length counts bytes in the default charset, so non-ASCII characters use more of the 14-byte
    // limit.
    int i = s.toString().getBytes().length;
    if (i <= 0)
    {
      if (this.activity.accountValid)
        this.activity.accountValid = false;
      int j = 1 - i;
      if (i == 0)
      {
        this.activity.userHintView.setText(DeviceUtils.getResourceId(this.activity.context, "j7_userinput_hint", "string"));
        return;
      }
      this.activity.userHintView.setText(String.format(this.activity.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_user_input_need", "string")), new Object[] { Integer.valueOf(j) }));
      return;
    }
    // Past 14 bytes, neither the flag nor the hint changes.
    if ((i <= 14) && (i > 0))
    {
      if (!this.activity.accountValid)
        this.activity.accountValid = true;
      // With 5 bytes entered, the hint is formatted with 9 remaining.
      int k = 14 - i;
      this.activity.userHintView.setText(String.format(this.activity.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_user_input_can", "string")), new Object[] { Integer.valueOf(k) }));
    }
  }
}
