package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (the SDK is not served here). Of these,
 * LocationClient uses the address choice: without it a fix carries no address or city.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * These are only stored and never read here, whereas the Baidu SDK acts on them.
     */
    private LocationMode locationMode;
    private boolean openGps;
    private String coorType;
    private boolean needAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
