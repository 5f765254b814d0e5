/*
 * Sets the bind-phone activity's phoneValid flag from the phone field's text. Empty text clears
 * the flag, and 1 to 14 bytes sets it.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneLengthTextWatcher implements TextWatcher {
    final AccountBindPhoneActivity activity;

    PhoneLengthTextWatcher(AccountBindPhoneActivity accountBindPhoneActivity) {
        activity = accountBindPhoneActivity;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Bytes are counted in the default charset. For example, 11 ASCII digits give 11 and mark
        // the number valid, while 15 or more bytes leave the flag at its last value.
        int length = s.toString().getBytes().length;
        if (length <= 0) {
            if (activity.phoneValid) {
                activity.phoneValid = false;
            }
        } else if ((length <= 14) && (length > 0)) {
            if (!activity.phoneValid) {
                activity.phoneValid = true;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
