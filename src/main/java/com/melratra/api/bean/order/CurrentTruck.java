/*
 * Describes the truck currently in use (numeric id, brand, plate, model and type) and carries it
 * across Android components as a Parcelable. The brand and model getters never return null: they
 * substitute an empty string for a null or empty value, while the other string getters return the
 * field as stored. The parcel code writes and reads the five fields in the same fixed order.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CurrentTruck implements Parcelable {
    private int id;
    private String driverBrand;//品牌
    private String plateNumber; //车牌号
    private String driverModel;//车型
    private String vehicleType;//类型

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDriverModel() {
        // TextUtils.isEmpty is true for both null and "", so callers can display or concatenate
        // the result without a null check.
        return TextUtils.isEmpty(driverModel) ? "" : driverModel;
    }

    public void setDriverModel(String driverModel) {
        this.driverModel = driverModel;
    }

    public String getDriverBrand() {
        return TextUtils.isEmpty(driverBrand) ? "" : driverBrand;
    }

    public void setDriverBrand(String driverBrand) {
        this.driverBrand = driverBrand;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in this exact order; changing one side alone
        // shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.driverBrand);
        dest.writeString(this.plateNumber);
        dest.writeString(this.driverModel);
        dest.writeString(this.vehicleType);
    }

    public CurrentTruck() {
    }

    protected CurrentTruck(Parcel in) {
        this.id = in.readInt();
        this.driverBrand = in.readString();
        this.plateNumber = in.readString();
        this.driverModel = in.readString();
        this.vehicleType = in.readString();
    }

    public static final Parcelable.Creator<CurrentTruck> CREATOR = new Parcelable.Creator<CurrentTruck>() {
        @Override
        public CurrentTruck createFromParcel(Parcel source) {
            return new CurrentTruck(source);
        }

        @Override
        public CurrentTruck[] newArray(int size) {
            return new CurrentTruck[size];
        }
    };
}
