/*
 * Sets RegisterPhoneActivity.verifyValid to whether the verification code field holds any text,
 * updating it on each edit.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeInputWatcher
  implements TextWatcher
{
  final RegisterPhoneActivity activity;

  CodeInputWatcher(RegisterPhoneActivity activity)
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
    // Length is counted in bytes of the default charset; only zero versus nonzero matters here, so
    // the charset cannot change the outcome.
    int i = s.toString().getBytes().length;
    if (i <= 0)
    {
      if (this.activity.verifyValid)
        this.activity.verifyValid = false;
    }
    else if ((i > 0) && (!this.activity.verifyValid))
      this.activity.verifyValid = true;
  }
}
