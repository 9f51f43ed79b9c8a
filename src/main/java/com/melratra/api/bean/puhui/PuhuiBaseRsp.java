/*
 * Holds the busiCode, busiMsg and certNo strings common to Puhui responses, so subclasses such as
 * QuotaQueryRsp inherit them; unlike the beans in org and pay, it has no Parcelable support.
 */
package com.melratra.api.bean.puhui;

public class PuhuiBaseRsp {
    private String busiCode;
    private String busiMsg;
    private String certNo;

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getBusiMsg() {
        return busiMsg;
    }

    public void setBusiMsg(String busiMsg) {
        this.busiMsg = busiMsg;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
