/*
 * Handles the middleware login response. On a result of 1 it copies the user's profile and session
 * fields from data onto the AccountManager and marks it logged in. Every non-null middleware
 * listener then gets the success flag and a message. After that, the local app sync service is
 * started whatever the outcome.
 */
package mobi.quadelia.account;

import android.content.Intent;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MiddlewareLoginCallback implements TextCallback {
    final AccountManager owner;

    MiddlewareLoginCallback(AccountManager owner) {
        this.owner = owner;
    }


    public final void textLoaded(String response) {
        boolean success = true;
        String message;
        if(response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // Any result other than 1 counts as failure, and the server's msg becomes the
                // message.
                int result = DeviceUtils.getIntFromJson(json, "result");
                if(result == 1) {
                    // A missing data object throws here, before any field is copied, and ends as a
                    // failure with an empty message.
                    json = json.getJSONObject("data");
                    owner.sex = DeviceUtils.parseIntFromJson(json, "sex");
                    owner.photo = DeviceUtils.getIntFromJson(json, "photo");
                    owner.photoUrl = DeviceUtils.getStringFromJson(json, "photoUrl");
                    DeviceUtils.getStringFromJson(json, "nickName");
                    owner.phoneNumber = DeviceUtils.getStringFromJson(json, "phoneNumber");
                    owner.payPwdSet = DeviceUtils.getIntFromJson(json, "isPayPwd");
                    owner.pwdProtection = DeviceUtils.getIntFromJson(json, "isPWDProtection");
                    owner.sessionId = DeviceUtils.getStringFromJson(json, "sessionId");
                    owner.userName = DeviceUtils.getStringFromJson(json, "userName");
                    owner.userId = DeviceUtils.getIntFromJson(json, "userId");
                    owner.qhUserName = DeviceUtils.getStringFromJson(json, "qhUserName");
                    owner.ucId = DeviceUtils.getStringFromJson(json, "qhUserId");
                    owner.loggedIn = true;
                    message = "";
                }else{
                    message = DeviceUtils.getStringFromJson(json, "msg");
                    success = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message = "";
                success = false;
            }

        }else{
            success = false;
            // With no response, the message is the j7_network_error string resource, looked up by
            // name.
            message = owner.context.getResources().getString(DeviceUtils.getResourceId(owner.context, "j7_network_error", "string"));
        }
        for(int j = 0; j < owner.middlewareListeners.size(); j++) {
            if(owner.middlewareListeners.get(j) != null) {
                owner.middlewareListeners.get(j).middlewareLogin(success, message);
            }
        }

        Intent intent = new Intent(owner.context, SyncLocalAppService.class);
        owner.context.startService(intent);
    }
}
