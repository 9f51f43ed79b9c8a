/*
 * Carries one evaluation submitted for an order: who rates whom, which order and type, an overall
 * rank, free text and per-item scores as EvaluateBean entries.
 */
package com.melratra.ucar.bean;

import java.util.List;

//提交评价请求
public class SubmitEvaluateRequest {

    /**
     * driverId : 0
     * repairId : 0
     * orderId : 0
     * orderType : string
     * gradeRank : 0
     * gradeContent : string
     * markItems : [{"itemId":"string","itemScore":0}]
     */

    private long driverId;
    private long repairId;
    private long orderId;
    private String orderType;
    /**
     * A double rather than an integer, so a half-star rank such as 4.5 fits; nothing here bounds
     * its range.
     */
    private double gradeRank;
    private String gradeContent;
    /**
     * Stored and returned as the same list reference and may be null or empty; nothing ties its
     * item scores to gradeRank.
     */
    private List<EvaluateBean> markItems;

    /**
     * For building the request step by step through setters.
     */
    public SubmitEvaluateRequest() {

    }

    /**
     * Sets every field at once in field order. The three long ids come first, so mixing up
     * driverId, repairId and orderId compiles without error.
     */
    public SubmitEvaluateRequest(long driverId, long repairId, long orderId, String orderType, double gradeRank, String gradeContent, List<EvaluateBean> markItems) {
        this.driverId = driverId;
        this.repairId = repairId;
        this.orderId = orderId;
        this.orderType = orderType;
        this.gradeRank = gradeRank;
        this.gradeContent = gradeContent;
        this.markItems = markItems;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public long getRepairId() {
        return repairId;
    }

    public void setRepairId(long repairId) {
        this.repairId = repairId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public double getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(double gradeRank) {
        this.gradeRank = gradeRank;
    }

    public String getGradeContent() {
        return gradeContent;
    }

    public void setGradeContent(String gradeContent) {
        this.gradeContent = gradeContent;
    }

    public List<EvaluateBean> getMarkItems() {
        return markItems;
    }

    public void setMarkItems(List<EvaluateBean> markItems) {
        this.markItems = markItems;
    }
}
