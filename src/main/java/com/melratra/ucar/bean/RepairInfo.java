/*
 * Describes the repairer on an order: identity and contact, level, a position given both as
 * coordinates and as text, station details, and totals for finished orders and star rating.
 * PageData holds one as its repairInfo. The class only stores these values.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * 维修师傅信息
 */
public class RepairInfo implements Serializable {

    private long repairId;//维修人员标识
    private String repairPhone;//维修人员手机号码
    private String repairAvatar;//维修人员头像
    private String repairNickname;//维修人员昵称
    private String repairLevel;//维修人员等级
    /**
     * Separate primitive doubles that default to 0.0, so an unset position cannot be told apart
     * from the real coordinates 0,0.
     */
    private double repairLat;//维修人员位置纬度
    private double repairLng;//维修人员位置经度
    /**
     * Kept independently of repairLat and repairLng; nothing here keeps the text and the
     * coordinates in step.
     */
    private String repairLocation;//维修人员位置
    private String stationName;//所属站点名称
    private String ownerLandline;//站长座机号码

    /**
     * Primitive totals: totalOrder defaults to 0 and gradeStar to 0.0f. Because gradeStar is a
     * float, a rating of 4.7 is stored as the nearest float value, about 4.6999998.
     */
    private long totalOrder;  //累计完成单
    private float gradeStar;  //评分星级


    /**
     * Leaves strings null and numbers at 0, for filling through setters.
     */
    public RepairInfo() {

    }

    /**
     * Parameters follow field order, with lat before lng and totalOrder before gradeStar. Swapping
     * two adjacent arguments of the same type, such as the two doubles or two of the String
     * fields, compiles without complaint.
     */
    public RepairInfo(long repairId, String repairPhone, String repairAvatar, String repairNickname, String repairLevel, double repairLat, double repairLng, String repairLocation, String stationName, String ownerLandline, long totalOrder, float gradeStar) {
        this.repairId = repairId;
        this.repairPhone = repairPhone;
        this.repairAvatar = repairAvatar;
        this.repairNickname = repairNickname;
        this.repairLevel = repairLevel;
        this.repairLat = repairLat;
        this.repairLng = repairLng;
        this.repairLocation = repairLocation;
        this.stationName = stationName;
        this.ownerLandline = ownerLandline;
        this.totalOrder = totalOrder;
        this.gradeStar = gradeStar;
    }

    public void setRepairId(long repairId) {
        this.repairId = repairId;
    }

    public void setRepairPhone(String repairPhone) {
        this.repairPhone = repairPhone;
    }

    public void setRepairAvatar(String repairAvatar) {
        this.repairAvatar = repairAvatar;
    }

    public void setRepairNickname(String repairNickname) {
        this.repairNickname = repairNickname;
    }

    public void setRepairLevel(String repairLevel) {
        this.repairLevel = repairLevel;
    }

    public void setRepairLat(double repairLat) {
        this.repairLat = repairLat;
    }

    public void setRepairLng(double repairLng) {
        this.repairLng = repairLng;
    }

    public void setRepairLocation(String repairLocation) {
        this.repairLocation = repairLocation;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setOwnerLandline(String ownerLandline) {
        this.ownerLandline = ownerLandline;
    }

    public void setTotalOrder(long totalOrder) {
        this.totalOrder = totalOrder;
    }

    public void setGradeStar(float gradeStar) {
        this.gradeStar = gradeStar;
    }

    public long getRepairId() {
        return repairId;
    }

    public String getRepairPhone() {
        return repairPhone;
    }

    public String getRepairAvatar() {
        return repairAvatar;
    }

    public String getRepairNickname() {
        return repairNickname;
    }

    public String getRepairLevel() {
        return repairLevel;
    }

    public double getRepairLat() {
        return repairLat;
    }

    public double getRepairLng() {
        return repairLng;
    }

    public String getRepairLocation() {
        return repairLocation;
    }

    public String getStationName() {
        return stationName;
    }

    public String getOwnerLandline() {
        return ownerLandline;
    }

    public long getTotalOrder() {
        return totalOrder;
    }

    public float getGradeStar() {
        return gradeStar;
    }
}
