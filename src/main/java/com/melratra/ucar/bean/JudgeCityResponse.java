/*
 * Response wrapper whose data is a boolean that stays false unless set.
 */
package com.melratra.ucar.bean;

public class JudgeCityResponse extends BaseResponse {
    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
