package com.melratra.api.bean.user;

/**
 * Identity check request: ID card number and real name.
 */
public class ValidateReq {
    private String idNo;
    private String realname;

    /**
     * Both values are sent as given; nothing is checked here.
     */
    public ValidateReq(String idNo, String realname) {
        this.idNo = idNo;
        this.realname = realname;
    }
}
