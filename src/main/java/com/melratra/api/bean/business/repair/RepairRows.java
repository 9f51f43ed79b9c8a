/*
 * Holds one repair provider row: order counts, rating, location, price, contact details, and
 * several image or document strings, each paired with a boolean show flag. It can be passed
 * between Android components as a Parcelable. Most accessors return fields unchanged, but
 * getAverageTime, getNickname and getAddress clean up empty values when read and leave the stored
 * field as it is. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and with the same types, because a Parcel carries no field names; the platform rebuilds
 * instances through CREATOR.
 */
package com.melratra.api.bean.business.repair;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

public class RepairRows implements Parcelable {
    /**
     * Kept apart from orderTotal; the two ints are written to and read from the parcel at
     * different positions.
     */
    private int orgOrderTotal;//维修商订单总数
    private String brandId; //汽车品牌ID
    private String brandName; //汽车品牌名称
    private double distance; //维修商距离
    private String goodsId; //维修商产品ID
    private String goodsName; //维修商产品名称
    private String headerImg; //维修商头像地址
    private float orderBackScore;//维修商订单平均满意度
    private int orderBackTimes;//维修商被评价次数
    private int orderTotal; //维修商订单总数
    private String orgId; //维修商ID
    private String orgName; //维修商名称
    private double price; //维修项目价格
    private String realname;
    private String nickname;
    private String userId;   //ID
    private String address; // 维修商地址
    private double lat; //维修商地址纬度
    private double lng; //维修商地址经度
    private String phone; //联系电话
    private String averageTime; //平均维修时长
    /**
     * Like every boolean here, it is parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean invoice; //是否可开发票
    private String billboard;//广告牌
    /**
     * Each image or document string from billboard to idCards is followed by its show flag, and
     * the pair is parceled in that order.
     */
    private boolean billboardShow;
    private String license;
    private boolean licenseShow;
    private String orgCode;
    private boolean orgCodeShow;
    private boolean top;//是否置顶
    private String factoryImg;
    private boolean factoryImgShow;
    private String carImg;
    private boolean carImgShow;
    private String contractImg;
    private boolean contractImgShow;
    private String idCards;
    private boolean idCardsShow;
    /**
     * Parceled with writeSerializable rather than as a number, so it may stay null across a round
     * trip.
     */
    private BigDecimal mileFee; //里程费
    private float avgOrderTime; //平均接单时长
    private String activityImage;//滚动广告

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public BigDecimal getMileFee() {
        return mileFee;
    }

    public void setMileFee(BigDecimal mileFee) {
        this.mileFee = mileFee;
    }

    public float getAvgOrderTime() {
        return avgOrderTime;
    }

    public void setAvgOrderTime(float avgOrderTime) {
        this.avgOrderTime = avgOrderTime;
    }

    public boolean isBillboardShow() {
        return billboardShow;
    }

