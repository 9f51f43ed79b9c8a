package com.melratra.ucar.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay parameters of an order.
 */
public class WeixinBean {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    /** WeChat's "package" (a Java keyword). */
    @SerializedName("package")
    private String _package;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String get_package() {
        return _package;
    }
}
