/*
 * Holds one evaluation of an order and carries it between components as a Parcelable; the ten
 * fields are written and read in one fixed order, with strings for text and money and ints for
 * score and orderType.
 */
package com.melratra.api.bean.business.oil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One evaluation of an order: who wrote it, the score, and what was bought. For orderType 5
 * the bought line shows finalAmount instead of amount.
 */
public class OilDetailBean implements Parcelable {
    private String realname;
    private String nickname;
    private String headerImg;
    private int score;
    private String content;
    private String createTime;
    private String goodsName;
    /**
     * amount and finalAmount are kept as strings exactly as received, so no rounding happens in
     * this class, and any arithmetic on them needs parsing first.
     */
    private String amount;
    private String finalAmount;
    private int orderType;

    public String getRealname() {
        return realname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public int getOrderType() {
        return orderType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order, and the Parcel constructor reads the same sequence. An int
        // read where a string was written would corrupt every field after it, so both lists must
        // change together.
        dest.writeString(this.realname);
        dest.writeString(this.nickname);
        dest.writeString(this.headerImg);
        dest.writeInt(this.score);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.goodsName);
        dest.writeString(this.amount);
        dest.writeString(this.finalAmount);
        dest.writeInt(this.orderType);
    }

    protected OilDetailBean(Parcel in) {
        this.realname = in.readString();
        this.nickname = in.readString();
        this.headerImg = in.readString();
        this.score = in.readInt();
        this.content = in.readString();
        this.createTime = in.readString();
        this.goodsName = in.readString();
        this.amount = in.readString();
        this.finalAmount = in.readString();
        this.orderType = in.readInt();
    }

    /**
     * Rebuilds an evaluation from a Parcel through the protected constructor, which code outside
     * the package and its subclasses cannot call directly.
     */
    public static final Creator<OilDetailBean> CREATOR = new Creator<OilDetailBean>() {
        @Override
        public OilDetailBean createFromParcel(Parcel source) {
            return new OilDetailBean(source);
        }

        @Override
        public OilDetailBean[] newArray(int size) {
            return new OilDetailBean[size];
        }
    };
}
