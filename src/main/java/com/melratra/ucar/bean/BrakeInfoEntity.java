package com.melratra.ucar.bean;

/**
 * A brake option of a truck model.
 */
public class BrakeInfoEntity {

    /**
     * partId is a long; BridgeInfoEntity and EngineInfoEntity are keyed by oilId instead.
     */
    private long partId;
    private String partName;

    public long getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }
}
