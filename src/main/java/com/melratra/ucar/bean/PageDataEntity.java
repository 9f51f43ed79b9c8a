package com.melratra.ucar.bean;

/**
 * A station of a page.
 */
public class PageDataEntity {

    private String stationName;

    public String getStationName() {
        return stationName;
    }
}
