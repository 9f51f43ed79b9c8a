/*
 * Response whose data is a State object, which per the sample above holds a payResult string.
 */
package com.melratra.ucar.bean;

public class StateResponse extends BaseResponse {

    /**
     * data : {"payResult":"string"}
     */

    private State data;

    public State getData() {
        return data;
    }

    public void setData(State data) {
        this.data = data;
    }
}
