package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's OnRefreshListener (no registry serves the library): called
 * when a refresh starts.
 */
public interface OnRefreshListener {
    void onRefresh();
}
