/*
 * Holds one payment order and converts it to and from JSON. Callers set the public fields or use
 * the constructor, then track progress with the bit-flag methods on order_status. toJSONString
 * writes the order out, and fromJSONString reads the same keys back into an existing instance,
 * overwriting most fields.
 */
package com.brarofen.sdk.plugin.paydef;

import org.json.JSONException;
import org.json.JSONObject;

public class WandouOrder {

    /**
     * Each status is a single bit, so order_status can hold several at once.
     */
    public static final long EXCEPTION = 0x1;
    public static final long TRADE_PENDING = 0x2;
    public static final long TRADE_SUCCESS = 0x4;
    public static final long TRADE_CLOSED = 0x8;
    public static final long TRADE_CANCELED = 0x10;

    public String appkey = null;
    public String notify_url = null;
    /**
     * Bit set of the flag constants above. It starts empty and is changed only by addStatus,
     * removeStatus or fromJSONString.
     */
    private long order_status = 0;
    public Long order_no = 0L;
    public String subject = null;
    public String desc = null;
    public Long money = null;
    public String buyer_email = null;
    public String sign_type = null;
    public String sign = null;
    public String message = null;
    public String out_trade_no = null;
    public String mUser;
    public boolean mForMobileOperation;

    /**
     * Only subject, desc and money are set; order_no starts at 0 and the other fields stay null or
     * false until assigned.
     */
    public WandouOrder(String subject, String desc, Long amount) {
        super();
        this.subject = subject;
        this.desc = desc;
        this.money = amount;
    }

    public void setUser(String user) {
        mUser = user;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * True only when every bit of value is set, so status(TRADE_PENDING | EXCEPTION) needs both
     * bits, and status(0) is always true.
     */
    public boolean status(long value) {
        return (order_status & value) == value;
    }

    /**
     * With status 0x2, addStatus(EXCEPTION) gives 0x3, and removeStatus(EXCEPTION) then brings it
     * back to 0x2; removing a bit that is not set changes nothing.
     */
    public void addStatus(long value) {
        order_status |= value;
    }

    public void removeStatus(long value) {
        order_status = order_status & ~value;
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    /**
     * org.json's put drops a key whose value is null, so null fields are left out of the output
     * rather than written as null. On a JSONException, the exception text is returned in place of
     * JSON.
     */
    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", appkey);
            jsonObject.put("order_no", order_no);
            jsonObject.put("subject", subject);
            jsonObject.put("desc", desc);
            jsonObject.put("money", money);
            jsonObject.put("buyer_email", buyer_email);
            jsonObject.put("message", message);

            jsonObject.put("sign_type", sign_type);
            jsonObject.put("sign", sign);

            jsonObject.put("notify_url", notify_url);
            jsonObject.put("order_status", order_status);
            jsonObject.put("out_trade_no", out_trade_no);
            jsonObject.put("user", mUser);
            jsonObject.put("mobile_operation", mForMobileOperation);

        } catch (JSONException e) {
            return e.toString();
        }
        return jsonObject.toString();
    }

    /**
     * Throws JSONException when the text is not a JSON object or when order_no or money is absent
     * or not convertible to a long. optString turns an absent key into an empty string, so a field
     * that was null when written comes back as "". message keeps its current value if absent, and
     * the user key is never read back, so mUser is unchanged.
     */
    public void fromJSONString(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        appkey = jsonObject.optString("appkey");
        order_no = jsonObject.getLong("order_no");
        subject = jsonObject.optString("subject");
        desc = jsonObject.optString("desc");
        money = jsonObject.getLong("money");
        buyer_email = jsonObject.optString("buyer_email");
        message = jsonObject.optString("message", message);

        sign_type = jsonObject.optString("sign_type");
        sign = jsonObject.optString("sign");

        notify_url = jsonObject.optString("notify_url");
        // An absent key reads as 0 or false, which clears any earlier status bits.
        order_status = jsonObject.optLong("order_status");
        out_trade_no = jsonObject.optString("out_trade_no");
        mForMobileOperation = jsonObject.optBoolean("mobile_operation");
    }
}
