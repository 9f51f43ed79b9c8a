/*
 * Carries a list of ModelBrand entries as the data payload of a BaseResponse, stored and returned
 * by reference.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class ModelBrandResponse extends BaseResponse {
    private List<ModelBrand> data;

    public ModelBrandResponse(List<ModelBrand> data) {
        this.data = data;
    }

    public List<ModelBrand> getData() {
        return data;
    }

    public void setData(List<ModelBrand> data) {
        this.data = data;
    }


}
