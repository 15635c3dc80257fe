/*
 * Stand-in for the mobile framework's location service, as a device stand-in: the device's
 * address is the setting "lbs.address" (a Java system property). With the setting, the listener
 * gets one update with that address; without it, the location fails with ERROR_NO_LOCATION. The
 * listener is called on the main thread.
 */
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LBSLocationManagerProxy {
    public static final int ERROR_NO_LOCATION = 12;
    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    public void requestLocationUpdates(Context context, final LBSLocationListener listener) {
        final String address = System.getProperty("lbs.address");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (address == null || address.trim().isEmpty()) {
                    listener.onLocationFailed(ERROR_NO_LOCATION);
                } else {
                    listener.onLocationUpdate(new LBSLocation(address));
                }
            }
        });
    }
}
