/*
 * Holds one fuel price rule: its id, an oil type label and three prices.
 */
package com.melratra.ucar.bean;

public class RefuelBean {


    /**
     * oilRuleId : 1
     * uniformPrice : 6.6
     * dadaPrice : 5
     * oilType : 0#
     * priceDiff : 1.6
     */

    private long oilRuleId;
    /**
     * Boxed Doubles, so any price may be null when not set, and unboxing a null one throws
     * NullPointerException. Nothing is computed here. In the sample above, priceDiff 1.6 equals
     * uniformPrice 6.6 minus dadaPrice 5, but that relation holds only if the source supplies
     * matching values.
     */
    private Double uniformPrice;
    private Double dadaPrice;
    private String oilType;
    private Double priceDiff;

    public void setOilRuleId(long oilRuleId) {
        this.oilRuleId = oilRuleId;
    }

    public void setUniformPrice(Double uniformPrice) {
        this.uniformPrice = uniformPrice;
    }

    public void setDadaPrice(Double dadaPrice) {
        this.dadaPrice = dadaPrice;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public void setPriceDiff(Double priceDiff) {
        this.priceDiff = priceDiff;
    }

    public long getOilRuleId() {
        return oilRuleId;
    }

    public Double getUniformPrice() {
        return uniformPrice;
    }

    public Double getDadaPrice() {
        return dadaPrice;
    }

    public String getOilType() {
        return oilType;
    }

    public Double getPriceDiff() {
        return priceDiff;
    }


}
