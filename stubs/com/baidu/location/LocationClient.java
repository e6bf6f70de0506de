package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (the SDK is not served here; a device). Each
 * start() delivers one fix, on the main thread, to the listeners registered at that time, unless
 * the client is stopped first. The fix comes from system properties (defaults in brackets):
 * baidu.location.latitude (30.2741), baidu.location.longitude (120.1551),
 * baidu.location.address (浙江省杭州市西湖区), baidu.location.city (杭州市),
 * baidu.location.citycode (179). A test sets them with System.setProperty before the start.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = readFix(option.isNeedAddress());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The Baidu SDK locates the device by GPS, Wi-Fi or cell towers; this stub reads the fix from
     * system properties instead.
     */
    private static BDLocation readFix(boolean withAddress) {
        double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "30.2741"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "120.1551"));
        if (!withAddress) {
            return new BDLocation(latitude, longitude, null, null, null);
        }
        return new BDLocation(latitude, longitude,
                System.getProperty("baidu.location.address", "浙江省杭州市西湖区"),
                System.getProperty("baidu.location.city", "杭州市"),
                System.getProperty("baidu.location.citycode", "179"));
    }
}
