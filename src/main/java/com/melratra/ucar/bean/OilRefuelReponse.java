/*
 * Adds an OilRefuelBean payload to BaseResponse; data stays null until setData is called.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class OilRefuelReponse extends BaseResponse implements Serializable {

    private OilRefuelBean data;


    public OilRefuelBean getData() {
        return data;
    }

    public void setData(OilRefuelBean data) {
        this.data = data;
    }
}
