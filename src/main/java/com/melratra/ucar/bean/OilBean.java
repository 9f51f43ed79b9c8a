/*
 * Holds a total count and a page of fuel trucks, each a nested RowsBean with ids, contact details,
 * distance, plate and rating figures. RowsBean implements Serializable, so a row can be passed on
 * as a byte stream; this works only if its goods list and items are serializable too. There are
 * only getters, so the fields keep their defaults unless filled from outside.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A page of nearby fuel trucks.
 */
public class OilBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements java.io.Serializable {
        private long id;
        /**
         * Kept separately from id, so code must not use one in place of the other.
         */
        private long oilTruckId;
        private String realname;
        private String phone;
        private String headerImg;
        private String address;
        /**
         * Distance stays text, so sorting or comparing it needs parsing first; NearTireWorkerRows
         * keeps its distance as a double.
         */
        private String distance;
        private String plateNumber;
        private int orderBackScore;
        private int orderBackTimes;
        private int orderTotal;
        private List<GoodsList> goodsList;

        public long getId() {
            return id;
        }

        public long getOilTruckId() {
            return oilTruckId;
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

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public int getOrderBackScore() {
            return orderBackScore;
        }

        public int getOrderBackTimes() {
            return orderBackTimes;
        }

        public int getOrderTotal() {
            return orderTotal;
        }

        public List<GoodsList> getGoodsList() {
            return goodsList;
        }
    }
}
