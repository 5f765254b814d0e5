/*
 * Sets RegisterPhoneActivity.phoneValid from the phone field's byte length: false when empty, true
 * for 1 to 14 bytes.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneInputWatcher
  implements TextWatcher
{
  final RegisterPhoneActivity activity;

  PhoneInputWatcher(RegisterPhoneActivity activity)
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
    int i = s.toString().getBytes().length;
    if (i <= 0)
    {
      if (this.activity.phoneValid)
        this.activity.phoneValid = false;
    }
    else if ((i <= 14) && (i > 0) && (!this.activity.phoneValid))
      this.activity.phoneValid = true;
  }
}
