package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's OnLoadMoreListener (no registry serves the library): called
 * when loading the next page starts.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
