/*
 * Pairs a tire id with its brand name, holding only these two values.
 */
package com.melratra.ucar.bean;

public class TireItem {

    /**
     * tireId : 0
     * tireBrand : string
     */

    private long tireId;
    private String tireBrand;

    public void setTireId(long tireId) {
        this.tireId = tireId;
    }

    public void setTireBrand(String tireBrand) {
        this.tireBrand = tireBrand;
    }

    public long getTireId() {
        return tireId;
    }

    public String getTireBrand() {
        return tireBrand;
    }
}
