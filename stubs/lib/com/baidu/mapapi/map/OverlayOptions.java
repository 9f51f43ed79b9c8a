package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): what can be added to a map.
 */
public abstract class OverlayOptions {
}
