package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.uc.UCOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class PureOrderCallback implements TextCallback {
    final AccountManager owner;

    PureOrderCallback(AccountManager accountmanager) {
        owner = accountmanager;
    }

    /**
     * Listeners always receive a non-null order object; on failure it is just left unfilled.
     */
    public final void textLoaded(String s) {
        UCOrder ucorder = new UCOrder();
        boolean flag = false;
        String s1 = "";
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("result") == 1) {
                    jsonObject = jsonObject.getJSONObject("data");
                    ucorder.setPrivateCallback(DeviceUtils.getStringFromJson(jsonObject, "privateData"));
                    // A missing or non-numeric amount throws here; the broad catch below turns it
                    // into a failure with an empty message.
                    ucorder.setAmount(Float.parseFloat(DeviceUtils.getStringFromJson(jsonObject, "amount")));
                    flag = true;
                } else {
                    s1 = jsonObject.getString("msg");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            flag = false;
            // Only the null-response path sets errorCode; a server or parse failure leaves it
            // unchanged.
            owner.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION;
            s1 = owner.context.getResources().getString(DeviceUtils.getResourceId(owner.context, "j7_network_error", "string"));
        }
        for (int i = 0; i < owner.arListeners.size(); i++) {
            if (owner.arListeners.get(i) != null)
                owner.arListeners.get(i).PureOrderInfo(flag, ucorder, s1);
        }
    }

}
