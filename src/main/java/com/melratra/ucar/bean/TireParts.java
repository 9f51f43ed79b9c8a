/*
 * Describes one part used on a tire job: its id, name, unit, quantity, unit price and an xtsId,
 * all stored as given.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class TireParts implements Serializable {
    /**
     * partId : 0
     * partName : string
     * partNumber : 0
     * partPrice : 0
     */

    private long partId;
    private String partName;
    /**
     * partUnit and xtsId are absent from the sample above, so they may arrive unset, as null and
     * 0.
     */
    private String partUnit;
    private long partNumber;
    /**
     * No line total is kept, so any total must be computed from partNumber and partPrice; for
     * example, 4 parts at 25.5 give 102.0.
     */
    private double partPrice;
    private long xtsId;

    public void setPartId(long partId) {
        this.partId = partId;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartUnit(String partUnit) { this.partUnit = partUnit; }

    public void setPartNumber(long partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartPrice(double partPrice) {
        this.partPrice = partPrice;
    }

    public void setXtsId(long xtsId) { this.xtsId = xtsId; }


    public long getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartUnit() { return partUnit; }

    public long getPartNumber() {
        return partNumber;
    }

    public double getPartPrice() {
        return partPrice;
    }

    public long getXtsId() { return xtsId; }
}
