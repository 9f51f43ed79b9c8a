package com.melratra.ucar.bean;

/**
 * An engine option of a truck model.
 */
public class EngineInfoEntity {

    /**
     * Keyed by oilId like BridgeInfoEntity; the brake option uses partId instead.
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
