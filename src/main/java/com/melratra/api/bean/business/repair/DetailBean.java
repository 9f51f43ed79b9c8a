/*
 * Holds one organisation's detail record in plain fields with getters and setters, and converts it
 * to and from an Android Parcel so it can be passed between components. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must visit the fields in exactly the same
 * order and with the same primitive types. The framework rebuilds instances through CREATOR, which
 * calls the protected Parcel constructor. Each image-like string is paired with a boolean flag,
 * and the flag travels as a single byte.
 */
package com.melratra.api.bean.business.repair;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailBean implements Parcelable {

    private int orgOrderTotal;
    private String orgName;
    private String address;
    private double distance;
    private String phone;
    private int employee;
    private int orgId;
    private String businessScope;
    private int repairQualified;

    /**
     * From here to idCardsShow each String is followed by its boolean companion, and the parcel
     * code writes and reads each pair together in this same sequence.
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

    /**
     * Both are doubles and go last in the parcel, lng before lat. Swapping them in only one of the
     * two parcel methods would raise no error; it would just exchange the coordinates on read.
     */
    private double lng;
    private double lat;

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

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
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

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public int getRepairQualified() {
        return repairQualified;
    }

    public void setRepairQualified(int repairQualified) {
        this.repairQualified = repairQualified;
    }

    public int getOrgOrderTotal() {
        return orgOrderTotal;
    }

    public void setOrgOrderTotal(int orgOrderTotal) {
        this.orgOrderTotal = orgOrderTotal;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAddress() {
        return address;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getEmployee() {
        return employee;
    }

    public void setEmployee(int employee) {
        this.employee = employee;
    }

    public String getBillboard() {
        return billboard;
    }

    public void setBillboard(String billboard) {
        this.billboard = billboard;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    /**
     * Leaves every number at 0, every boolean false and every string null, so an instance can be
     * built empty and then filled through the setters.
     */
    public DetailBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the framework gets no
        // special-content flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is the wire format: ints, strings, doubles and bytes are appended one
        // after another. A field added here must be read at the same position in the constructor.
        // Otherwise every later read shifts, and for example the value read into billboard would
        // come from another field's bytes.
        dest.writeInt(this.orgOrderTotal);
        dest.writeString(this.orgName);
        dest.writeString(this.address);
        dest.writeDouble(this.distance);
        dest.writeString(this.phone);
        dest.writeInt(this.employee);
        dest.writeInt(this.orgId);
        dest.writeString(this.businessScope);
        dest.writeInt(this.repairQualified);

        dest.writeString(this.billboard);
        // Booleans are written as one byte, 1 for true and 0 for false; the constructor turns any
        // nonzero byte back into true.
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
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
    }

    /**
     * Reads values back positionally in the order writeToParcel wrote them. A string written as
     * null comes back as null, so a null field survives the round trip unchanged.
     */
    protected DetailBean(Parcel in) {
        this.orgOrderTotal = in.readInt();
        this.orgName = in.readString();
        this.address = in.readString();
        this.distance = in.readDouble();
        this.phone = in.readString();
        this.employee = in.readInt();
        this.orgId = in.readInt();
        this.businessScope = in.readString();
        this.repairQualified = in.readInt();

        this.billboard = in.readString();
        // Comparing with 0 instead of 1 means any nonzero byte reads as true.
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

        this.lng = in.readDouble();
        this.lat = in.readDouble();
    }

    /**
     * The framework finds this public static field by its exact name CREATOR when unparcelling;
     * newArray only allocates an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<DetailBean> CREATOR = new Parcelable.Creator<DetailBean>() {
        @Override
        public DetailBean createFromParcel(Parcel source) {
            return new DetailBean(source);
        }

        @Override
        public DetailBean[] newArray(int size) {
            return new DetailBean[size];
        }
    };
}
