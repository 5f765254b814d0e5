/*
 * Keeps the bind-phone activity's verifyValid flag in step with the verify code field as its text
 * changes.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordLengthTextWatcher implements TextWatcher {
    final AccountBindPhoneActivity activity;
    
    PasswordLengthTextWatcher(AccountBindPhoneActivity accountBindPhoneActivity) {
        activity = accountBindPhoneActivity;
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is counted in bytes of the platform default charset, not in characters. For
        // example, a 6-digit ASCII code gives 6 and sets the flag, empty text clears it, and more
        // than 14 bytes leaves the flag unchanged.
        int length = s.toString().getBytes().length;
        if (length <= 0) {
            if (activity.verifyValid) {
                activity.verifyValid = false;
            }
        } else {
            if ((length <= 14) && (length > 0)) {
                if (!activity.verifyValid) {
                    activity.verifyValid = true;
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

}
