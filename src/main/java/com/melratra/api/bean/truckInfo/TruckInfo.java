/*
 * Holds one truck record: registration data, owner and receiver contacts, and the id, name and
 * type of its engine, transmission, brake, bridge and drive components. The record can be passed
 * between Android components as a Parcel. writeToParcel and the Parcel constructor form a pair
 * that must visit every field in the same order with matching read and write calls, because a
 * Parcel carries no field names. CREATOR is what the platform uses to rebuild instances from that
 * stream. Apart from getPlateNumber, which turns null into "", every accessor reads or writes its
 * field directly.
 */
package com.melratra.api.bean.truckInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class TruckInfo implements Parcelable {

    private String vehicleType;
    /**
     * updateDate and createDate are longs, while grantDate and regDate are strings. The first two
     * therefore go through the parcel with writeLong and the others with writeString.
     */
    private long updateDate;
    private String engineNo;
    private String refuse;
    private String des;
    private int totalQuality;
    private String driverHeaderImage;
    private String driverOwner;
    /**
     * truckId is an int here, whereas UpdateConfigReq carries its truckId as a String, so a value
     * moved between the two needs a conversion.
     */
    private int truckId;
    private int status;
    private int curbWeight;
    private boolean deleted;
    private String driverLicenseCopy;
    private String driverLicenseImg;
    private String driverModel;
    private String engineId;
    private String engineName;
    private int approvedNumber;
    private int approvedLoad;
    /**
     * id is a string kept apart from the numeric truckId. Both are parceled: id among the strings
     * after grantDate, and truckId among the ints after regDate.
     */
    private String id;
    private String grantDate;
    private String engineType;
    private String regDate;
    /**
     * isService is an int rather than a boolean, so it is parceled with writeInt and not as a byte
     * like deleted and isCurrent.
     */
    private int isService;
    private String plateNumber;
    private long createDate;
    private String image;
    private String vin;
    /**
     * Its accessors are named isCurrent and setCurrent. It is parceled as one byte, 1 for true and
     * 0 for false, and any nonzero byte reads back as true.
     */
    private boolean isCurrent; //是否是当前车辆
    /**
     * No range is enforced on transfer: any int passes through the setter and the parcel
     * unchanged.
     */
    private int transfer;

    /**
     * These contact fields may be null. They are parceled owner id, name and phone first, then
     * receiver id, name and phone.
     */
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private String receiverId;
    private String receiverName;
    private String receiverPhone;

    /**
     * The transmission, brake and bridge groups each keep an id, a display name and a type string.
     * The engine's id, name and type are declared among the earlier fields.
     */
    private String transId;
    private String transName;
    private String transType;


    private String brakeId;
    private String brakeName;
    private String brakeType;

    private String bridgeId;
    private String bridgeName;
    private String bridgeType;


    /**
     * bridgeSpeed is parceled right after bridgeType and before the drive fields, so it must keep
     * that slot on both the write and the read side.
     */
    private String bridgeSpeed;


    /**
     * The drive group has an id and a type but no name field, unlike the other component groups.
     */
    private String driveId;
    private String driveType;

    private String driverBrand;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getTruckId() {
        return truckId;
    }

    public void setTruckId(int truckId) {
        this.truckId = truckId;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getBridgeSpeed() {
        return bridgeSpeed;
    }

    public void setBridgeSpeed(String bridgeSpeed) {
        this.bridgeSpeed = bridgeSpeed;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getBrakeType() {
        return brakeType;
    }

    public void setBrakeType(String brakeType) {
        this.brakeType = brakeType;
    }

    public String getBridgeType() {
        return bridgeType;
    }

    public void setBridgeType(String bridgeType) {
        this.bridgeType = bridgeType;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getBrakeId() {
        return brakeId;
    }

    public void setBrakeId(String brakeId) {
        this.brakeId = brakeId;
    }

    public String getBrakeName() {
        return brakeName;
    }

    public void setBrakeName(String brakeName) {
        this.brakeName = brakeName;
    }

    public String getBridgeId() {
        return bridgeId;
    }

    public void setBridgeId(String bridgeId) {
        this.bridgeId = bridgeId;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void setBridgeName(String bridgeName) {
        this.bridgeName = bridgeName;
    }

    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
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

    public int getApprovedLoad() {
        return approvedLoad;
    }

    public void setApprovedLoad(int approvedLoad) {
        this.approvedLoad = approvedLoad;
    }

    public int getApprovedNumber() {
        return approvedNumber;
    }

    public void setApprovedNumber(int approvedNumber) {
        this.approvedNumber = approvedNumber;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getCurbWeight() {
        return curbWeight;
    }

    public void setCurbWeight(int curbWeight) {
        this.curbWeight = curbWeight;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getDriverBrand() {
        return driverBrand;
    }

    public void setDriverBrand(String driverBrand) {
        this.driverBrand = driverBrand;
    }

    public String getDriverHeaderImage() {
        return driverHeaderImage;
    }

    public void setDriverHeaderImage(String driverHeaderImage) {
        this.driverHeaderImage = driverHeaderImage;
    }

    public String getDriverLicenseCopy() {
        return driverLicenseCopy;
    }

    public void setDriverLicenseCopy(String driverLicenseCopy) {
        this.driverLicenseCopy = driverLicenseCopy;
    }

    public String getDriverLicenseImg() {
        return driverLicenseImg;
    }

    public void setDriverLicenseImg(String driverLicenseImg) {
        this.driverLicenseImg = driverLicenseImg;
    }

    public String getDriverModel() {
        return driverModel;
    }

    public void setDriverModel(String driverModel) {
        this.driverModel = driverModel;
    }

    public String getDriverOwner() {
        return driverOwner;
    }

    public void setDriverOwner(String driverOwner) {
        this.driverOwner = driverOwner;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getGrantDate() {
        return grantDate;
    }

    public void setGrantDate(String grantDate) {
        this.grantDate = grantDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsService() {
        return isService;
    }

    public void setIsService(int isService) {
        this.isService = isService;
    }

    /**
     * This is the only getter that substitutes a value: a null plate number comes back as "", so
     * callers can concatenate or compare it without a null check. The field itself and the
     * parceled value keep the null.
     */
    public String getPlateNumber() {
        if(plateNumber==null){
            return "";
        }
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalQuality() {
        return totalQuality;
    }

    public void setTotalQuality(int totalQuality) {
        this.totalQuality = totalQuality;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }


    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


    /**
     * Leaves every field at its Java default: null for strings, 0 for numbers and false for
     * booleans.
     */
    public TruckInfo() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled data holds no file descriptors needing special
        // handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that the Parcel constructor reads back one for
        // one. Adding, removing or reordering a field on only one side shifts every later value
        // into the wrong field, or into a read of the wrong type.
        dest.writeInt(this.approvedLoad);
        dest.writeInt(this.approvedNumber);
        dest.writeLong(this.createDate);
        dest.writeInt(this.curbWeight);
        // deleted is encoded as a single byte, 1 for true and 0 for false, matching the readByte
        // comparison in the constructor.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString returns it as null again, so absent strings
        // survive the round trip unchanged.
        dest.writeString(this.driverHeaderImage);
        dest.writeString(this.driverLicenseCopy);
        dest.writeString(this.driverLicenseImg);
        dest.writeString(this.driverModel);
        dest.writeString(this.driverOwner);
        dest.writeString(this.engineNo);
        dest.writeString(this.grantDate);
        dest.writeString(this.id);
        dest.writeString(this.des);
        dest.writeString(this.image);
        dest.writeInt(this.isService);
        dest.writeString(this.plateNumber);
        dest.writeString(this.refuse);
        dest.writeString(this.regDate);
        dest.writeInt(this.truckId);
        dest.writeInt(this.status);
        dest.writeInt(this.totalQuality);
        dest.writeLong(this.updateDate);
        dest.writeString(this.vehicleType);
        dest.writeString(this.vin);
        dest.writeByte(this.isCurrent ? (byte) 1 : (byte) 0);
        dest.writeInt(this.transfer);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerPhone);
        dest.writeString(this.receiverId);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.engineId);
        dest.writeString(this.engineName);
        dest.writeString(this.engineType);
        dest.writeString(this.transId);
        dest.writeString(this.transName);
        dest.writeString(this.transType);
        dest.writeString(this.brakeId);
        dest.writeString(this.brakeName);
        dest.writeString(this.brakeType);
        dest.writeString(this.bridgeId);
        dest.writeString(this.bridgeName);
        dest.writeString(this.bridgeType);
        dest.writeString(this.bridgeSpeed);
        dest.writeString(this.driveId);
        dest.writeString(this.driveType);
        dest.writeString(this.driverBrand);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them,
     * starting with approvedLoad and ending with driverBrand. It is protected and reached through
     * CREATOR.
     */
    protected TruckInfo(Parcel in) {
        this.approvedLoad = in.readInt();
        this.approvedNumber = in.readInt();
        this.createDate = in.readLong();
        this.curbWeight = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 that writeToParcel writes for true.
        this.deleted = in.readByte() != 0;
        this.driverHeaderImage = in.readString();
        this.driverLicenseCopy = in.readString();
        this.driverLicenseImg = in.readString();
        this.driverModel = in.readString();
        this.driverOwner = in.readString();
        this.engineNo = in.readString();
        this.grantDate = in.readString();
        this.id = in.readString();
        this.des = in.readString();
        this.image = in.readString();
        this.isService = in.readInt();
        this.plateNumber = in.readString();
        this.refuse = in.readString();
        this.regDate = in.readString();
        this.truckId = in.readInt();
        this.status = in.readInt();
        this.totalQuality = in.readInt();
        this.updateDate = in.readLong();
        this.vehicleType = in.readString();
        this.vin = in.readString();
        this.isCurrent = in.readByte() != 0;
        this.transfer = in.readInt();
        this.ownerId = in.readString();
        this.ownerName = in.readString();
        this.ownerPhone = in.readString();
        this.receiverId = in.readString();
        this.receiverName = in.readString();
        this.receiverPhone = in.readString();
        this.engineId = in.readString();
        this.engineName = in.readString();
        this.engineType = in.readString();
        this.transId = in.readString();
        this.transName = in.readString();
        this.transType = in.readString();
        this.brakeId = in.readString();
        this.brakeName = in.readString();
        this.brakeType = in.readString();
        this.bridgeId = in.readString();
        this.bridgeName = in.readString();
        this.bridgeType = in.readString();
        this.bridgeSpeed = in.readString();
        this.driveId = in.readString();
        this.driveType = in.readString();
        this.driverBrand = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field to unmarshal TruckInfo objects, and uses
     * newArray for arrays of them.
     */
    public static final Creator<TruckInfo> CREATOR = new Creator<TruckInfo>() {
        @Override
        public TruckInfo createFromParcel(Parcel source) {
            return new TruckInfo(source);
        }

        @Override
        public TruckInfo[] newArray(int size) {
            // The returned array has the requested length, with every element null until filled.
            return new TruckInfo[size];
        }
    };
}
