package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): a marker to add to the map, an icon
 * at a point. The map draws nothing, so neither is kept.
 */
public class MarkerOptions extends OverlayOptions {

    public MarkerOptions position(LatLng position) {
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
