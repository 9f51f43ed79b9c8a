/*
 * Response whose data is a single RegularsBean, beside what BaseResponse holds.
 */
package com.melratra.ucar.bean;

public class RegularsResponse extends BaseResponse {

    private RegularsBean data;

    public RegularsBean getData() {
        return data;
    }

    public void setData(RegularsBean data) {
        this.data = data;
    }
}
