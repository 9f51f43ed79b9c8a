/*
 * Groups the parts of one order's details: driver, header, grade, oil order, repair, tire fix and
 * tire purchase orders with their price info, and payment info. Each pair of accessors only stores
 * and returns one reference, so any part not set stays null and callers must check for null before
 * use. Nothing here requires the parts to be set together or in any particular order.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * Writing an instance with Java serialization succeeds only if the class of each non-null part is
 * itself serializable; OilOrderInfo is.
 */
public class OilRefuelBean implements Serializable{

    private DriverInfo driverInfo;
    private HeaderInfo headerInfo;
    private GradeInfo gradeInfo;
    private OilOrderInfo oilOrderInfo;
    private RepairInfo repairInfo;
    private FixTireOrderInfo fixTireOrderInfo;
    private FixTirePriceInfo fixTirePriceInfo;
    private BuyTireOrderInfo buyTireOrderInfo;
    private BuyTirePriceInfo buyTirePriceInfo;
    private PayInfo payInfo;


    /**
     * The setter keeps the given object itself, so later changes to it show through getDriverInfo;
     * every other setter here behaves the same way.
     */
    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setHeaderInfo(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setGradeInfo(GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public GradeInfo getGradeInfo() {
        return gradeInfo;
    }

    public void setOilOrderInfo(OilOrderInfo oilOrderInfo) {
        this.oilOrderInfo = oilOrderInfo;
    }

    public OilOrderInfo getOilOrderInfo() {
        return oilOrderInfo;
    }

    public RepairInfo getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(RepairInfo repairInfo) {
        this.repairInfo = repairInfo;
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

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
