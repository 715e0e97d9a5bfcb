/*
 * Replacement for the geoip library (com.androidfung.geoip), which is not served here. Its web
 * service can't be reached, so the country comes from the device instead (see GeoIpService).
 */
package com.androidfung.geoip;

import android.content.Context;

public class ServicesManager {

    public static GeoIpService getGeoIpService() {
        return new GeoIpService(applicationContext());
    }

    /**
     * The callers hand over no Context; the running application is the one the platform keeps.
     */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
