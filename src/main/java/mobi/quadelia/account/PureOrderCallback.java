/*
 * Handles an order response by filling a UCOrder with the private callback data and amount from
 * data. It then passes the order, a success flag and a message to every non-null order listener on
 * the AccountManager.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.uc.UCOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class PureOrderCallback implements TextCallback {
    final AccountManager owner;

    PureOrderCallback(AccountManager owner) {
        this.owner = owner;
    }

    public final void textLoaded(String response) {
        UCOrder order = new UCOrder();
        boolean success = false;
        String message = "";
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("result") == 1) {
                    json = json.getJSONObject("data");
                    order.setPrivateCallback(DeviceUtils.getStringFromJson(json, "privateData"));
                    // amount arrives as a string and is parsed as a float. A parse or JSON error
                    // is caught after the callback data may already be set, leaving success false
                    // and the message empty.
                    order.setAmount(Float.parseFloat(DeviceUtils.getStringFromJson(json, "amount")));
                    success = true;
                } else {
                    message = json.getString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            success = false;
            // Only a missing response sets errorCode and uses the network error string.
            owner.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION;
            message = owner.context.getResources().getString(DeviceUtils.getResourceId(owner.context, "j7_network_error", "string"));
        }
        for (int i = 0; i < owner.arListeners.size(); i++) {
            if (owner.arListeners.get(i) != null)
                owner.arListeners.get(i).PureOrderInfo(success, order, message);
        }
    }

}
