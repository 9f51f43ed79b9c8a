/*
 * Mutable holder of an id, an order type code, the provider as a RepairBean and a list of
 * OrderInfoListBean lines. It uses the same repair and line types as HistoryOrderBean, so the same
 * nested objects can be set on either class.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A provider and its goods as the fuel list hands it to the order screen.
 */
public class RederInfoBean {
    private int id;
    private int orderType;
    private RepairBean repair;
    private List<OrderInfoListBean> orderInfoList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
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
}
