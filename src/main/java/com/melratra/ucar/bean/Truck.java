/*
 * Models one truck with its ids, plate text, model, review status and links to component ids, and
 * makes it Parcelable so it can travel between Android components. writeToParcel and the Parcel
 * constructor carry only truckId, truckVin, truckNumber and carModel, in that order. Every other
 * field, currentTruck included, comes back as 0, null or false after a round trip. CREATOR is how
 * the framework rebuilds instances.
 */
package com.melratra.ucar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Truck implements Parcelable {
    private long truckId;
    private String truckVin;
    private String truckNumber;
    private String carModel;
    private long carId;
    private long carAxleId;
    private long carBrakeId;
    private long carEngineId;
    private String checkStatus;
    private String driveLicenceUrl;
    private long carDbridgeId;
    private long carTransId;
    private long carTbridgeId;
    private String checkRemark;

    private boolean currentTruck; // 是否当前车辆

    public boolean isCurrentTruck() {
        return currentTruck;
    }

    public void setCurrentTruck(boolean currentTruck) {
        this.currentTruck = currentTruck;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }

    public String getTruckVin() {
        return truckVin;
    }

    public void setTruckVin(String truckVin) {
        this.truckVin = truckVin;
    }

    public String getTruckNumber() {
        return truckNumber;
    }

    public void setTruckNumber(String truckNumber) {
        this.truckNumber = truckNumber;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    /**
     * Static accessor that returns the same CREATOR instance the framework reads from the public
     * field.
     */
    public static Creator<Truck> getCREATOR() {
        return CREATOR;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getCarAxleId() {
        return carAxleId;
    }

    public void setCarAxleId(long carAxleId) {
        this.carAxleId = carAxleId;
    }

    public long getCarBrakeId() {
        return carBrakeId;
    }

    public void setCarBrakeId(long carBrakeId) {
        this.carBrakeId = carBrakeId;
    }

    public long getCarEngineId() {
        return carEngineId;
    }

    public void setCarEngineId(long carEngineId) {
        this.carEngineId = carEngineId;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getDriveLicenceUrl() {
        return driveLicenceUrl;
    }

    public void setDriveLicenceUrl(String driveLicenceUrl) {
        this.driveLicenceUrl = driveLicenceUrl;
    }

    public long getCarDbridgeId() {
        return carDbridgeId;
    }

    public void setCarDbridgeId(long carDbridgeId) {
        this.carDbridgeId = carDbridgeId;
    }

    public long getCarTransId() {
        return carTransId;
    }

    public void setCarTransId(long carTransId) {
        this.carTransId = carTransId;
    }

    public long getCarTbridgeId() {
        return carTbridgeId;
    }

    public void setCarTbridgeId(long carTbridgeId) {
        this.carTbridgeId = carTbridgeId;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    /**
     * Prints only the four parceled fields, and carModel appears under the label truckModel.
     */
    @Override
    public String toString() {
        return "Truck [truckId=" + truckId + ", truckVin=" + truckVin
                + ", truckNumber=" + truckNumber + ", truckModel=" + carModel
                + "]";
    }

    /**
     * Zero tells the framework that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in Truck(Parcel) exactly, because a Parcel has no field
     * names. Adding a field means adding its write here and its read there at the same position.
     * The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(truckId);
        parcel.writeString(truckVin);
        parcel.writeString(truckNumber);
        parcel.writeString(carModel);
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates an array of
     * nulls of the requested size, so size 3 gives three null slots.
     */
    public static final Parcelable.Creator<Truck> CREATOR = new Parcelable.Creator<Truck>() {
        @Override
        public Truck createFromParcel(Parcel source) {
            return new Truck(source);
        }

        @Override
        public Truck[] newArray(int size) {
            return new Truck[size];
        }
    };

    /**
     * This is the only declared constructor, so Java provides no no-argument one. It reads a long,
     * then three strings, to mirror writeToParcel, and leaves the remaining fields at their
     * defaults.
     */
    public Truck(Parcel in) {
        truckId = in.readLong();
        truckVin = in.readString();
        truckNumber = in.readString();
        carModel = in.readString();
    }
}
