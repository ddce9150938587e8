// A small stand-in for the location SDK's client, written for this app, implementing only the
// members the app calls. It answers from Android's LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Geocoder geocoder; // one per client (Robolectric tests shadow this instance)
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Runnable pending;

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Answers once, on the main thread, with the last known fix and its district. */
    public void start() {
        stop();
        pending = this::deliver;
        handler.post(pending);
    }

    /** Cancels an answer not yet delivered. */
    public void stop() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
    }

    private void deliver() {
        pending = null;
        Location fix = lastKnownFix();
        BDLocation result = fix == null ? new BDLocation(0, 0, null)
                : new BDLocation(fix.getLatitude(), fix.getLongitude(), option.needAddress ? district(fix) : null);
        for (BDLocationListener listener : listeners) listener.onReceiveLocation(result);
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) return fix;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: try the next one
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private String district(Location fix) {
        try {
            List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) return null;
            Address address = found.get(0);
            return address.getSubLocality() != null ? address.getSubLocality() : address.getSubAdminArea();
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            return null;
        }
    }
}
