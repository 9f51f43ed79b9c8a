package com.melratra.ucar.bean;

/**
 * An axle option of a truck model.
 */
public class AxleInfoEntity {

    /**
     * partId is 0 when it was never set.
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
