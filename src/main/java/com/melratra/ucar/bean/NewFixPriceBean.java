/*
 * Holds one part in a repair price list: an id, name, unit, unit price, an xtsId value and a
 * count. It can be built empty and filled by setters, or filled at once by the six-argument
 * constructor; neither path checks its input.
 */
package com.melratra.ucar.bean;

public class NewFixPriceBean {

    private long partId;
    private String partName;
    private String partUnit;
    private double partPrice;
    private long xtsId;
    private long partNumber;

    /**
     * Leaves the numeric fields at 0 and the String fields at null until their setters are called.
     */
    public NewFixPriceBean() {
    }

    /**
     * Assigns each argument to the field of the same name. A long widens to double, so a call that
     * passes xtsId where partPrice belongs still compiles; keep the order partId, partName,
     * partUnit, partPrice, xtsId, partNumber.
     */
    public NewFixPriceBean(long partId, String partName, String partUnit, double partPrice, long xtsId, long partNumber) {
        this.partId = partId;
        this.partName = partName;
        this.partUnit = partUnit;
        this.partPrice = partPrice;
        this.xtsId = xtsId;
        this.partNumber = partNumber;
    }

    public long getPartId() {
        return partId;
    }

    public void setPartId(long partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartUnit() {
        return partUnit;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }

    public double getPartPrice() {
        return partPrice;
    }

    public void setPartPrice(double partPrice) {
        this.partPrice = partPrice;
    }

    public long getXtsId() {
        return xtsId;
    }

    public void setXtsId(long xtsId) {
        this.xtsId = xtsId;
    }

    public long getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(long partNumber) {
        this.partNumber = partNumber;
    }
}
