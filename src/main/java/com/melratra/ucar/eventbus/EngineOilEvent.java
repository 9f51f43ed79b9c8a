/*
 * Event wrapping one GoodsEntity, set at construction and replaceable through the setter; the
 * getter returns that same reference.
 */
package com.melratra.ucar.eventbus;

import com.melratra.ucar.bean.GoodsEntity;

public class EngineOilEvent {
    private GoodsEntity goodsEntity;

    public GoodsEntity getGoodsEntity() {
        return goodsEntity;
    }

    public void setGoodsEntity(GoodsEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }

    public EngineOilEvent(GoodsEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }
}
