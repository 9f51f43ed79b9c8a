/*
 * Holds one withdrawal account of the user and can travel in a Parcel. writeToParcel and the
 * Parcel constructor use the same six-field order. The selection flag is parcelled too, so a
 * chosen row keeps its mark when the object is passed on.
 */
package com.melratra.api.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A withdrawal account bound to the user. cardType 1 is a bank card, 2 Alipay and 3 WeChat; check
 * only marks the row chosen on the selection screen.
 */
public class CardInfo implements Parcelable {
    private String id;
    private int cardType;
    private String cardNumber;
    private String bankName;
    private String bankIcon;
    private boolean check;

    /**
     * Builds an entry with every field at its default, for filling from other data.
     */
    public CardInfo() {
    }

    /**
     * An empty entry of the given type, shown as an unbound account.
     */
    public CardInfo(int cardType) {
        // Leaves id, cardNumber, bankName and bankIcon null and check false, so only cardType
        // tells such an entry apart.
        this.cardType = cardType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.cardType);
        dest.writeString(this.cardNumber);
        dest.writeString(this.bankName);
        dest.writeString(this.bankIcon);
        // true becomes 1 and false becomes 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field by field; a changed order would mix up the strings.
     */
    protected CardInfo(Parcel in) {
        this.id = in.readString();
        this.cardType = in.readInt();
        this.cardNumber = in.readString();
        this.bankName = in.readString();
        this.bankIcon = in.readString();
        this.check = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild CardInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
