/*
 * Pairs a tire model string with the list of TireItem brands offered for it, and
 * ModelBrandResponse carries a list of these.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class ModelBrand {
    /**
     * tireModel : 245/45/r18
     * tireBrands : [{"tireBrandId":5,"tireBrandNo":"0077939","tireBrandShowimg":"https://res.images.example/uplaod/20150610/show.jpg","tireBrandImg":"https://res.images.example/uplaod/20150610/detail.jpg","tireBrandName":"普利司通","tireBrandDetail":"...","tireBrandSize":"92.5mm","tireBrandSellprice":150}]
     */

    private String tireModel;
    private List<TireItem> tireBrands;

    public void setTireModel(String tireModel) {
        this.tireModel = tireModel;
    }

    public String getTireModel() {
        return tireModel;
    }

    public void setTireBrands(List<TireItem> tireBrands) {
        this.tireBrands = tireBrands;
    }

    public List<TireItem> getTireBrands() {
        return tireBrands;
    }

    /**
     * This is the only constructor, so code building one must supply a model and a list, either of
     * which may be null; the list is stored by reference.
     */
    public ModelBrand(String tireModel, List<TireItem> tireBrands) {
        this.tireModel = tireModel;
        this.tireBrands = tireBrands;
    }

}