    public void setBillboardShow(boolean billboardShow) {
        this.billboardShow = billboardShow;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public boolean isLicenseShow() {
        return licenseShow;
    }

    public void setLicenseShow(boolean licenseShow) {
        this.licenseShow = licenseShow;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public boolean isOrgCodeShow() {
        return orgCodeShow;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setOrgCodeShow(boolean orgCodeShow) {
        this.orgCodeShow = orgCodeShow;
    }

    public String getFactoryImg() {
        return factoryImg;
    }

    public void setFactoryImg(String factoryImg) {
        this.factoryImg = factoryImg;
    }

    public boolean isFactoryImgShow() {
        return factoryImgShow;
    }

    public void setFactoryImgShow(boolean factoryImgShow) {
        this.factoryImgShow = factoryImgShow;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public boolean isCarImgShow() {
        return carImgShow;
    }

    public void setCarImgShow(boolean carImgShow) {
        this.carImgShow = carImgShow;
    }

    public String getContractImg() {
        return contractImg;
    }

    public void setContractImg(String contractImg) {
        this.contractImg = contractImg;
    }

    public boolean isContractImgShow() {
        return contractImgShow;
    }

    public void setContractImgShow(boolean contractImgShow) {
        this.contractImgShow = contractImgShow;
    }

    public String getIdCards() {
        return idCards;
    }

    public void setIdCards(String idCards) {
        this.idCards = idCards;
    }

    public boolean isIdCardsShow() {
        return idCardsShow;
    }

    public void setIdCardsShow(boolean idCardsShow) {
        this.idCardsShow = idCardsShow;
    }

    public int getOrgOrderTotal() {
        return orgOrderTotal;
    }

    public void setOrgOrderTotal(int orgOrderTotal) {
        this.orgOrderTotal = orgOrderTotal;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public String getBillboard() {
        return billboard;
    }

    public void setBillboard(String billboard) {
        this.billboard = billboard;
    }

    /**
     * Returns "0" when the stored value is null or empty, so callers get a number-like string
     * without a null check. For example, null gives "0" and "12" gives "12". The field itself is
     * not changed, and writeToParcel still writes the raw value.
     */
    public String getAverageTime() {
        return TextUtils.isEmpty(averageTime) ? "0" : averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    /**
     * Maps null or "" to "", so this never returns null. The raw value is still what goes into the
     * parcel.
     */
    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns "" for null, for an empty string, or for the literal text "null". Otherwise it
     * removes every plain space, so "A Road 5" becomes "ARoad5"; tabs and other whitespace are
     * kept. Only the returned copy is cleaned, because the field and the parcel keep the raw
     * address.
     */
    public String getAddress() {
        return TextUtils.isEmpty(address) || address.equals("null") ? "" : address.replace(" ", "");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reads as 0.0 when never set, since a primitive double cannot be null.
     */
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Leaves every field at its Java default (null, 0 or false), so a row built here has to be
     * filled through the setters.
     */
    public RepairRows() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. A new field must go at the same position here
        // and in the Parcel constructor, or every later read will pick up the wrong bytes.
        dest.writeInt(this.orgOrderTotal);
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        dest.writeDouble(this.distance);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.headerImg);
        dest.writeFloat(this.orderBackScore);
        dest.writeInt(this.orderBackTimes);
        dest.writeInt(this.orderTotal);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeDouble(this.price);
        dest.writeString(this.realname);
        dest.writeString(this.nickname);
        dest.writeString(this.userId);
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.phone);
        dest.writeString(this.averageTime);
        dest.writeByte(this.invoice ? (byte) 1 : (byte) 0);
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
        // writeSerializable stores the class name and the Java-serialized value. A null mileFee is
        // written as a null marker and read back as null.
        dest.writeSerializable(this.mileFee);
        dest.writeFloat(this.avgOrderTime);
        // top is declared near the middle of the class but written after avgOrderTime; the
        // constructor reads it at this same later position.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeString(this.activityImage);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering either method alone
     * would shift every following value into the wrong field.
     */
    protected RepairRows(Parcel in) {
        this.orgOrderTotal = in.readInt();
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.distance = in.readDouble();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.headerImg = in.readString();
        this.orderBackScore = in.readFloat();
        this.orderBackTimes = in.readInt();
        this.orderTotal = in.readInt();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.price = in.readDouble();
        this.realname = in.readString();
        this.nickname = in.readString();
        this.userId = in.readString();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.phone = in.readString();
        this.averageTime = in.readString();
        // Any nonzero byte becomes true, matching the 1 or 0 that writeToParcel stores.
        this.invoice = in.readByte() != 0;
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
        // The cast relies on writeToParcel having stored a BigDecimal at this position; a null
        // that was written comes back as null.
        this.mileFee = (BigDecimal) in.readSerializable();
        this.avgOrderTime = in.readFloat();
        this.top = in.readByte() != 0;
        this.activityImage = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection to rebuild RepairRows
     * objects from a Parcel.
     */
    public static final Parcelable.Creator<RepairRows> CREATOR = new Parcelable.Creator<RepairRows>() {
        @Override
        public RepairRows createFromParcel(Parcel source) {
            return new RepairRows(source);
        }

        @Override
        public RepairRows[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills itself.
            return new RepairRows[size];
        }
    };
}
