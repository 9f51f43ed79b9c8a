package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's gesture settings (a renderer, not rebuilt): the map takes no
 * gestures, so the switches change nothing.
 */
public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
