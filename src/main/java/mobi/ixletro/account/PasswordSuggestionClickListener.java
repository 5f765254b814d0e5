/*
 * Fills the bind screen's password field when a drop-down entry is picked, using the value the
 * account binder returns for an empty key. The picked position and item are not used, so the same
 * call is made whatever entry was chosen.
 */
package mobi.ixletro.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import mobi.quadelia.util.DeviceUtils;

final class PasswordSuggestionClickListener implements AdapterView.OnItemClickListener {
    final AccountBindActivity activity;

    PasswordSuggestionClickListener(AccountBindActivity accountBindActivity) {
        activity = accountBindActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((EditText) activity.findViewById(DeviceUtils.getResourceId(activity.context, "j7_pwd_input",
                "id"))).setText(activity.accountBinder.getDecryptedValue(""));
    }
}
