/*
 * Wraps a BuyTireData on top of the BaseResponse fields. BuyTireData groups the order description
 * (BuyTireOrderInfo) and its price breakdown (BuyTirePriceInfo) with three untyped parts: driver,
 * repair and pay info.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class BuyTireSearchPriceResponse extends BaseResponse implements Serializable {
    private BuyTireData data;

    public void setData(BuyTireData data) {
        this.data = data;
    }

    public BuyTireData getData() {
        return data;
    }

    /**
     * Static, so it can be created and serialized without an outer response instance.
     */
    public static class BuyTireData implements Serializable {

        private BuyTireOrderInfo buyTireOrderInfo;
        /**
         * Typed as Object, like repairInfo and payInfo, so a reader must check the runtime type
         * before casting, and Java serialization succeeds only if the value held is itself
         * serializable.
         */
        private Object driverInfo;
        private Object repairInfo;
        private BuyTirePriceInfo buyTirePriceInfo;
        private Object payInfo;

        public void setBuyTireOrderInfo(BuyTireOrderInfo buyTireOrderInfo) {
            this.buyTireOrderInfo = buyTireOrderInfo;
        }

        public void setDriverInfo(Object driverInfo) {
            this.driverInfo = driverInfo;
        }

        public void setRepairInfo(Object repairInfo) {
            this.repairInfo = repairInfo;
        }

        public void setBuyTirePriceInfo(BuyTirePriceInfo buyTirePriceInfo) {
            this.buyTirePriceInfo = buyTirePriceInfo;
        }

        public void setPayInfo(Object payInfo) {
            this.payInfo = payInfo;
        }

        public BuyTireOrderInfo getBuyTireOrderInfo() {
            return buyTireOrderInfo;
        }

        public Object getDriverInfo() {
            return driverInfo;
        }

        public Object getRepairInfo() {
            return repairInfo;
        }

        public BuyTirePriceInfo getBuyTirePriceInfo() {
            return buyTirePriceInfo;
        }

        public Object getPayInfo() {
            return payInfo;
        }
    }
}
