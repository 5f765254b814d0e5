/*
 * Handles balance and charge results for the account home screen. A balance reply re-enables the
 * refresh button, then either stores the new balance or shows a short failure toast. It then
 * rewrites the balance label from the stored value, so after a failure the last known balance is
 * still shown.
 */
package mobi.ixletro.account;

import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.account.PaymentCallback;
import mobi.quadelia.util.DeviceUtils;

final class BalanceCallbackImpl implements PaymentCallback {
    final AccountHomeActivity activity;

    BalanceCallbackImpl(AccountHomeActivity accountHomeActivity) {
        activity = accountHomeActivity;
    }

    @Override
    public final void balanceGot(boolean result, int joyCoin) {
        if (activity.refreshButton != null) {
            activity.refreshButton.setEnabled(true);
        }
        if (result) {
            activity.balance = joyCoin;
        } else {
            Toast.makeText(
                    activity.context,
                    DeviceUtils.getResourceId(activity.context, "j7_get_balance_fail",
                            "string"), Toast.LENGTH_SHORT).show();
        }

        TextView balanceView = (TextView) activity.findViewById(DeviceUtils.getResourceId(activity.context,
                "j7_balance", "id"));
        if (balanceView != null) {
            balanceView.setText(String.format(activity.getResources().getString(
                    DeviceUtils.getResourceId(activity.context, "j7_account_balance_format", "string")), activity.balance));
        }
    }

    @Override
    public final void chargeResult(boolean result, int joyCoin, String message) {
        // Charge messages equal to "AliPay" or "MO9" are dropped. Any other message is posted as a
        // status message for the home handler to show in a dialog.
        if (!message.equals("AliPay") && !message.equals("MO9")) {
            activity.postMessage(activity.statusWhat, message);
        }
    }

    @Override
    public final void payResult(boolean isSuccess, int price, String message) {
    }
}
