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

    /** The overlay for the options: a marker at its point for marker options. */
    public Overlay addOverlay(OverlayOptions options) {
        return options instanceof MarkerOptions ? new Marker(((MarkerOptions) options).position) : new Overlay();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    /** Hears a tap on a marker; nothing is drawn, so none comes. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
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
