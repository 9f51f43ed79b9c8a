/*
 * Holds one row of a list result, with setters that store values as given and several getters that
 * normalise missing values on read. getMileFee, getBillboard, getAverageTime, getAddress,
 * getOrgName and getRealname substitute a default for null or empty input, while the fields
 * themselves keep the raw values. writeToParcel writes the raw fields, so an unparcelled copy
 * applies the same normalisation again when read. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package com.melratra.api.bean.business.repair;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

public class RepairListBean implements Parcelable {

    private int orgOrderTotal;
    private String address;
    private double distance;
    private String headerImg;
    private double lat;
    private double lng;
    private String nickname;
    private float avgOrderTime;
    /**
     * May stay null; getMileFee hides that from callers, and it is parcelled as a Serializable
     * instead of as a primitive.
     */
    private BigDecimal mileFee;
    private float orderBackScore;
    private int orderBackTimes;
    private int orderTotal;
    private String orgId;
    private String orgName;
    private String phone;
    private String realname;
    private String userId;
    private String idNo;
    private String averageTime;
    private boolean invoice;
    private String activityImage;

    private int status;
    private String billboard;
    private boolean billboardShow;
    private String license;
    private boolean licenseShow;
    private String orgCode;
    private boolean orgCodeShow;
    private String factoryImg;
    private boolean factoryImgShow;
    private String carImg;
    private boolean carImgShow;
    private String contractImg;
    private boolean contractImgShow;

    private String idCards;
    private boolean idCardsShow;
    /**
     * 是否置顶
     */
    private boolean top;

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public float getAvgOrderTime() {
        return avgOrderTime;
    }

    public void setAvgOrderTime(float avgOrderTime) {
        this.avgOrderTime = avgOrderTime;
    }

    public BigDecimal getMileFee() {
        // A null fee reads as BigDecimal.ZERO, so callers can add or compare without a null check;
        // the field itself is left null.
        return null == mileFee ? BigDecimal.ZERO : mileFee;
    }

    public void setMileFee(BigDecimal mileFee) {
        this.mileFee = mileFee;
    }

    public boolean isIdCardsShow() {
        return idCardsShow;
    }

    public void setIdCardsShow(boolean idCardsShow) {
        this.idCardsShow = idCardsShow;
    }

    public String getIdCards() {
        return idCards;
    }

    public void setIdCards(String idCards) {
        this.idCards = idCards;
    }

    public boolean isContractImgShow() {
        return contractImgShow;
    }

    public void setContractImgShow(boolean contractImgShow) {
        this.contractImgShow = contractImgShow;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getContractImg() {
        return contractImg;
    }

    public void setContractImg(String contractImg) {
        this.contractImg = contractImg;
    }

    public boolean isCarImgShow() {
        return carImgShow;
    }

    public void setCarImgShow(boolean carImgShow) {
        this.carImgShow = carImgShow;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public boolean isFactoryImgShow() {
        return factoryImgShow;
    }

    public void setFactoryImgShow(boolean factoryImgShow) {
        this.factoryImgShow = factoryImgShow;
    }

    public String getFactoryImg() {
        return factoryImg;
    }

    public void setFactoryImg(String factoryImg) {
        this.factoryImg = factoryImg;
    }

    public boolean isOrgCodeShow() {
        return orgCodeShow;
    }

    public void setOrgCodeShow(boolean orgCodeShow) {
        this.orgCodeShow = orgCodeShow;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public boolean isLicenseShow() {
        return licenseShow;
    }

    public void setLicenseShow(boolean licenseShow) {
        this.licenseShow = licenseShow;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public boolean isBillboardShow() {
        return billboardShow;
    }

    public void setBillboardShow(boolean billboardShow) {
        this.billboardShow = billboardShow;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBillboard() {
        // TextUtils.isEmpty is true for both null and "", so both read back as ""; the stored
        // field is not changed.
        return TextUtils.isEmpty(billboard) ? "" : billboard;
    }

    public void setBillboard(String billboard) {
        this.billboard = billboard;
    }

    public String getAverageTime() {
        // Example: null or "" reads as "0", while "12.5" is returned unchanged. A whitespace-only
        // value such as " " is not empty and is returned as is.
        return TextUtils.isEmpty(averageTime) ? "0" : averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public int getOrgOrderTotal() {
        return orgOrderTotal;
    }

    public void setOrgOrderTotal(int orgOrderTotal) {
        this.orgOrderTotal = orgOrderTotal;
    }

    public String getAddress() {
        // The isEmpty test runs first, so equals is never called on null. The literal text "null"
        // is treated as missing and reads as "". Any other value has every plain space removed, so
        // "12 Main St" becomes "12MainSt"; tabs and other whitespace are kept.
        return !TextUtils.isEmpty(address) && !address.equals("null") ? address.replace(" ", "") : "";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public float getOrderBackScore() {
        return orderBackScore;
    }

    public void setOrderBackScore(float orderBackScore) {
        this.orderBackScore = orderBackScore;
    }

    public int getOrderBackTimes() {
        return orderBackTimes;
    }

    public void setOrderBackTimes(int orderBackTimes) {
        this.orderBackTimes = orderBackTimes;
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
        // Only null is replaced. An empty string is returned as is, unlike getRealname, which maps
        // both null and "" to "".
        return orgName == null ? "" : orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        // Both null and "" read as ""; any other value, even one made only of spaces, is returned
        // unchanged.
        return TextUtils.isEmpty(realname) ? "" : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves every field at its Java default, including mileFee as null, so instances can be
     * filled through setters.
     */
    public RepairListBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is set by this sequence, not by the declaration order; for example top is
        // written after idCardsShow and before activityImage, although it is declared last. Every
        // change here needs the matching change at the same position in the constructor.
        dest.writeInt(this.orgOrderTotal);
        dest.writeString(this.address);
        dest.writeDouble(this.distance);
        dest.writeString(this.headerImg);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.nickname);
        dest.writeFloat(this.avgOrderTime);
        // writeSerializable accepts null and BigDecimal is Serializable, so both a missing and a
        // present fee survive the round trip.
        dest.writeSerializable(this.mileFee);
        dest.writeFloat(this.orderBackScore);
        dest.writeInt(this.orderBackTimes);
        dest.writeInt(this.orderTotal);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.phone);
        dest.writeString(this.realname);
        dest.writeString(this.userId);
        dest.writeString(this.idNo);
        dest.writeString(this.averageTime);
        // Each boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.invoice ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.billboard);
        dest.writeByte(this.billboardShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.license);
        dest.writeByte(this.licenseShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.orgCode);
        dest.writeByte(this.orgCodeShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.factoryImg);
        dest.writeByte(this.factoryImgShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.carImg);
        dest.writeByte(this.carImgShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.contractImg);
        dest.writeByte(this.contractImgShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.idCards);
        dest.writeByte(this.idCardsShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeString(this.activityImage);
    }

    protected RepairListBean(Parcel in) {
        this.orgOrderTotal = in.readInt();
        this.address = in.readString();
        this.distance = in.readDouble();
        this.headerImg = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.nickname = in.readString();
        this.avgOrderTime = in.readFloat();
        // The cast is needed because readSerializable returns a Serializable; a null written above
        // comes back as null.
        this.mileFee = (BigDecimal) in.readSerializable();
        this.orderBackScore = in.readFloat();
        this.orderBackTimes = in.readInt();
        this.orderTotal = in.readInt();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.phone = in.readString();
        this.realname = in.readString();
        this.userId = in.readString();
        this.idNo = in.readString();
        this.averageTime = in.readString();
        this.invoice = in.readByte() != 0;
        this.status = in.readInt();
        this.billboard = in.readString();
        this.billboardShow = in.readByte() != 0;
        this.license = in.readString();
        this.licenseShow = in.readByte() != 0;
        this.orgCode = in.readString();
        this.orgCodeShow = in.readByte() != 0;
        this.factoryImg = in.readString();
        this.factoryImgShow = in.readByte() != 0;
        this.carImg = in.readString();
        this.carImgShow = in.readByte() != 0;
        this.contractImg = in.readString();
        this.contractImgShow = in.readByte() != 0;
        this.idCards = in.readString();
        this.idCardsShow = in.readByte() != 0;
        // Read at the same position where writeToParcel put top, between idCardsShow and
        // activityImage.
        this.top = in.readByte() != 0;
        this.activityImage = in.readString();
    }

    /**
     * Creator needs no Parcelable prefix here because it is a nested interface of Parcelable,
     * which this class implements; the framework finds the field by the name CREATOR.
     */
    public static final Creator<RepairListBean> CREATOR = new Creator<RepairListBean>() {
        @Override
        public RepairListBean createFromParcel(Parcel source) {
            return new RepairListBean(source);
        }

        @Override
        public RepairListBean[] newArray(int size) {
            return new RepairListBean[size];
        }
    };
}
