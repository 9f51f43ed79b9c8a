/*
 * Holds one past order with mutable fields: id, code, type, status, total amount, create and
 * finish times as text, the provider (RepairBean), the order lines (OrderInfoListBean) and the
 * driver's rating (OrderBackBean). Each getter returns the stored reference itself, so changing a
 * returned list or nested bean changes this order too.
 */
package com.melratra.ucar.bean;

import java.util.List;
import java.math.BigDecimal;

/**
 * A past order as the order centre shows it.
 */
public class HistoryOrderBean {
    private long id;
    private String orderCode;
    private int orderType;
    private int status;
    /**
     * BigDecimal keeps the amount exact in decimal, so 0.1 plus 0.2 gives 0.3 rather than a
     * rounded binary value.
     */
    private BigDecimal amount;
    /**
     * Both times are kept as text and are not parsed here, so they arrive in whatever format was
     * set.
     */
    private String createTime;
    private String finishTime;
    private RepairBean repair;
    private List<OrderInfoListBean> orderInfoList;
    /**
     * Stays null unless setOrderBack is called, so readers must handle a null rating.
     */
    private OrderBackBean orderBack;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public RepairBean getRepair() {
        return repair;
    }

    public void setRepair(RepairBean repair) {
        this.repair = repair;
    }

    public List<OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<OrderInfoListBean> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public OrderBackBean getOrderBack() {
        return orderBack;
    }

    public void setOrderBack(OrderBackBean orderBack) {
        this.orderBack = orderBack;
    }
}
