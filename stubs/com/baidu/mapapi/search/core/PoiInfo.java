package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's place (the SDK is not served here): the fields its callers
 * read.
 */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
