// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.location.LocationDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's place on the map, from Android's LocationManager. The stand-in never pans the map
 * by itself and draws no accuracy circle.
 */
public class LocationDisplay {
    private final MapView mapView;
    private final List<LocationChangedListener> listeners = new ArrayList<>();
    private LocationDataSource.Location location;
    private boolean showLocation = true;

    public enum AutoPanMode {
        OFF
    }

    public interface LocationChangedListener {
        void onLocationChanged(LocationChangedEvent locationChangedEvent);
    }

    public static class LocationChangedEvent {
        private final LocationDataSource.Location location;

        LocationChangedEvent(LocationDataSource.Location location) {
            this.location = location;
        }

        public LocationDataSource.Location getLocation() {
            return location;
        }
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            location = new LocationDataSource.Location(new Point(fix.getLongitude(), fix.getLatitude(), SpatialReferences.getWgs84()));
            mapView.invalidate();
            for (LocationChangedListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(new LocationChangedEvent(location));
            }
        }
    };

    LocationDisplay(MapView mapView) {
        this.mapView = mapView;
    }

    private LocationManager locationManager() {
        return (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
    }

    public void setShowAccuracy(boolean showAccuracy) {
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    /**
     * The last fix, while it is shown.
     */
    LocationDataSource.Location getLocation() {
        return showLocation ? location : null;
    }

    public void addLocationChangedListener(LocationChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Listens to every location provider the device has.
     */
    @SuppressWarnings("MissingPermission")
    public void startAsync() {
        // Asks every provider the LocationManager lists for updates each second on the main looper
        // and returns nothing, where the SDK's startAsync returns a future and reads from its
        // LocationDataSource.
        for (String provider : locationManager().getAllProviders()) {
            locationManager().requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
        }
    }

    void stop() {
        locationManager().removeUpdates(locationListener);
    }
}
