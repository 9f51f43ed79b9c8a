/*
 * Carries an InstrumentDataBean as the data payload of a BaseResponse.
 */
package com.melratra.ucar.bean;

public class InstrumentResponse extends BaseResponse {
    private InstrumentDataBean data;

    public InstrumentDataBean getData() {
        return data;
    }

    public void setData(InstrumentDataBean data) {
        this.data = data;
    }

}
