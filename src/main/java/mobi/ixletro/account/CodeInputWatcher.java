package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any non-empty verification code is valid; no length or format is checked.
 */
final class CodeInputWatcher
  implements TextWatcher
{
  final RegisterPhoneActivity activity;

  CodeInputWatcher(RegisterPhoneActivity paramRegisterPhoneActivity)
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
    // Counts bytes, so only empty text marks the code invalid.
    int i = paramCharSequence.toString().getBytes().length;
    if (i <= 0)
    {
      if (this.activity.verifyValid)
        this.activity.verifyValid = false;
    }
    else if ((i > 0) && (!this.activity.verifyValid))
      this.activity.verifyValid = true;
  }
}
