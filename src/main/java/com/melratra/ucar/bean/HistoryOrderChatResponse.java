/*
 * Response wrapper whose data field holds a HistoryOrderChatBean on top of BaseResponse.
 */
package com.melratra.ucar.bean;

public class HistoryOrderChatResponse extends BaseResponse{
    private HistoryOrderChatBean data;

    public HistoryOrderChatBean getData() {
        return data;
    }

    public void setData(HistoryOrderChatBean data) {
        this.data = data;
    }
}
