package com.melratra.api.bean.auth;

/**
 * Login request: phone, SMS code, the SMS purpose (SMSType) and an optional referee.
 */
public class AuthReq {
    private String phone;
    private String code;
    private int type;
    /**
     * Optional. A null referee is left out of the JSON, as Gson skips nulls by default.
     */
    private String referee;

    public AuthReq(String phone, String code, int type, String referee) {
        this.phone = phone;
        this.code = code;
        this.type = type;
        this.referee = referee;
    }
}
