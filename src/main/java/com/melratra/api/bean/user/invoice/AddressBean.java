/*
 * Carries one saved invoice profile, with read-only getters for the screens that show it. It moves
 * between components as a Parcelable: writeToParcel flattens each field in declaration order, the
 * protected Parcel constructor reads them back in that same order, and CREATOR is the entry point
 * Android uses. No public constructor is declared, and only the Parcel constructor creates an
 * instance inside this class.
 */
package com.melratra.api.bean.user.invoice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved invoice profile: the invoice header and taxpayer data with the address the invoice
 * is sent to. type is InvoiceType PLAIN or VATINVOICE_PRO. Unlike InvoiceReq, which sends the
 * same fields, the server returns id as a number here.
 */
public class AddressBean implements Parcelable {
    /**
     * Numeric, so it parcels with writeInt/readInt rather than as a string like the other fields.
     */
    private int id;
    private String type;
    private String header;
    private String name;
    private String namePhone;
    private String taxpayerId;
    private String bankAccount;
    private String receiveName;
    private String receivePhone;
    private String receiveZipCode;
    private String receiveAddr;
    private String receiveAddrDetail;
    /**
     * Marks the profile chosen as current; a Parcel carries it as one byte.
     */
    private boolean current;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public String getNamePhone() {
        return namePhone;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveZipCode() {
        return receiveZipCode;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public String getReceiveAddrDetail() {
        return receiveAddrDetail;
    }

    public boolean isCurrent() {
        return current;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here must mirror the Parcel constructor exactly; a field moved in one
        // and not the other shifts every later value into the wrong field.
        dest.writeInt(this.id);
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
        // The flag is written as a byte, so true becomes 1 and false 0.
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
    }

    protected AddressBean(Parcel in) {
        this.id = in.readInt();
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
        // Any non-zero byte reads as true, so the 1 written for true comes back as current = true.
        this.current = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
