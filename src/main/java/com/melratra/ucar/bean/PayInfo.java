/*
 * Holds an order's payment data: a payType string plus one parameter object per payment channel,
 * with nothing here tying the type to whichever channel object is set.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * 支付信息
 */
public class PayInfo implements Serializable {

    private String payType;              //支付类型
    private AlipayParam alipayParam;    //支付宝支付参数
    private WxpayParam wxpayParam;      //微信支付参数
    private CmbcParam cmbcParam;      //CMBC支付参数

    /**
     * Sets alipayParam and wxpayParam only; cmbcParam stays null unless setCmbcParam is called
     * afterwards.
     */
    public PayInfo(String payType, AlipayParam alipayParam, WxpayParam wxpayParam) {
        this.payType = payType;
        this.alipayParam = alipayParam;
        this.wxpayParam = wxpayParam;
    }

    /**
     * Leaves every field null, for callers that fill it through setters.
     */
    public PayInfo() {

    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public AlipayParam getAlipayParam() {
        return alipayParam;
    }

    public void setAlipayParam(AlipayParam alipayParam) {
        this.alipayParam = alipayParam;
    }

    public WxpayParam getWxpayParam() {
        return wxpayParam;
    }

    public void setWxpayParam(WxpayParam wxpayParam) {
        this.wxpayParam = wxpayParam;
    }

    public CmbcParam getCmbcParam() {
        return cmbcParam;
    }

    public void setCmbcParam(CmbcParam cmbcParam) {
        this.cmbcParam = cmbcParam;
    }
}
