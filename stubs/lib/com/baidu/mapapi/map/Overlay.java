package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): something added to the map.
 */
public class Overlay {

    public void setZIndex(int zIndex) {
    }
}
