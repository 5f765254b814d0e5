package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button only while the account field has text.
 */
final class ClearButtonWatcher
  implements TextWatcher
{
  final AccountBindActivity activity;

  ClearButtonWatcher(AccountBindActivity paramAccountBindActivity)
  {
    this.activity = paramAccountBindActivity;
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
    if (paramCharSequence.length() == 0)
    {
      // INVISIBLE, not GONE, so the layout does not shift.
      this.activity.clearAccountButton.setVisibility(4);
      return;
    }
    this.activity.clearAccountButton.setVisibility(0);
  }
}
