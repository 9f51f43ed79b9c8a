package com.melratra.ucar.utils.map;

/**
 * Coordinates of a JsAddress, as the web pages read them (lat, lng).
 */
public class JsLocation {
    private double lat;
    private double lng;

    /**
     * Latitude comes first; swapped doubles would still compile.
     */
    public JsLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
