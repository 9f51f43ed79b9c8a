/*
 * Carries one service station entry for a list of nearby stations: id, name, coordinates, address,
 * image link, rating, order count, owner contacts, distance and a nearest flag. Each setter
 * assigns its field and each getter returns it, with no checks and no derived values. It is
 * Serializable, and every field is a primitive or a String, so Java serialization can write it
 * without extra setup.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class NearFpageData implements Serializable{
    private long stationId;//服务站点ID
    private String stationName;// 站点名称
    /**
     * No range is enforced; any double is kept as given, including a latitude outside -90..90.
     * Because stationLat and stationLng have the same type, passing the two values in the wrong
     * order still compiles.
     */
    private double stationLat;//站点纬度
    private double stationLng;//站点经度
    private String stationLocation;//站点地址
    private String billboardUrl;// 广告牌Url
    /**
     * A float keeps about seven significant digits, so a rating of 4.5 is stored exactly while 4.3
     * becomes the nearest float value.
     */
    private float gradeStar;//星级
    private long totalOrder;//总订单
    private String ownerName;//站长名称
    private String ownerPhone;//站长手机号
    private String ownerLandline;//站长固话
    /**
     * Only stored here; nothing computes it from the coordinates, so it stays 0.0 until
     * setApartDistance is called.
     */
    private double apartDistance;//距离
    /**
     * Defaults to false until setIsNearest runs; its getter is named isIsNearest.
     */
    private boolean isNearest;//是否最近

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationLat(double stationLat) {
        this.stationLat = stationLat;
    }

    public void setStationLng(double stationLng) {
        this.stationLng = stationLng;
    }

    public void setStationLocation(String stationLocation) {
        this.stationLocation = stationLocation;
    }

    public void setBillboardUrl(String billboardUrl) {
        this.billboardUrl = billboardUrl;
    }

    public void setGradeStar(float gradeStar) {
        this.gradeStar = gradeStar;
    }

    public void setTotalOrder(long totalOrder) {
        this.totalOrder = totalOrder;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setOwnerLandline(String ownerLandline) {
        this.ownerLandline = ownerLandline;
    }

    public void setApartDistance(double apartDistance) {
        this.apartDistance = apartDistance;
    }

    public void setIsNearest(boolean isNearest) {
        this.isNearest = isNearest;
    }

    public long getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public double getStationLat() {
        return stationLat;
    }

    public double getStationLng() {
        return stationLng;
    }

    public String getStationLocation() {
        return stationLocation;
    }

    public String getBillboardUrl() {
        return billboardUrl;
    }

    public float getGradeStar() {
        return gradeStar;
    }

    public long getTotalOrder() {
        return totalOrder;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getOwnerLandline() {
        return ownerLandline;
    }

    public double getApartDistance() {
        return apartDistance;
    }

    public boolean isIsNearest() {
        return isNearest;
    }
}
