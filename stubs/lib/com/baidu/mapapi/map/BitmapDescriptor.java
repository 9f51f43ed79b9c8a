package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): a marker icon, never rendered.
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
