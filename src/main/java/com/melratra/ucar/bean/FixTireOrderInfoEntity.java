/*
 * Describes one part line of a tire repair order: the part's id, name, unit and unit price, the
 * xtsId, and a count. It matches the keys of the sample in the class comment except partNumber.
 */
package com.melratra.ucar.bean;

public class FixTireOrderInfoEntity {
    /**
     * partId : 1
     * partName : 轮胎轮转
     * partUnit : 次
     * partPrice : 15.0
     * xtsId : 1
     */

    // 配件ID
    private long partId;
    // 配件名称
    private String partName;
    // 配件单位
    private String partUnit;
    // 配件单价
    private double partPrice;
    // 门店配件ID
    private long xtsId;
    /**
     * This field is not in the sample above and has no field comment like the others; it defaults
     * to 0 until setPartNumber runs, so a line that is never given it holds a count of zero.
     */
    private long partNumber;

    public void setPartId(long partId) {
        this.partId = partId;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }

    public void setPartPrice(double partPrice) {
        this.partPrice = partPrice;
    }

    public void setXtsId(long xtsId) {
        this.xtsId = xtsId;
    }

    public long getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartUnit() {
        return partUnit;
    }

    public double getPartPrice() {
        return partPrice;
    }

    public long getXtsId() {
        return xtsId;
    }

    public long getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(long partNumber) {
        this.partNumber = partNumber;
    }
}
