package com.melratra.ucar.bean;

/**
 * An answer whose data is one plain value (a url, an amount, a message), given as text.
 */
public class Return extends BaseResponse {

    /**
     * Text whatever the value's kind, so an amount must be parsed before arithmetic.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
