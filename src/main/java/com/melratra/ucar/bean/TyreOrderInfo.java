/*
 * Carries one tyre order: its id, status, repair link, map position, money totals, address and
 * creation time, the goods lines it holds and a back record. The nested OrderInfoListBean gives
 * each line's quantity and prices and wraps a GoodsBean that names the tyre by brand, size and
 * tread, each both by name and by id. Every part is a plain holder with a getter and setter per
 * field and no checks, so what a field means rests wholly on the sender.
 */
package com.melratra.ucar.bean;

import java.util.List;
import java.math.BigDecimal;

/**
 * A live tyre order as the order socket sends it.
 */
public class TyreOrderInfo {
    /**
     * Primitive fields that are never set keep Java's defaults, so an id, status or repairId of 0
     * can't be told apart from a missing value.
     */
    private long id;
    private int status;
    private long repairId;
    /**
     * lat and lng stay 0.0 when not given, and 0, 0 is also a real point on the map, so it is
     * ambiguous.
     */
    private double lat;
    private double lng;
    /**
     * extra and amount are BigDecimal, so money keeps exact decimal places; they stay null when
     * not given, so check them before doing arithmetic.
     */
    private BigDecimal extra;
    private BigDecimal amount;
    private String orderAddress;
    /**
     * The creation time is kept as the sender's text and is never parsed here.
     */
    private String createTime;
    /**
     * Null until set; the setter stores the list it is given without copying it, so later changes
     * to that list show through getOrderInfoList.
     */
    private List<OrderInfoListBean> orderInfoList;
    private OrderBackBean orderBack;

    /**
     * One goods line of the order. amount and price are binary doubles and may not hold a decimal
     * value exactly, while finalAmount and finalPrice are BigDecimal and keep it.
     */
    public static class OrderInfoListBean {
        private double amount;
        private double price;
        private BigDecimal finalAmount;
        private BigDecimal finalPrice;
        private GoodsBean goods;

        /**
         * The tyre on a line, named three ways at once: brand, model and stripe each appear both
         * as a display name and as a numeric id.
         */
        public static class GoodsBean {
            private long id;
            private String name;
            private String brandName;
            private String modelName;
            private String stripeName;
            private BigDecimal price;
            /**
             * showType and the id fields default to 0, and isGoods to false, when they are not
             * set.
             */
            private int showType;
            private boolean isGoods;
            private long brandId;
            private long modelId;
            private long stripeId;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public String getStripeName() {
                return stripeName;
            }

            public void setStripeName(String stripeName) {
                this.stripeName = stripeName;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            /**
             * isIsGoods and setIsGoods give the JavaBeans property name isGoods, the same as the
             * field.
             */
            public boolean isIsGoods() {
                return isGoods;
            }

            public void setIsGoods(boolean isGoods) {
                this.isGoods = isGoods;
            }

            public long getBrandId() {
                return brandId;
            }

            public void setBrandId(long brandId) {
                this.brandId = brandId;
            }

            public long getModelId() {
                return modelId;
            }

            public void setModelId(long modelId) {
                this.modelId = modelId;
            }

            public long getStripeId() {
                return stripeId;
            }

            public void setStripeId(long stripeId) {
                this.stripeId = stripeId;
            }
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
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

        /**
         * Returns null when no goods object was set, so check it before calling its getters.
         */
        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public BigDecimal getExtra() {
        return extra;
    }

    public void setExtra(BigDecimal extra) {
        this.extra = extra;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
