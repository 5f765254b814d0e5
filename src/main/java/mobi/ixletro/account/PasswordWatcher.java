/*
 * Validates RegisterActivity's password field on each edit, setting passwordValid and rewriting
 * pwdHintView to say how many more characters are needed or how many remain.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.quadelia.util.DeviceUtils;

final class PasswordWatcher
  implements TextWatcher
{
  final RegisterActivity activity;

  PasswordWatcher(RegisterActivity activity)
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
    // Length is in bytes of the default charset, so a character outside ASCII counts as several
    // toward the 6 and 14 limits.
    int i = s.toString().getBytes().length;
    if (i < 6)
    {
      if (this.activity.passwordValid)
        this.activity.passwordValid = false;
      if (i == 0)
      {
        this.activity.pwdHintView.setText(DeviceUtils.getResourceId(this.activity.context, "j7_pwdinput_hint", "string"));
        return;
      }
      // With 4 bytes entered, the j7_user_input_need text is formatted with 2.
      this.activity.pwdHintView.setText(String.format(this.activity.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_user_input_need", "string")), new Object[] { Integer.valueOf(6 - i) }));
      return;
    }
    // From 6 to 14 bytes the password is valid, and 10 bytes shows 4 remaining; above 14, neither
    // the flag nor the hint changes.
    if ((i <= 14) && (i >= 6))
    {
      if (!this.activity.passwordValid)
        this.activity.passwordValid = true;
      int j = 14 - i;
      this.activity.pwdHintView.setText(String.format(this.activity.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_user_input_can", "string")), new Object[] { Integer.valueOf(j) }));
    }
  }
}
