package com.melratra.ucar.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A page of the driver's orders.
 */
public class RederInfoBeans {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int id;
        private int orderType;
        private int status;
        private String orderAddress;
        private String createTime;
        /**
         * amount is a string here, not a BigDecimal, so parse it before any arithmetic.
         */
        private String amount;
        private Repair repair;
        /**
         * Inside RowsBean this name means the nested RowsBean.OrderInfoListBean, whose amount is a
         * String and whose goods is a GoodsList.
         */
        private List<OrderInfoListBean> orderInfoList;
        /** Not read here: carried on to the chat screens, which read them (TyreOrderInfo). */
        private long repairId;
        private BigDecimal extra;
        /** The rating of a rated order, which the fuel chat screen shows (OrderInfoBean). */
        private OrderBackBean orderBack;
        /** Not read here: where the order is and when it was done, which the fuel chat screen shows. */
        private double lat;
        private double lng;
        private String finishTime;

        public int getId() {
            return id;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getStatus() {
            return status;
        }

        public String getOrderAddress() {
            return orderAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAmount() {
            return amount;
        }

        public Repair getRepair() {
            return repair;
        }

        public List<OrderInfoListBean> getOrderInfoList() {
            return orderInfoList;
        }

        /**
         * Declaring this class here shadows com.melratra.ucar.bean.OrderInfoListBean throughout
         * RowsBean; the full name is needed to reach that one.
         */
        public static class OrderInfoListBean {
            private String amount;
            private GoodsList goods;
            /** Not read here: the litres filled and the price, which the fuel chat screen shows. */
            private BigDecimal finalAmount;
            private BigDecimal price;

            public String getAmount() {
                return amount;
            }

            public GoodsList getGoods() {
                return goods;
            }
        }
    }

    /**
     * This Repair is not RepairBean; only currentTruck borrows RepairBean.Truck.
     */
    public static class Repair {
        private long id;
        private String realname;
        private String phone;
        private String headerImg;
        private int orderBackScore;
        private int orderTotal;
        /** Not read here: the ratings count and the plate, which the fuel chat screen shows (RepairBean). */
        private String orderBackTimes;
        private RepairBean.Truck currentTruck;

        public long getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public int getOrderBackScore() {
            return orderBackScore;
        }

        public int getOrderTotal() {
            return orderTotal;
        }
    }

    /**
     * Goods keeps price as a String and id as a long, unlike GoodsList's BigDecimal price and int
     * id.
     */
    public static class Goods {
        private long id;
        private String name;
        private String brandName;
        private String modelName;
        private String price;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getModelName() {
            return modelName;
        }

        public String getPrice() {
            return price;
        }
    }
}
