/*
 * Holds one organization record as plain fields with getters and setters, and flattens it into an
 * Android Parcel so it can be passed between components. writeToParcel writes all of the fields in
 * one fixed sequence. The protected Parcel constructor reads them back in exactly that sequence.
 * CREATOR is how the platform reaches that constructor and allocates typed arrays. No field is
 * derived from another or validated, so the shared parcel sequence is the only rule that ties the
 * members together.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each accessor pair below only reads or writes its own field with no checks, so null strings and
 * zero numbers pass straight through to the parcel.
 */
public class Org implements Parcelable {
    private String address;
    private String adminId;
    /**
     * The only long field is written with writeLong and must be read back with readLong rather
     * than readInt, or every value after it shifts.
     */
    private long areaId;
    private String billboard;
    private String createDate;
    private boolean deleted;
    private int gradeScore;
    private int gradeTotal;
    private String id;
    private int invoice;
    /**
     * lat and lng are plain doubles with no range check; an unset value stays 0.0 and is still
     * written to the parcel.
     */
    private double lat;
    private String linkman;
    private double lng;
    private boolean locked;
    private int members;
    private String name;
    private int oilAmount;
    private int oilDisplay;
    private int oilRemind;
    private int orgType;
    private String parentId;
    private String phone;
    private String telephone;

    //店铺配置
    private boolean billboardShow;
    /**
     * From here on, each String field is followed by a boolean with the same name plus Show, and
     * writeToParcel keeps each string directly before its flag.
     */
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
     * orderTotal and oilCooperation are declared after the paired fields and are also the last two
     * values in the parcel.
     */
    private int orderTotal;
    private boolean oilCooperation;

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

    public boolean isFactoryImgShow() {
        return factoryImgShow;
    }

    public void setFactoryImgShow(boolean factoryImgShow) {
        this.factoryImgShow = factoryImgShow;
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

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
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

    public boolean isOilCooperation() {
        return oilCooperation;
    }

    public void setOilCooperation(boolean oilCooperation) {
        this.oilCooperation = oilCooperation;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getBillboard() {
        return billboard;
    }

    public void setBillboard(String billboard) {
        this.billboard = billboard;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOilAmount() {
        return oilAmount;
    }

    public void setOilAmount(int oilAmount) {
        this.oilAmount = oilAmount;
    }

    public int getOilDisplay() {
        return oilDisplay;
    }

    public void setOilDisplay(int oilDisplay) {
        this.oilDisplay = oilDisplay;
    }

    public int getOilRemind() {
        return oilRemind;
    }

    public void setOilRemind(int oilRemind) {
        this.oilRemind = oilRemind;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getFactoryImg() {
        return factoryImg;
    }

    public void setFactoryImg(String factoryImg) {
        this.factoryImg = factoryImg;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * A default instance has null strings, zero numbers and false flags until setters fill it.
     */
    public Org() {
    }

    @Override
    public int describeContents() {
        // Zero tells the platform that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel format is this write sequence, not the declaration order. billboard, declared
        // fourth, is written only after telephone and is followed by its Show flag. A new field
        // must be added here and in the Parcel constructor at the same position.
        dest.writeString(this.address);
        dest.writeString(this.adminId);
        dest.writeLong(this.areaId);
        dest.writeString(this.createDate);
        // Booleans go into the parcel as one byte, 1 for true and 0 for false, and the reader
        // turns any non-zero byte back into true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.gradeScore);
        dest.writeInt(this.gradeTotal);
        dest.writeString(this.id);
        dest.writeInt(this.invoice);
        dest.writeDouble(this.lat);
        dest.writeString(this.linkman);
        dest.writeDouble(this.lng);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.members);
        dest.writeString(this.name);
        dest.writeInt(this.oilAmount);
        dest.writeInt(this.oilDisplay);
        dest.writeInt(this.oilRemind);
        dest.writeInt(this.orgType);
        dest.writeString(this.parentId);
        dest.writeString(this.phone);
        dest.writeString(this.telephone);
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
        dest.writeInt(this.orderTotal);
        // Casting after the ternary yields the same 1 or 0 byte as the other flags, so the reader
        // handles it with the same non-zero test.
        dest.writeByte((byte) (this.oilCooperation ? 1 : 0));
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
     * Parcels carry no field names, so reading an int where a string was written would misalign
     * every value after it.
     */
    protected Org(Parcel in) {
        this.address = in.readString();
        this.adminId = in.readString();
        this.areaId = in.readLong();
        this.createDate = in.readString();
        this.deleted = in.readByte() != 0;
        this.gradeScore = in.readInt();
        this.gradeTotal = in.readInt();
        this.id = in.readString();
        this.invoice = in.readInt();
        this.lat = in.readDouble();
        this.linkman = in.readString();
        this.lng = in.readDouble();
        this.locked = in.readByte() != 0;
        this.members = in.readInt();
        this.name = in.readString();
        this.oilAmount = in.readInt();
        this.oilDisplay = in.readInt();
        this.oilRemind = in.readInt();
        this.orgType = in.readInt();
        this.parentId = in.readString();
        this.phone = in.readString();
        // telephone is followed by billboard here because that is where writeToParcel placed it,
        // not where billboard is declared.
        this.telephone = in.readString();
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
        this.orderTotal = in.readInt();
        this.oilCooperation = in.readByte() != 0;
    }

    /**
     * Android unparcels an Org by looking up this public static field named CREATOR, so its name
     * and modifiers have to stay as they are.
     */
    public static final Parcelable.Creator<Org> CREATOR = new Parcelable.Creator<Org>() {
        @Override
        public Org createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the values in write order.
            return new Org(source);
        }

        @Override
        public Org[] newArray(int size) {
            // The returned array has the requested size, and every slot starts as null.
            return new Org[size];
        }
    };
}
