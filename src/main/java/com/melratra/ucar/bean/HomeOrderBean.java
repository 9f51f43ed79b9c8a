/*
 * Gathers the sections of one order into a single holder: header, station, driver, payment,
 * repair, rating and the two maintenance sections. HomeOrderRespose carries it as its data. Each
 * section is a separate reference set on its own, and any section left unset stays null, so
 * readers must check each one before use.
 */
package com.melratra.ucar.bean;

public class HomeOrderBean {
    /**
     * This field's type is HeaderInfo, not the nested HeaderInfoEntity declared at the bottom of
     * this class.
     */
    private HeaderInfo headerInfo;
    private NearFpageData stationInfo;
    private DriverInfo driverInfo;
    private PayInfo payInfo;
    private RepairInfo repairInfo;
    private GradeInfo gradeInfo;
    

    /**
     * Normal and second-level maintenance info are two independent fields, so both, one or neither
     * may be set on the same order.
     */
    private NormalMaintainOrderInfoEntity normalMaintainOrderInfo;//正常保养信息
    private SecondMaintainOrderInfoEntity secondMaintainOrderInfo;//二级保养信息


    public RepairInfo getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(RepairInfo repairInfo) {
        this.repairInfo = repairInfo;
    }

    public void setNormalMaintainOrderInfo(NormalMaintainOrderInfoEntity normalMaintainOrderInfo) {
        this.normalMaintainOrderInfo = normalMaintainOrderInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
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

    public NormalMaintainOrderInfoEntity getNormalMaintainOrderInfo() {
        return normalMaintainOrderInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public SecondMaintainOrderInfoEntity getSecondMaintainOrderInfo() {
        return secondMaintainOrderInfo;
    }

    public void setSecondMaintainOrderInfo(SecondMaintainOrderInfoEntity secondMaintainOrderInfo) {
        this.secondMaintainOrderInfo = secondMaintainOrderInfo;
    }

    public NearFpageData getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(NearFpageData stationInfo) {
        this.stationInfo = stationInfo;
    }

    public GradeInfo getGradeInfo() {
        return gradeInfo;
    }

    public void setGradeInfo(GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    /**
     * This class is static nested, so it can be created without an enclosing HomeOrderBean; its
     * orderId is an int, while the other ids in this package are long.
     */
    public static class HeaderInfoEntity {
        private int orderId;
        private String orderStatus;
        private String orderType;

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }
    }
}
