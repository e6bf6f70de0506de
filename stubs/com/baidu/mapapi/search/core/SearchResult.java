package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's search answer base (the SDK is not served here): the outcome
 * its callers check.
 */
public class SearchResult {

    /**
     * The Baidu SDK's ERRORNO has many more values, such as NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        /** The keyword has no place in the city searched, but has some in other cities. */
        AMBIGUOUS_KEYWORD,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;
}
