package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): a view to show over a point, yOffset
 * pixels below it (negative is above). The map draws nothing, so none is kept.
 */
public class InfoWindow {

    public InfoWindow(View view, LatLng position, int yOffset) {
    }

    /** Hears a tap on the window; nothing is drawn, so none comes. */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
