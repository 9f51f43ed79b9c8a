package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): a change of the map status.
 */
public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
