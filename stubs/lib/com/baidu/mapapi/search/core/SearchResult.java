package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's search results (a map service, not rebuilt): the outcome of a
 * search.
 */
public class SearchResult {

    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error;
}
