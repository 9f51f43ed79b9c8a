/*
 * Holds one county's id and name; setters fill both, and only the name can be read back here.
 */
package com.melratra.api.bean.user.area;

/**
 * A county, read from the local area database.
 */
public class Area {
    private String county_id;
    private String county_name;

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }
}
