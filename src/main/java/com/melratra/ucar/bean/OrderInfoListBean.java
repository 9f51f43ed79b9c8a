/*
 * Holds one order line with mutable fields: the asked and final amounts, the price and final
 * price, all BigDecimal, plus the goods. The nested Goods describes the item with the names and
 * ids of its brand, model and stripe, a price, a show type and an isGoods flag. Getters hand back
 * the stored references.
 */
package com.melratra.ucar.bean;

import java.math.BigDecimal;

/**
 * One line of an order: the goods, amounts and prices.
 */
public class OrderInfoListBean {
    /**
     * Amounts and prices are BigDecimal, so decimal sums stay exact; compare them with compareTo,
     * because equals treats 2.0 and 2.00 as different.
     */
    private BigDecimal amount;
    private BigDecimal finalAmount;
    private BigDecimal price;
    private BigDecimal finalPrice;
    /**
     * Null until setGoods is called, so readers must check it before calling its getters.
     */
    private Goods goods;

    public static class Goods {
        /**
         * The goods id is an int, while brandId, modelId and stripeId are long.
         */
        private int id;
        private String name;
        private String brandName;
        private String modelName;
        private String stripeName;
        private BigDecimal price;
        /**
         * showType is a plain int code, and its values are not checked here.
         */
        private int showType;
        private boolean isGoods;
        /**
         * The brand, model and stripe ids sit beside their names but are set separately, so
         * nothing here keeps a name and its id in step.
         */
        private long brandId;
        private long modelId;
        private long stripeId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public boolean isGoods() {
            return isGoods;
        }

        /**
         * The setter keeps the Is of the field name, while the getter is isGoods(); renaming
         * either one changes the method name that callers must use.
         */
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

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(BigDecimal finalAmount) {
        this.finalAmount = finalAmount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(BigDecimal finalPrice) {
        this.finalPrice = finalPrice;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }
}
