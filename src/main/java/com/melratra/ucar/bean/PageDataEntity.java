package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * A station of a page.
 */
public class PageDataEntity implements Serializable {

    /**
     * Serializable, so any field added here must be serializable too.
     */
    private String stationName;

    public String getStationName() {
        return stationName;
    }
}
