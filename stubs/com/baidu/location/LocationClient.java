// Stand-in for the Baidu Location SDK's LocationClient: reports the fix that a setting gives, so a run
// chooses its own position and address. Settings (Java system properties, read at every fix):
//   location.latitude      default 32.0533          location.longitude    default 118.7925
//   location.radius        default 40 (metres)      location.direction    default 0
//   location.country       default 中国              location.province     default 江苏省
//   location.city          default 南京市            location.cityCode     default 315
//   location.district      default 玄武区            location.street       default 中山路
//   location.streetNumber  default 105号
//   location.address       default country + province + city + district + street + streetNumber
// The coordinates are reported as given, whatever coordinate type the option names. The address parts
// come only when the option asks for the address. After start() the first fix reaches the registered
// listeners on the main looper, then one every scan span while started (scan span >= 1000 ms).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            LocationClientOption current = option;
            BDLocation location = fix(current.needAddress());
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && current.scanSpan >= 1000) {
                handler.postDelayed(this, current.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation fix(boolean withAddress) {
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(setting("latitude", "32.0533"));
        location.longitude = Double.parseDouble(setting("longitude", "118.7925"));
        location.radius = Float.parseFloat(setting("radius", "40"));
        location.direction = Float.parseFloat(setting("direction", "0"));
        if (withAddress) {
            String country = setting("country", "中国");
            String province = setting("province", "江苏省");
            String city = setting("city", "南京市");
            String district = setting("district", "玄武区");
            String street = setting("street", "中山路");
            String streetNumber = setting("streetNumber", "105号");
            String address = setting("address", country + province + city + district + street + streetNumber);
            location.address = new Address(address, country, province, city, setting("cityCode", "315"),
                    district, street, streetNumber);
        }
        return location;
    }

    private static String setting(String name, String defaultValue) {
        return System.getProperty("location." + name, defaultValue);
    }
}
