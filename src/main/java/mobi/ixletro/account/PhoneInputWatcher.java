package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets phoneValid for 1 to 14 bytes.
 */
final class PhoneInputWatcher
  implements TextWatcher
{
  final RegisterPhoneActivity activity;

  PhoneInputWatcher(RegisterPhoneActivity paramRegisterPhoneActivity)
  {
    this.activity = paramRegisterPhoneActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    int i = paramCharSequence.toString().getBytes().length;
    // Longer input keeps the previous flag.
    if (i <= 0)
    {
      if (this.activity.phoneValid)
        this.activity.phoneValid = false;
    }
    else if ((i <= 14) && (i > 0) && (!this.activity.phoneValid))
      this.activity.phoneValid = true;
  }
}
