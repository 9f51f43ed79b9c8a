package com.melratra.ucar.bean;

/**
 * A gearbox option of a truck model.
 */
public class TransInfoEntity {

    /**
     * Getters only: oilId stays 0 and modelName null unless filled in from outside. Same shape as
     * TbridgeInfoEntity.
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
