/*
 * Holds an organization id and an optional oil type string as a plain request bean; the
 * one-argument constructor leaves the oil type null, and the no-argument constructor with the
 * setters lets callers fill it field by field.
 */
package com.melratra.api.bean.org;

public class CodeAndGunParams {
    private String oilTypeString;
    private String orgId;

    public CodeAndGunParams() {
    }

    public CodeAndGunParams(String orgId) {
        this.orgId = orgId;
    }

    /**
     * The oilType argument is stored in oilTypeString.
     */
    public CodeAndGunParams(String orgId, String oilType) {
        this.orgId = orgId;
        this.oilTypeString = oilType;
    }

    public String getOilTypeString() {
        return oilTypeString;
    }

    public void setOilTypeString(String oilTypeString) {
        this.oilTypeString = oilTypeString;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
