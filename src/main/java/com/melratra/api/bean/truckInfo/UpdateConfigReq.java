/*
 * Carries the component choices to apply to one truck: the truck id, id and name pairs for the
 * engine, transmission, brake and bridge, and the drive id and type. Unlike TruckInfo, it has no
 * engine, transmission, brake or bridge type strings and no bridgeSpeed, and it holds truckId as a
 * String. It is Parcelable, and writeToParcel and the Parcel constructor write and read all eleven
 * strings in the same order, truckId first and driveType last.
 */
package com.melratra.api.bean.truckInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateConfigReq implements Parcelable {

    /**
     * engineId : 1//发动机
     * engineName : 萨克斯
     * truckId
     */
    private String truckId;

    private String engineId;

    private String engineName;

    private String transId;

    private String transName;

    private String brakeId;

    private String brakeName;

    private String bridgeId;

    private String bridgeName;

    private String driveId;

    private String driveType;

    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setBrakeId(String brakeId) {
        this.brakeId = brakeId;
    }

    public void setBridgeId(String bridgeId) {
        this.bridgeId = bridgeId;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getBrakeName() {
        return brakeName;
    }

    public void setBrakeName(String brakeName) {
        this.brakeName = brakeName;
    }

    public String getTransId() {
        return transId;
    }

    public String getBrakeId() {
        return brakeId;
    }

    public String getBridgeId() {
        return bridgeId;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void setBridgeName(String bridgeName) {
        this.bridgeName = bridgeName;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getEngineId() {
        return engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getEngineName() {
        return engineName;
    }

    public void setEngineName(String engineName) {
        this.engineName = engineName;
    }

    /**
     * Every field starts as null. Any field left unset is still parceled and arrives as null on
     * the reading side.
     */
    public UpdateConfigReq() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled data has no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a string, so a misordered read would not fail. It would quietly place,
        // for example, an engine name into engineId. Keep this sequence and the constructor's in
        // step.
        dest.writeString(this.truckId);
        dest.writeString(this.engineId);
        dest.writeString(this.engineName);
        dest.writeString(this.transId);
        dest.writeString(this.transName);
        dest.writeString(this.brakeId);
        dest.writeString(this.brakeName);
        dest.writeString(this.bridgeId);
        dest.writeString(this.bridgeName);
        dest.writeString(this.driveId);
        dest.writeString(this.driveType);
    }

    /**
     * Reads the eleven strings back in writeToParcel order, truckId through driveType. Nulls
     * written there come back as null.
     */
    protected UpdateConfigReq(Parcel in) {
        this.truckId = in.readString();
        this.engineId = in.readString();
        this.engineName = in.readString();
        this.transId = in.readString();
        this.transName = in.readString();
        this.brakeId = in.readString();
        this.brakeName = in.readString();
        this.bridgeId = in.readString();
        this.bridgeName = in.readString();
        this.driveId = in.readString();
        this.driveType = in.readString();
    }

    /**
     * The platform uses this static CREATOR to unmarshal UpdateConfigReq objects, and newArray
     * returns arrays whose elements are all null.
     */
    public static final Parcelable.Creator<UpdateConfigReq> CREATOR = new Parcelable.Creator<UpdateConfigReq>() {
        @Override
        public UpdateConfigReq createFromParcel(Parcel source) {
            return new UpdateConfigReq(source);
        }

        @Override
        public UpdateConfigReq[] newArray(int size) {
            return new UpdateConfigReq[size];
        }
    };
}
