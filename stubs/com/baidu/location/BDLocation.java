package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (the SDK is not served here): coordinates, and the
 * address, city and city code when the request asked for the address.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;
    private final String cityCode;

    BDLocation(double latitude, double longitude, String addrStr, String city, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
