package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the location SDK's client, written for this app: there is no location service or
 * radio here. Each start() hands the registered listeners one GPS fix on the main looper, built
 * from the System properties stub.location.latitude, stub.location.longitude, stub.location.city
 * and stub.location.address (defaults: Beijing). There are no repeated fixes; stop() drops a fix
 * not yet delivered.
 */
public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable report = () -> {
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeGpsLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        location.latitude = Double.parseDouble(System.getProperty("stub.location.latitude", "39.9042"));
        location.longitude = Double.parseDouble(System.getProperty("stub.location.longitude", "116.4074"));
        location.radius = 10;
        location.address = new Address(System.getProperty("stub.location.city", "北京市"), null);
        location.addrStr = System.getProperty("stub.location.address", "中国北京市东城区");
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Accepted and ignored, see LocationClientOption. */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
