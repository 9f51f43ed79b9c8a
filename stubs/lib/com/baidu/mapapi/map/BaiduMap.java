package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's map controller (a renderer, not rebuilt): nothing is drawn,
 * so overlays, info windows and moves of the map change nothing on screen.
 */
public class BaiduMap {

    private final UiSettings uiSettings = new UiSettings();

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public void hideInfoWindow() {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    /** Shows or hides the user's position layer; nothing is drawn either way. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }
}
