/*
 * Holds one listing row: an organization and its goods, with price, distance, location, contact
 * details, document images with show flags, and user fields, and lets Android pass it between
 * components as a Parcelable. Most accessors read and write fields unchanged, but a few getters
 * turn null or empty text into a default so callers get a usable string. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order and with the same types,
 * because a Parcel is read back by position. CREATOR is the hook the framework uses to rebuild
 * instances and arrays from a Parcel.
 */
package com.melratra.api.bean.business.oil;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OilRows implements Parcelable {
    /**
     * Written first to the parcel; the separate orderTotal count is written tenth.
     */
    private int orgOrderTotal;

    private int brandId;
    private String brandName;
    private double distance;
    private int goodsId;
    private String goodsName;
    private String headerImg;
    /**
     * Stored and parceled as a float, unlike distance, price, lat and lng, which are doubles, so
     * the reader must use readFloat here to stay aligned.
     */
    private float orderBackScore;
    private int orderBackTimes;
    private int orderTotal;
    private String orgId;
    private String orgName;
    private double price;
    //前推
    private boolean top;
    //优惠
    private String oilReduce;
    //活动详情链接
    private String activityImage;
    //真实姓名
    private String realname;
    //昵称
    private String nickname;
    //用户id
    private String userId;
    //营销文案
    private String marketingWord;
    private String oilType;
    private int oilDisplay;
    private String address;
    private double lat;
    private double lng;
    private String phone;
    private String businessScope;
    private String averageTime;
    private boolean invoice;
    /**
     * From here on each image or text field is followed by a boolean of the same name plus Show,
     * and the parcel writes and reads each pair in that order.
     */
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
    private int orgType;
    private String slogan;
    private int employee;
    private int status;

    /**
     * Leaves every field at its Java default: strings null, numbers zero, booleans false, so only
     * the getters with fallbacks shield callers from null.
     */
    public OilRows() {
    }

    public int getOrgOrderTotal() {
        return orgOrderTotal;
    }

    public void setOrgOrderTotal(int orgOrderTotal) {
        this.orgOrderTotal = orgOrderTotal;
    }

    public String getSlogan() {
        // TextUtils.isEmpty is true for both null and "", so either case gives "", while the field
        // itself, possibly null, is what gets parceled.
        return TextUtils.isEmpty(slogan) ? "" : slogan;
    }

    /**
     * Unless a getter below says otherwise, accessors return and store the field exactly as given,
     * with no null check or trimming.
     */
    public String getMarketingWord() {
        return marketingWord;
    }

    public void setMarketingWord(String marketingWord) {
        this.marketingWord = marketingWord;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getOilReduce() {
        return oilReduce;
    }

    public void setOilReduce(String oilReduce) {
        this.oilReduce = oilReduce;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public int getOilDisplay() {
        return oilDisplay;
    }

    public void setOilDisplay(int oilDisplay) {
        this.oilDisplay = oilDisplay;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getEmployee() {
        return employee;
    }

    public void setEmployee(int employee) {
        this.employee = employee;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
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

    public String getBillboard() {
        // Same fallback as getSlogan: a null or empty billboard reads as "".
        return TextUtils.isEmpty(billboard) ? "" : billboard;
    }

    public void setBillboard(String billboard) {
        this.billboard = billboard;
    }

    public String getAverageTime() {
        // Falls back to "0" rather than "", so null or "" gives "0" and "12" stays "12"; the
        // result is still a string, not a parsed number.
        return TextUtils.isEmpty(averageTime) ? "0" : averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    public String getNickname() {
        // Null or empty nickname reads as ""; realname has no such fallback and may return null.
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        // Removes every ordinary space character, so "No. 5 Main Rd" becomes "No.5MainRd"; tabs
        // and other whitespace are kept, and null or empty gives "". The stored address keeps its
        // spaces, and they are also parceled.
        return TextUtils.isEmpty(address) ? "" : address.replace(" ", "");
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOilType() {
        return oilType;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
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


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format: the constructor below must read the same
        // sequence, so a new field has to be added at the same position in both, or every later
        // field is read from the wrong offset. The flags argument is not used.
        dest.writeInt(this.orgOrderTotal);
        dest.writeInt(this.brandId);
        // Parcel string writes accept null, and readString returns that null, so unset strings
        // survive the round trip as null.
        dest.writeString(this.brandName);
        dest.writeDouble(this.distance);
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.headerImg);
        dest.writeFloat(this.orderBackScore);
        dest.writeInt(this.orderBackTimes);
        dest.writeInt(this.orderTotal);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeDouble(this.price);
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeString(this.oilReduce);
        dest.writeString(this.activityImage);
        dest.writeString(this.realname);
        dest.writeString(this.nickname);
        dest.writeString(this.userId);
        dest.writeString(this.marketingWord);
        dest.writeString(this.oilType);
        dest.writeInt(this.oilDisplay);
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.phone);
        dest.writeString(this.businessScope);
        dest.writeString(this.averageTime);
        // invoice sits between averageTime and billboard in this sequence, and the reader takes
        // its byte at the same point.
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
        dest.writeInt(this.orgType);
        dest.writeString(this.slogan);
        dest.writeInt(this.employee);
        // status is the last value written, so the reader's last read must also be status.
        dest.writeInt(this.status);
    }

    /**
     * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them; a
     * type mismatch, such as reading orderBackScore as a double, would shift every field after it.
     */
    protected OilRows(Parcel in) {
        this.orgOrderTotal = in.readInt();
        this.brandId = in.readInt();
        this.brandName = in.readString();
        this.distance = in.readDouble();
        this.goodsId = in.readInt();
        this.goodsName = in.readString();
        this.headerImg = in.readString();
        this.orderBackScore = in.readFloat();
        this.orderBackTimes = in.readInt();
        this.orderTotal = in.readInt();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.price = in.readDouble();
        // Any nonzero byte counts as true, which matches the 1 or 0 written for each boolean.
        this.top = in.readByte() != 0;
        this.oilReduce = in.readString();
        this.activityImage = in.readString();
        this.realname = in.readString();
        this.nickname = in.readString();
        this.userId = in.readString();
        this.marketingWord = in.readString();
        this.oilType = in.readString();
        this.oilDisplay = in.readInt();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.phone = in.readString();
        this.businessScope = in.readString();
        this.averageTime = in.readString();
        // Reading this byte restores the invoice flag; the billboard string follows it.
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
        this.orgType = in.readInt();
        // slogan is restored raw, so a null written here stays null and getSlogan still maps it to
        // "".
        this.slogan = in.readString();
        this.employee = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Android finds this through a public static final field named CREATOR, so the name and
     * modifiers must stay as they are for parceling to work.
     */
    public static final Parcelable.Creator<OilRows> CREATOR = new Parcelable.Creator<OilRows>() {
        @Override
        public OilRows createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new OilRows(source);
        }

        @Override
        public OilRows[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for when the framework
            // reads a sequence of these objects.
            return new OilRows[size];
        }
    };
}
