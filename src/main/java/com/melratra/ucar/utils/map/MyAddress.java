/*
 * Holds one located position: its coordinates, a full address line, the address parts from country
 * down to street number, a numeric area code, an accuracy radius and an upload flag. Getters and
 * setters change one field at a time. writeToParcel and the Parcel constructor carry the whole
 * object through a Parcel, and CREATOR is the static hook Android uses to rebuild it on the
 * receiving side.
 */
package com.melratra.ucar.utils.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A located position with its address parts, as the location listener reports it. Cached as JSON
 * by AddressCache and passed between screens as a Parcelable; adCode stays 0 until AdCodeUtils
 * has looked it up.
 */
public class MyAddress implements Parcelable {
    private double latitude;
    private double longitude;
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    private int adCode;
    private float radius;
    private boolean upload;

    /**
     * Leaves both coordinates at 0.0, adCode at 0, radius at 0.0f, upload false and every string
     * null.
     */
    public MyAddress() {
    }

    public MyAddress(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel holds bare
     * values with no names. Adding, removing or moving a field in only one of the two methods
     * shifts every later value; dropping street here, for example, would put the street number
     * into street and read adCode from the wrong slot.
     */
    protected MyAddress(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        addrStr = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        cityCode = in.readString();
        district = in.readString();
        street = in.readString();
        streetNumber = in.readString();
        adCode = in.readInt();
        radius = in.readFloat();
        // Any nonzero byte reads back as true.
        upload = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(addrStr);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeInt(adCode);
        dest.writeFloat(radius);
        // A boolean has no direct Parcel write here, so it goes out as the byte 1 or 0, which the
        // Parcel constructor turns back into a boolean.
        dest.writeByte((byte) (upload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the object holds no file descriptors; every field is a number, a String
        // or a boolean.
        return 0;
    }

    /**
     * createFromParcel hands the Parcel to the Parcel constructor. newArray only allocates an
     * array whose slots are all null.
     */
    public static final Creator<MyAddress> CREATOR = new Creator<MyAddress>() {
        @Override
        public MyAddress createFromParcel(Parcel in) {
            return new MyAddress(in);
        }

        @Override
        public MyAddress[] newArray(int size) {
            return new MyAddress[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public int getAdCode() {
        return adCode;
    }

    public void setAdCode(int adCode) {
        this.adCode = adCode;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
