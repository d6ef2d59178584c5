/*
 * Keeps the device's most recent location in memory. The constructor seeds lastLocation from the
 * newer of the GPS and network last-known fixes. It then registers this object for updates from
 * one permitted provider, and onLocationChanged overwrites the field with each new fix.
 * getInstance shares one such object per process, and getLocation hands out the cached fix only
 * while a location permission is granted. Provider decides which permission each provider needs,
 * and getLocationFromProvider turns every failure into a null result.
 */
package app.location;

import app.najva.core.network.Logger;
import app.util.AppUtils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * API to retrieve geographic location of the device when requested.
 */
public class LocationApiWrapper implements LocationListener {
    /**
     * Written inside the synchronized block of getInstance but read outside it; volatile keeps
     * another thread from seeing a reference to a partly built object.
     */
    public static volatile LocationApiWrapper instance = null;
    /**
     * Null until a provider has returned a fix, then replaced by each update, so two reads can
     * give fixes from different times or providers.
     */
    public Location lastLocation;

    public LocationApiWrapper(@NonNull Context context) {
        // Precision is fixed at NORMAL here, so both last-known fixes are read and used without
        // rounding.
        LocationPrecision locationPrecision = LocationPrecision.NORMAL;
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(locationPrecision);

        lastLocation = null;
        if (locationPrecision != LocationPrecision.DISABLED) {
            Location locationGPS = getLocationFromProvider(context, Provider.GPS);
            Location locationNetwork = getLocationFromProvider(context, Provider.NETWORK);
            if (locationGPS == null && locationNetwork == null) {
                lastLocation = null;
            } else {
                lastLocation = locationGPS;
                // Network wins when GPS has no fix or its fix is not newer. For example, GPS time
                // 5000 and network time 5000 pick the network fix, while GPS 6000 and network 5000
                // keep GPS.
                if (locationGPS == null
                        || locationNetwork != null && locationGPS.getTime() <= locationNetwork.getTime()) {
                    lastLocation = locationNetwork;
                }

                // Rounds half up to whole degrees on the chosen Location itself. For example,
                // latitude 35.68 becomes 36.0, and longitude -51.5 becomes -52.0 because HALF_UP
                // rounds ties away from zero.
                if (locationPrecision == LocationPrecision.TRUNCATED && lastLocation != null) {
                    lastLocation.setLatitude(BigDecimal.valueOf(lastLocation.getLatitude())
                            .setScale(0, RoundingMode.HALF_UP)
                            .doubleValue());
                    lastLocation.setLongitude(BigDecimal.valueOf(lastLocation.getLongitude())
                            .setScale(0, RoundingMode.HALF_UP)
                            .doubleValue());
                }
            }
        }

        // GPS is preferred when fine location is granted; otherwise network is used with fine or
        // coarse location. Updates use a minimum interval of 1000 ms and a minimum distance of 100
        // m, and arrive at onLocationChanged.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (Provider.isProviderPermitted(Provider.GPS, context)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 100, this);
        } else if (Provider.isProviderPermitted(Provider.NETWORK, context)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 100, this);
        } else {
            Logger.debug("LocationApiWrapper",
                    "GPS or Network permission does not granted");
        }
    }

    /**
     * provide an instance of {@link LocationApiWrapper}
     *
     * @param context the running Context
     * @return {@link LocationApiWrapper} instance
     */
    public static LocationApiWrapper getInstance(@NonNull Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building two wrappers. Only the
        // first caller's context is used; later contexts are ignored.
        if (instance == null) {
            synchronized (LocationApiWrapper.class) {
                if (instance == null) {
                    instance = new LocationApiWrapper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Provide the last location of the device.
     *
     * @param context the context used for the permission checks
     * @return {@link Location} last device provided location, or null when no location permission is granted
     */
    public Location getLocation(@NonNull Context context) {
        // Permission is checked on every call, so a fix cached earlier is withheld once both
        // permissions are gone. A permitted caller still gets null if no fix has arrived yet.
        if (Provider.isProviderPermitted(Provider.GPS, context) || Provider.isProviderPermitted(Provider.NETWORK, context)) {
            return lastLocation;
        } else {
            Logger.debug("LocationApiWrapper",
                    "GPS or Network permission does not granted");
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Replaces the cached fix unconditionally, whatever its accuracy or provider.
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        // Only the numeric status is logged; the provider name and extras are not used.
        Logger.debug("LocationApiWrapper",
                "Location status changed, " + String.valueOf(i));
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.info("LocationApiWrapper",
                "Location provider enabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.debug("LocationApiWrapper",
                "Location provide disabled");
    }


    /**
     * Specifies the location provider to be used to retrieve the geographic location.
     */
    public enum Provider {
        /**
         * The network location provider.
         *
         * @see android.Manifest.permission#ACCESS_FINE_LOCATION
         * @see android.Manifest.permission#ACCESS_COARSE_LOCATION
         */
        NETWORK(LocationManager.NETWORK_PROVIDER),
        /**
         * The GPS location provider.
         *
         * @see android.Manifest.permission#ACCESS_FINE_LOCATION
         */
        GPS(LocationManager.GPS_PROVIDER);

        @NonNull
        public final String providerName;

        Provider(@NonNull final String providerName) {
            this.providerName = providerName;
        }

        /**
         * Test if the app is able to use the provider.
         *
         * @param provider the specific {@link Provider}
         * @param context  the running context
         * @return returns true if it is permitted otherwise returns false
         */
        public static boolean isProviderPermitted(Provider provider, Context context) {
            // GPS needs fine location, while network accepts fine or coarse, so an app holding
            // only coarse location can read network fixes but not GPS.
            switch (provider) {
                case GPS:
                    return AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                case NETWORK:
                    return AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            || AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                default:
                    return false;
            }
        }

        @NonNull @Override
        public final String toString() {
            // Returns the LocationManager provider name, which getLocationFromProvider passes to
            // getLastKnownLocation.
            return providerName;
        }

    }

    @Nullable
    public static Location getLocationFromProvider(@NonNull Context context, @NonNull Provider provider) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(provider);

        // Permission is checked before the system call. The catches below cover a permission lost
        // in between, a device without this provider and any other error, and each of them ends in
        // the null return.
        if (Provider.isProviderPermitted(provider, context)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                // Can itself return null when the provider holds no cached fix.
                return locationManager.getLastKnownLocation(provider.toString());
            } catch (SecurityException e) {
                Logger.debug("LocationApiWrapper",
                        new StringBuilder().append("Failed to retrieve location from ").append(provider.toString()).append(" provider: access appears to be disabled.").toString());
            } catch (IllegalArgumentException | NullPointerException e) {
                Logger.debug("LocationApiWrapper",
                        new StringBuilder().append("Failed to retrieve location: device has no ").append(provider.toString()).append(" location provider.").toString());
            } catch (Exception e) {
                Logger.debug("LocationApiWrapper",
                        new StringBuilder().append("Unknown error occurred when getLocationFromProvider, ").append(e.getMessage() != null ? e.getMessage() : "").toString());
            }
        } else {
            Logger.debug("LocationApiWrapper",
                    "GPS or Network permission does not granted");
        }
        return null;
    }
}
