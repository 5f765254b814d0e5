package com.brarofen.sdk.plugin.paydef;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Wandoujia user. toString gives it as JSON, the form the payment service takes it in.
 */
public class User {
    private long uid;
    private String nick;
    private String username;
    private String token;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // uid goes out as a JSON string, not a number, e.g. "uid":"42".
            json.put("uid", String.valueOf(uid));
            // Putting a null value removes the key, so unset fields are left out of the JSON.
            json.put("nick", nick);
            json.put("username", username);
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
