package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's place search (a map service, not rebuilt): indoor places.
 */
public class PoiIndoorResult extends SearchResult {
}
