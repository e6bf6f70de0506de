package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's place detail answer (the SDK is not served here). Its callers
 * only receive it; the stand-in's search never sends one.
 */
public class PoiDetailResult extends SearchResult {
}
