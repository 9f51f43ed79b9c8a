package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/**
 * Stand-in for the Baidu map SDK's place search (a map service, not rebuilt): there is no place
 * data, so every search answers, on the main thread as the SDK does, that nothing was found.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when no listener would hear the answer. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (listener == null) return false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                            Collections.<PoiInfo>emptyList()));
                }
            }
        });
        return true;
    }

    /** Drops the listener: answers still pending are not delivered. */
    public void destroy() {
        listener = null;
    }
}
