package config;

import kotlin.jvm.internal.Intrinsics;

import storage.PreferenceStore;

/**
 * The features the server's configuration switches. Each flag lives in the PreferenceStore, so a
 * graph rebuilt in an intent service sees what the last start applied; every flag is off until a
 * configuration turns it on. Kotlin reads a flag both as isX() and as the property isX, and
 * SdkService writes it as isX = value.
 */
public final class FeatureFlags {
    private static final String LOCATION_TRACKING = "FeatureFlags:location_tracking";
    private static final String GEOFENCING = "FeatureFlags:geofencing";
    private static final String ACTIVITY_TRANSITION = "FeatureFlags:activity_transition";
    private static final String BEACON_TRACKING = "FeatureFlags:beacon_tracking";
    private static final String SCAN_ONLY_PROVIDED_BEACONS = "FeatureFlags:background_scanning";
    private static final String NOTIFICATION_RENDERING = "FeatureFlags:notification_rendering";
    private static final String WIFI_TRACKING = "FeatureFlags:wifi_tracking";

    private final PreferenceStore prefs;

    public FeatureFlags(PreferenceStore prefs) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
    }

    private boolean get(String key) {
        return this.prefs.get(key, Boolean.FALSE);
    }

    public final boolean isLocationTrackingEnabled() {
        return get(LOCATION_TRACKING);
    }

    public final void setLocationTrackingEnabled(boolean enabled) {
        this.prefs.set(LOCATION_TRACKING, enabled);
    }

    public final boolean isGeofencingEnabled() {
        return get(GEOFENCING);
    }

    public final void setGeofencingEnabled(boolean enabled) {
        this.prefs.set(GEOFENCING, enabled);
    }

    public final boolean isActivityTransitionEnabled() {
        return get(ACTIVITY_TRANSITION);
    }

    public final void setActivityTransitionEnabled(boolean enabled) {
        this.prefs.set(ACTIVITY_TRANSITION, enabled);
    }

    public final boolean isBeaconTrackingEnabled() {
        return get(BEACON_TRACKING);
    }

    public final void setBeaconTrackingEnabled(boolean enabled) {
        this.prefs.set(BEACON_TRACKING, enabled);
    }

    /**
     * When on, BeaconService keeps only the beacons whose ids the configuration lists.
     */
    public final boolean isScanOnlyProvidedBeaconsEnabled() {
        return get(SCAN_ONLY_PROVIDED_BEACONS);
    }

    public final void setScanOnlyProvidedBeaconsEnabled(boolean enabled) {
        this.prefs.set(SCAN_ONLY_PROVIDED_BEACONS, enabled);
    }

    public final boolean isNotificationRenderingEnabled() {
        return get(NOTIFICATION_RENDERING);
    }

    public final void setNotificationRenderingEnabled(boolean enabled) {
        this.prefs.set(NOTIFICATION_RENDERING, enabled);
    }

    public final boolean isWifiTrackingEnabled() {
        return get(WIFI_TRACKING);
    }

    public final void setWifiTrackingEnabled(boolean enabled) {
        this.prefs.set(WIFI_TRACKING, enabled);
    }
}
