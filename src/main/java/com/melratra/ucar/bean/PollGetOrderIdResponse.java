package com.melratra.ucar.bean;

import java.util.List;

/**
 * The driver's orders that a worker has taken and that wait for the driver.
 */
public class PollGetOrderIdResponse extends BaseResponse {

    private List<PollData> data;

    public List<PollData> getData() {
        return data;
    }

    public static class PollData {
        private long orderId;
        /**
         * orderType is a string here; HistoryOrderBean and OrderInfoBean hold it as an int.
         */
        private String orderType;

        public long getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }
    }
}
