package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): how the user's position is drawn;
 * nothing is drawn, so nothing is kept.
 */
public class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    /** Whether the map follows the user's position. */
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
