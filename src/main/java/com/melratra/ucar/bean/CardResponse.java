package com.melratra.ucar.bean;

import java.util.List;

/**
 * The bound cards after a change.
 */
public class CardResponse extends BaseResponse {
    private List<CarInfo> data;

    /**
     * Returns the held list itself, so changes made through it change this response.
     */
    public List<CarInfo> getData() {
        return data;
    }

    public void setData(List<CarInfo> data) {
        this.data = data;
    }
}
