/*
 * Holds the seven pay parameters and offers six of them under two getter names, a camel-case set
 * and a lowercase set, both reading the same fields.
 */
package com.melratra.ucar.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay parameters of an order.
 */
public class WeixinBean {

    /**
     * value is the name Gson writes and the first one it reads; alternate lets it read the
     * lowercase key too, so appId and appid both land in this field.
     */
    @SerializedName(value = "appId", alternate = "appid")
    private String appId;
    @SerializedName(value = "partnerId", alternate = "partnerid")
    private String partnerId;
    @SerializedName(value = "prepayId", alternate = "prepayid")
    private String prepayId;
    @SerializedName(value = "nonceStr", alternate = "noncestr")
    private String nonceStr;
    @SerializedName(value = "timeStamp", alternate = "timestamp")
    private String timeStamp;
    /**
     * Without an annotation, sign is read and written only under the key sign.
     */
    private String sign;
    /**
     * The field is named _package because package is a Java keyword; a JSON key package still
     * reaches it through alternate.
     */
    @SerializedName(value = "_package", alternate = "package")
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

    // The second version's pay screens name the same parameters as its server does (appid, ...).
    public String getAppid() {
        return appId;
    }

    public String getPartnerid() {
        return partnerId;
    }

    public String getPrepayid() {
        return prepayId;
    }

    public String getNoncestr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timeStamp;
    }

    public String getPackageX() {
        return _package;
    }
}
