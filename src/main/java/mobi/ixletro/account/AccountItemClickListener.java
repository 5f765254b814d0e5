/*
 * Fills the password field when an entry is picked from the account drop-down. The picked name
 * goes to the activity's account manager, and the decrypted value it returns replaces the password
 * text.
 */
package mobi.ixletro.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;


import mobi.quadelia.util.DeviceUtils;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountHomeActivity activity;

    AccountItemClickListener(AccountHomeActivity accountHomeActivity) {
        activity = accountHomeActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The field is looked up by resource name on every click instead of being cached.
        EditText passwordView = (EditText) activity.findViewById(DeviceUtils.getResourceId(activity.context, "j7_pwd_input",
                "id"));
        // The position is in the filtered drop-down list, so the name is read from it.
        passwordView.setText(activity.accountManager.getDecryptedValue((String) parent.getItemAtPosition(position)));
    }
}
