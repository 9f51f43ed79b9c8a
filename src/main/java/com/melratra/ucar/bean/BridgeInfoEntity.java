package com.melratra.ucar.bean;

/**
 * A drive-axle (bridge) option of a truck model.
 */
public class BridgeInfoEntity {

    /**
     * The key is named oilId here, as in EngineInfoEntity, not partId.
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
