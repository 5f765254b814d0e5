/*
 * Keeps AccountBindActivity's clear-account button in step with the watched field: hidden while
 * the text is empty, shown once it has any character.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonWatcher
  implements TextWatcher
{
  final AccountBindActivity activity;

  ClearButtonWatcher(AccountBindActivity activity)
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
    if (s.length() == 0)
    {
      // INVISIBLE rather than GONE keeps the button's space in the layout, so the row does not
      // shift as text appears or disappears.
      this.activity.clearAccountButton.setVisibility(View.INVISIBLE);
      return;
    }
    this.activity.clearAccountButton.setVisibility(View.VISIBLE);
  }
}
