/*
 * Bundles the separate parts of one order's page into a single Serializable holder. The parts are
 * tire order and price data in three variants, driver, repair, pay, grade and header data, oil
 * order data, two maintain order variants and a station entry. There is no logic: each part is
 * stored and returned as the same reference through its getter and setter, and any part may be
 * null. QueryOrderIdResponse holds one instance as its data field.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class PageData implements Serializable{
    /**
     * Tire data comes in three order/price pairs (base, buy, fix), each held in its own field, so
     * one page may carry any combination of them.
     */
    private BaseTireOrderInfo baseTireOrderInfo;
    private BuyTireOrderInfo buyTireOrderInfo;
    private BaseTirePriceInfo baseTirePriceInfo;
    private BuyTirePriceInfo buyTirePriceInfo;
    private FixTireOrderInfo fixTireOrderInfo;
    private FixTirePriceInfo fixTirePriceInfo;
    private DriverInfo driverInfo;
    private RepairInfo repairInfo;
    private PayInfo payInfo;
    private GradeInfo gradeInfo;
    private HeaderInfo headerInfo;

    /**
     * Not among the constructor's parameters, so it stays null until setOilOrderInfo is called.
     */
    private OilOrderInfo oilOrderInfo;

    /**
     * The two maintain order variants sit side by side; the second one carries its own item list
     * and a BigDecimal total.
     */
    private NormalMaintainOrderInfoEntity normalMaintainOrderInfo;
    private SecondMaintainOrderInfoEntity secondMaintainOrderInfo;

    /**
     * Takes every part except oil order data in one call. The parameter order differs from the
     * field declarations: each base and buy price object comes right after its order object, so
     * positional arguments must follow this signature. Nothing is checked or copied, and nulls are
     * stored as they are.
     */
    public PageData(BaseTireOrderInfo baseTireOrderInfo, BaseTirePriceInfo baseTirePriceInfo, BuyTireOrderInfo buyTireOrderInfo, BuyTirePriceInfo buyTirePriceInfo, FixTireOrderInfo fixTireOrderInfo, FixTirePriceInfo fixTirePriceInfo, DriverInfo driverInfo, RepairInfo repairInfo, PayInfo payInfo, GradeInfo gradeInfo, HeaderInfo headerInfo, NormalMaintainOrderInfoEntity normalMaintainOrderInfo, SecondMaintainOrderInfoEntity secondMaintainOrderInfo, PageDataEntity stationInfo) {
        this.baseTireOrderInfo = baseTireOrderInfo;
        this.baseTirePriceInfo = baseTirePriceInfo;
        this.buyTireOrderInfo = buyTireOrderInfo;
        this.buyTirePriceInfo = buyTirePriceInfo;
        this.fixTireOrderInfo = fixTireOrderInfo;
        this.fixTirePriceInfo = fixTirePriceInfo;
        this.driverInfo = driverInfo;
        this.repairInfo = repairInfo;
        this.payInfo = payInfo;
        this.gradeInfo = gradeInfo;
        this.headerInfo = headerInfo;
        this.normalMaintainOrderInfo = normalMaintainOrderInfo;
        this.secondMaintainOrderInfo = secondMaintainOrderInfo;
        this.stationInfo = stationInfo;
    }

    public BaseTireOrderInfo getBaseTireOrderInfo() {
        return baseTireOrderInfo;
    }

    public void setBaseTireOrderInfo(BaseTireOrderInfo baseTireOrderInfo) {
        this.baseTireOrderInfo = baseTireOrderInfo;
    }

    public BaseTirePriceInfo getBaseTirePriceInfo() {
        return baseTirePriceInfo;
    }

    public void setBaseTirePriceInfo(BaseTirePriceInfo baseTirePriceInfo) {
        this.baseTirePriceInfo = baseTirePriceInfo;
    }

    public BuyTireOrderInfo getBuyTireOrderInfo() {
        return buyTireOrderInfo;
    }

    public void setBuyTireOrderInfo(BuyTireOrderInfo buyTireOrderInfo) {
        this.buyTireOrderInfo = buyTireOrderInfo;
    }

    public BuyTirePriceInfo getBuyTirePriceInfo() {
        return buyTirePriceInfo;
    }

    public void setBuyTirePriceInfo(BuyTirePriceInfo buyTirePriceInfo) {
        this.buyTirePriceInfo = buyTirePriceInfo;
    }

    public FixTireOrderInfo getFixTireOrderInfo() {
        return fixTireOrderInfo;
    }

    public void setFixTireOrderInfo(FixTireOrderInfo fixTireOrderInfo) {
        this.fixTireOrderInfo = fixTireOrderInfo;
    }

    public FixTirePriceInfo getFixTirePriceInfo() {
        return fixTirePriceInfo;
    }

    public void setFixTirePriceInfo(FixTirePriceInfo fixTirePriceInfo) {
        this.fixTirePriceInfo = fixTirePriceInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public RepairInfo getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(RepairInfo repairInfo) {
        this.repairInfo = repairInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }


    public GradeInfo getGradeInfo() {
        return gradeInfo;
    }

    public void setGradeInfo(GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public NormalMaintainOrderInfoEntity getNormalMaintainOrderInfo() {
        return normalMaintainOrderInfo;
    }

    public void setNormalMaintainOrderInfo(NormalMaintainOrderInfoEntity normalMaintainOrderInfo) {
        this.normalMaintainOrderInfo = normalMaintainOrderInfo;
    }

    public SecondMaintainOrderInfoEntity getSecondMaintainOrderInfo() {
        return secondMaintainOrderInfo;
    }

    public void setSecondMaintainOrderInfo(SecondMaintainOrderInfoEntity secondMaintainOrderInfo) {
        this.secondMaintainOrderInfo = secondMaintainOrderInfo;
    }

    /**
     * Station entry of the same PageDataEntity type that StationBean lists; it is declared after
     * the accessors but is still set by the constructor.
     */
    private PageDataEntity stationInfo;

    public PageDataEntity getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(PageDataEntity stationInfo) {
        this.stationInfo = stationInfo;
    }

    /**
     * The only way to attach oil order data, since the constructor leaves it out.
     */
    public OilOrderInfo getOilOrderInfo() {
        return oilOrderInfo;
    }

    public void setOilOrderInfo(OilOrderInfo oilOrderInfo) {
        this.oilOrderInfo = oilOrderInfo;
    }

    /**
     * Non-static inner classes, so each instance needs an enclosing PageData to be created and
     * keeps a reference to it. They declare no members. Inside this class, the baseTirePriceInfo
     * and baseTireOrderInfo fields resolve to these nested types.
     */
    public class BaseTirePriceInfo implements Serializable {}

    public class BaseTireOrderInfo implements Serializable {}
}
