package mobi.quadelia.account;

import android.content.Intent;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MiddlewareLoginCallback implements TextCallback {
    final AccountManager owner;

    MiddlewareLoginCallback(AccountManager accountmanager) {
        owner = accountmanager;
    }


    /**
     * Called with the raw response body, or null when the request produced no text; null is
     * reported to listeners as a network error.
     */
    public final void textLoaded(String s) {
        boolean flag = true;
        String s1;
        if(s != null) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                int i = DeviceUtils.getIntFromJson(jsonobject, "result");
                if(i == 1) {
                    jsonobject = jsonobject.getJSONObject("data");
                    // The "sex" field may be absent, empty or the literal text "null"; all three
                    // fall back to 0 instead of reaching parseInt.
                    if (!"null".equals(DeviceUtils.getStringFromJson(jsonobject, "sex")) && DeviceUtils.getStringFromJson(jsonobject, "sex") != null && !"".equals(DeviceUtils.getStringFromJson(jsonobject, "sex"))) {
                        // A non-numeric value here throws NumberFormatException, which the
                        // JSONException handler does not catch.
                        owner.sex = Integer.parseInt(DeviceUtils.getStringFromJson(jsonobject, "sex"));
                    }else{
                        owner.sex = 0;
                    }
                    owner.photo = DeviceUtils.getIntFromJson(jsonobject, "photo");
                    owner.photoUrl = DeviceUtils.getStringFromJson(jsonobject, "photoUrl");
                    DeviceUtils.getStringFromJson(jsonobject, "nickName");
                    owner.phoneNumber = DeviceUtils.getStringFromJson(jsonobject, "phoneNumber");
                    owner.payPwdSet = DeviceUtils.getIntFromJson(jsonobject, "isPayPwd");
                    owner.pwdProtection = DeviceUtils.getIntFromJson(jsonobject, "isPWDProtection");
                    owner.sessionId = DeviceUtils.getStringFromJson(jsonobject, "sessionId");
                    owner.userName = DeviceUtils.getStringFromJson(jsonobject, "userName");
                    owner.userId = DeviceUtils.getIntFromJson(jsonobject, "userId");
                    owner.qhUserName = DeviceUtils.getStringFromJson(jsonobject, "qhUserName");
                    owner.ucId = DeviceUtils.getStringFromJson(jsonobject, "qhUserId");
                    owner.loggedIn = true;
                    // An empty message on success, so listeners receive a non-null string either
                    // way.
                    s1 = "";
                }else{
                    s1 = DeviceUtils.getStringFromJson(jsonobject, "msg");
                    flag = false;
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                // A malformed body is reported as a failure with an empty message rather than the
                // network-error text.
                s1 = "";
                flag = false;
            }

        }else{
            flag = false;
            s1 = owner.context.getResources().getString(DeviceUtils.getResourceId(owner.context, "j7_network_error", "string"));
        }
        // Null entries in the listener list are skipped, not removed.
        for(int j = 0; j < owner.middlewareListeners.size(); j++) {
            if(owner.middlewareListeners.get(j) != null) {
                owner.middlewareListeners.get(j).middlewareLogin(flag, s1);
            }
        }

        // The sync service is started after every response, whether the login succeeded or not.
        Intent intent = new Intent(owner.context, SyncLocalAppService.class);
        owner.context.startService(intent);
    }
}
