package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the phone-number auth SDK's TokenRet (not served): one result of the auth helper,
 * {code, msg, token} as JSON.
 */
public class TokenRet {
    private final String code;
    private final String msg;
    private final String token;

    public TokenRet(String code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    /** Null when ret is not such JSON. */
    public static TokenRet fromJson(String ret) {
        try {
            JSONObject o = new JSONObject(ret);
            return new TokenRet(o.optString("code"), o.optString("msg"), o.optString("token"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
