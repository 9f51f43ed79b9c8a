/*
 * Adds a NewPayBean data payload to BaseResponse; data stays null until set.
 */
package com.melratra.ucar.bean;

public class NewPayResponse extends BaseResponse {

    private NewPayBean data;

    public NewPayBean getData() {
        return data;
    }

    public void setData(NewPayBean data) {
        this.data = data;
    }
}
