package com.melratra.ucar.bean;

/**
 * The brand of a product.
 */
public class GoodsBrandEntity {

    /**
     * Only the brand name is held here; GoodsList carries a brandId beside its brandName.
     */
    private String brandName;

    public String getBrandName() {
        return brandName;
    }
}
