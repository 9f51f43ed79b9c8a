package com.melratra.ucar.bean;

/**
 * A rear-axle option of a truck model.
 */
public class TbridgeInfoEntity {

    /**
     * Getters only: oilId stays 0 and modelName null unless filled in from outside. Same shape as
     * TransInfoEntity.
     */
    private long oilId;
    private String modelName;

    public long getOilId() {
        return oilId;
    }

    public String getModelName() {
        return modelName;
    }
}
