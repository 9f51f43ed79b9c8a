/*
 * Holds the fields of an invoice request, the invoice kind, header, taxpayer details and the
 * address to post it to, and can be passed through an Android Parcel. Every field is a plain value
 * with a getter and setter, and nothing here checks or links them, so a request can be sent with
 * any of them null. writeToParcel writes the twelve strings and then the boolean. The Parcel
 * constructor reads them back in the same order, and CREATOR builds objects through that
 * constructor.
 */
package com.melratra.api.bean.user.invoice;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceReq implements Parcelable {

    /**
     * Identifier of the invoice record; null on a new request until it is set.
     */
    private String id;
    /**
     * 发票类型 TYPE_PLAIN:普票 TYPE_VATINVOICE_PRO :专票
     */
    private String type;

    /**
     * 抬头
     */
    private String header;

    /**
     * 纳税人名称/个人姓名
     */
    private String name;

    /**
     * 纳税人电话
     */
    private String namePhone;

    /**
     * 纳税人识别号
     */
    private String taxpayerId;

    /**
     * 开户行及账号
     */
    private String bankAccount;

    /**
     * 收件人姓名
     */
    private String receiveName;

    /**
     * 收件人电话
     */
    private String receivePhone;

    /**
     * 收件人邮编
     */
    private String receiveZipCode;

    /**
     * 收件人地址
     */
    private String receiveAddr;

    /**
     * 收件人地址详情
     */
    private String receiveAddrDetail;
    
    /**
     * 是否为常用发票
     */
    private boolean current;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePhone() {
        return namePhone;
    }

    public void setNamePhone(String namePhone) {
        this.namePhone = namePhone;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveZipCode() {
        return receiveZipCode;
    }

    public void setReceiveZipCode(String receiveZipCode) {
        this.receiveZipCode = receiveZipCode;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getReceiveAddrDetail() {
        return receiveAddrDetail;
    }

    public void setReceiveAddrDetail(String receiveAddrDetail) {
        this.receiveAddrDetail = receiveAddrDetail;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * Leaves every string null and current false; callers fill the request through the setters.
     */
    public InvoiceReq() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The twelve strings go out in declaration order, id through receiveAddrDetail; the Parcel
        // constructor reads them in this same order, so adding a field means putting it at the
        // same place on both sides.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.header);
        dest.writeString(this.name);
        dest.writeString(this.namePhone);
        dest.writeString(this.taxpayerId);
        dest.writeString(this.bankAccount);
        dest.writeString(this.receiveName);
        dest.writeString(this.receivePhone);
        dest.writeString(this.receiveZipCode);
        dest.writeString(this.receiveAddr);
        dest.writeString(this.receiveAddrDetail);
        // The boolean goes last as one byte, 1 for true and 0 for false, because it is read last
        // in the Parcel constructor.
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads each value in the order writeToParcel wrote it; a string written as null is read back
     * as null.
     */
    protected InvoiceReq(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.header = in.readString();
        this.name = in.readString();
        this.namePhone = in.readString();
        this.taxpayerId = in.readString();
        this.bankAccount = in.readString();
        this.receiveName = in.readString();
        this.receivePhone = in.readString();
        this.receiveZipCode = in.readString();
        this.receiveAddr = in.readString();
        this.receiveAddrDetail = in.readString();
        // Any byte other than 0 becomes true, so the 1 written for true is read back correctly.
        this.current = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild an InvoiceReq from a Parcel through the protected constructor, and make
     * typed arrays of it.
     */
    public static final Parcelable.Creator<InvoiceReq> CREATOR = new Parcelable.Creator<InvoiceReq>() {
        @Override
        public InvoiceReq createFromParcel(Parcel source) {
            return new InvoiceReq(source);
        }

        @Override
        public InvoiceReq[] newArray(int size) {
            return new InvoiceReq[size];
        }
    };
}
