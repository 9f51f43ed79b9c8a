/*
 * Holds a compact organization summary with scores, counts and display text, and flattens it into
 * an Android Parcel. writeToParcel and the protected Parcel constructor share one value order,
 * which differs from the declaration order. CREATOR connects that constructor to the platform's
 * unparceling. Accessors do no checking, so every field round-trips unchanged.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairOrg implements Parcelable {
    private String billboard;
    private double distance;//距离
    private int gradeScore;//评论总分
    private int gradeTotal;//总评论数
    private int orderTotal;//总订单数
    private String orgId;//组织ID
    private String orgName;//组织名称
    /**
     * The flag is kept as a plain int, so any value other than 0 or 1 is stored and parcelled
     * exactly as given.
     */
    private int repairQualified;//是否是维修机构 int 0 不是 1 是
    private String marketingWord;//营销词汇
    /**
     * top is the only boolean and is written last, as a single 1 or 0 byte.
     */
    private boolean top;//是否置顶

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }


    public String getBillboard() {
        return billboard;
    }

    public void setBillboard(String billboard) {
        this.billboard = billboard;
    }


    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getGradeScore() {
        return gradeScore;
    }

    public void setGradeScore(int gradeScore) {
        this.gradeScore = gradeScore;
    }

    public int getGradeTotal() {
        return gradeTotal;
    }

    public void setGradeTotal(int gradeTotal) {
        this.gradeTotal = gradeTotal;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getRepairQualified() {
        return repairQualified;
    }

    public void setRepairQualified(int repairQualified) {
        this.repairQualified = repairQualified;
    }

    public String getMarketingWord() {
        return marketingWord;
    }

    public void setMarketingWord(String marketingWord) {
        this.marketingWord = marketingWord;
    }

    /**
     * New instances start with distance 0.0, all counts 0, top false and strings null.
     */
    public RepairOrg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // marketingWord is written third, right after distance, although it is declared near the
        // end; the reader below follows this written order.
        dest.writeString(this.billboard);
        dest.writeDouble(this.distance);
        dest.writeString(this.marketingWord);
        dest.writeInt(this.gradeScore);
        dest.writeInt(this.gradeTotal);
        dest.writeInt(this.orderTotal);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeInt(this.repairQualified);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel wrote. Reordering two adjacent strings such as orgId
     * and orgName would swap them silently, and mixing up a string and an int would shift every
     * later value.
     */
    protected RepairOrg(Parcel in) {
        this.billboard = in.readString();
        this.distance = in.readDouble();
        this.marketingWord = in.readString();
        this.gradeScore = in.readInt();
        this.gradeTotal = in.readInt();
        this.orderTotal = in.readInt();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.repairQualified = in.readInt();
        this.top = in.readByte() != 0;
    }

    /**
     * Creator resolves to Parcelable.Creator because the class implements Parcelable. Android
     * looks up this public static field to rebuild instances.
     */
    public static final Creator<RepairOrg> CREATOR = new Creator<RepairOrg>() {
        @Override
        public RepairOrg createFromParcel(Parcel source) {
            return new RepairOrg(source);
        }

        @Override
        public RepairOrg[] newArray(int size) {
            return new RepairOrg[size];
        }
    };
}
