/*
 * Holds one live order with mutable fields: id, code, type, status, the provider's id, a position
 * as lat and lng, the amount, the times and address, the order lines and an optional rating. The
 * nested Line keeps each order line with the asked and filled amounts, the prices and the goods.
 * Getters return the stored references, so edits to a returned list or nested bean change this
 * order.
 */
package com.melratra.ucar.bean;

import java.util.List;
import java.math.BigDecimal;

/**
 * A live fuel order as the order socket sends it.
 */
public class OrderInfoBean {
    /**
     * The id is an int here, while HistoryOrderBean keeps its id as a long.
     */
    private int id;
    private String orderCode;
    private int orderType;
    private int status;
    /**
     * Only the provider's id is held here, not a RepairBean as in HistoryOrderBean.
     */
    private long repairId;
    /**
     * The position is two doubles that both default to 0.0, which is also a real point, so an
     * unset position can't be told apart by its value.
     */
    private double lat;
    private double lng;
    /**
     * BigDecimal keeps the total exact; it stays null until setAmount is called, so arithmetic on
     * it must check for null first.
     */
    private BigDecimal amount;
    private String createTime;
    private String finishTime;
    private String orderAddress;
    private List<Line> orderInfoList;
    /**
     * Null until setOrderBack is called, so readers must handle an order without a rating.
     */
    private OrderBackBean orderBack;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public long getRepairId() {
        return repairId;
    }

    public void setRepairId(long repairId) {
        this.repairId = repairId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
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

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public List<Line> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<Line> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public OrderBackBean getOrderBack() {
        return orderBack;
    }

    public void setOrderBack(OrderBackBean orderBack) {
        this.orderBack = orderBack;
    }

    /**
     * One line of the order: litres asked (as sent), the price, the litres filled and their price.
     */
    public static class Line {
        /**
         * The asked amount is text, while finalAmount, price and finalPrice are BigDecimal, so
         * comparing asked with filled needs the text parsed first. For example, new
         * BigDecimal("20") against a filled amount of 20.00 gives 0 with compareTo but false with
         * equals, because equals also compares scale.
         */
        private String amount;
        private BigDecimal price;
        /**
         * The filled amount and its price stay null until set.
         */
        private BigDecimal finalAmount;
        private BigDecimal finalPrice;
        private GoodsList goods;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public BigDecimal getFinalAmount() {
            return finalAmount;
        }

        public void setFinalAmount(BigDecimal finalAmount) {
            this.finalAmount = finalAmount;
        }

        public BigDecimal getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(BigDecimal finalPrice) {
            this.finalPrice = finalPrice;
        }

        public GoodsList getGoods() {
            return goods;
        }

        public void setGoods(GoodsList goods) {
            this.goods = goods;
        }
    }
}
