package com.melratra.api.bean;

/**
 * Request body for the home page: the position the nearby results are computed from.
 */
public class Loc {
    /**
     * Field names are the JSON keys. Renaming them changes the request.
     */
    private double lat;
    private double lng;

    public Loc(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
