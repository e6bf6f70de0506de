package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu map SDK's place search listener (the SDK is not served here).
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
