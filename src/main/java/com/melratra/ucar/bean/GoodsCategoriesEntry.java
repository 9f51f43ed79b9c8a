/*
 * Pairs a goods category id with its name. MaintainContentListEntity holds a list of these, and
 * being Serializable lets them be serialized along with that owner.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class GoodsCategoriesEntry implements Serializable {

    private long goodsCategoryId;
    private String goodsCategoryName;

    public void setGoodsCategoryId(long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public long getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }
}
