/*
 * Collects what a user enters to register, from phone number and auth code to the city name, each
 * as a plain String. No value is checked here, so an empty phone or a rePassword that differs from
 * password is stored as given.
 */
package com.melratra.ucar.bean;

//注册请求
public class RegisterRequest {
    //手机号码
    private String phone;
    //验证码
    private String authCode;
    //登录密码
    private String password;
    //确认密码
    private String rePassword;
    //推荐码
    private String recommendCode;

    //注册来源
    private String source;
    //注册城市
    private String locationName;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPhone() {
        return phone;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getPassword() {
        return password;
    }

    public String getRePassword() {
        return rePassword;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public String getSource() {
        return source;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * The only constructor, so every field is supplied at creation, and null may be passed for any
     * of them. Parameters follow field order with recommendCode, source and locationName last.
     * Because all seven are Strings, swapping two adjacent arguments (for example password and
     * rePassword) still compiles.
     */
    public RegisterRequest(String phone, String authCode, String password, String rePassword, String recommendCode, String source, String locationName) {
        this.phone = phone;
        this.authCode = authCode;
        this.password = password;
        this.rePassword = rePassword;
        this.recommendCode = recommendCode;
        this.source = source;
        this.locationName = locationName;
    }
}
