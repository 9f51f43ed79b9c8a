/*
 * Holds one truck record, with ids, plate number, codes, image and license fields, dates, VIN,
 * flags and a refuse text, as a Serializable data holder with a plain getter and setter for each
 * field. Dates are kept as strings and are never parsed. axles, shape, model, box, status and
 * driver are ints stored without any range check. There is no declared serialVersionUID, so adding
 * or removing fields changes the computed id, and objects serialized before such a change no
 * longer deserialize. Each getter and setter reads or writes only its own field, and no two fields
 * are kept in step.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class TruckListBean implements Serializable{

    private int id;
    private int brandId;
    private int modelId;
    private String plateNumber;
    private int axles;
    private int shape;
    private int model;
    private int box;
    private String image;
    private int status;
    private int driver;
    /**
     * The field name starts with a capital letter, but its accessors are getCrateDate and
     * setCrateDate.
     */
    private String CrateDate;
    private String driverLicenseImg;
    private String driverOwner;
    /**
     * The getter is isService() while the setter is setIsService(), so bean-style tools see a
     * readable property "service" and a separate writable property "isService".
     */
    private boolean isService;
    private String driveModel;
    private String engineNo;
    private String regDate;
    private String grantDate;
    private String vin;
    /**
     * Same naming pattern as isService: isCurrent() for reading and setIsCurrent() for writing.
     */
    private boolean isCurrent;

    private String refuse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getAxles() {
        return axles;
    }

    public void setAxles(int axles) {
        this.axles = axles;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public int getDriver() {
        return driver;
    }

    public void setDriver(int driver) {
        this.driver = driver;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCrateDate() {
        return CrateDate;
    }

    public void setCrateDate(String crateDate) {
        CrateDate = crateDate;
    }

    public String getDriverLicenseImg() {
        return driverLicenseImg;
    }

    public void setDriverLicenseImg(String driverLicenseImg) {
        this.driverLicenseImg = driverLicenseImg;
    }

    public String getDriverOwner() {
        return driverOwner;
    }

    public void setDriverOwner(String driverOwner) {
        this.driverOwner = driverOwner;
    }

    public boolean isService() {
        return isService;
    }

    public void setIsService(boolean isService) {
        this.isService = isService;
    }

    public String getDriveModel() {
        return driveModel;
    }

    public void setDriveModel(String driveModel) {
        this.driveModel = driveModel;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getGrantDate() {
        return grantDate;
    }

    public void setGrantDate(String grantDate) {
        this.grantDate = grantDate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }
}
