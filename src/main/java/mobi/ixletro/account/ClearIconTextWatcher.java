/*
 * Keeps the home screen's account clear button in step with the account text: hidden when the text
 * is empty, shown otherwise.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearIconTextWatcher implements TextWatcher {
    final AccountHomeActivity activity;

    ClearIconTextWatcher(AccountHomeActivity accountHomeActivity) {
        activity = accountHomeActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
        // shift as the button appears and disappears.
        if (s.length() == 0) {
            activity.clearAccountButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearAccountButton.setVisibility(View.VISIBLE);
        }
    }
}
