package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): a marker to add to the map, an icon
 * at a point. The map draws nothing; the point is kept for the marker it makes.
 */
public class MarkerOptions extends OverlayOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** Where the marker stacks among the overlays, higher on top. */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }
}
