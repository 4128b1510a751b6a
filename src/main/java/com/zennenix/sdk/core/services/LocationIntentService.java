/*
 * Background job that turns location-update intents into reports to the Zennenix API.
 * Companion.enqueue schedules work under a fixed job id; onCreate rebuilds the Zennenix component
 * when absent and injects locationService and stateDiscoveryService. onHandleWork takes the last
 * location from the LocationResult, converts it with the location service, builds a CurrentState
 * from it with the state discovery service, and sends that state with the auth header through
 * notifyZennenixApi. Both services must be injected for anything to be sent.
 */
package com.zennenix.sdk.core.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.zennenix.sdk.core.Zennenix;
import com.zennenix.sdk.core.clients.requests.CurrentState;
import com.google.android.gms.location.LocationResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import activity.transition.LocationService;
import activity.transition.StateDiscoveryService;

/**
 * Receives location updates and reports the latest location, together with the current state, to
 * the Zennenix API.
 */
public final class LocationIntentService extends JobIntentService {

    public static final Companion Companion = new Companion();
    private static final Lazy<String> TAG = LazyKt.lazy(LocationIntentServiceTag.INSTANCE);

    /**
     * Both fields are filled by injection in onCreate; hasDependencies requires each to be
     * non-null before any report is built.
     */
    public LocationService locationService;
    public StateDiscoveryService stateDiscoveryService;

    private static String getLogTag(Companion companion) {
        return companion.getTag();
    }

    public static final class Companion {
        private final String getTag() {
            return TAG.getValue();
        }

        private Companion () {}

        /**
         * Enqueue a service to run later or immediately
         *
         * @param context the context
         * @param intent the intent to enqueue
         */
        @SuppressWarnings("SameParameterValue")
        public final void enqueue(
                Context context,
                Intent intent
        ) {
            // enqueueWork requires this job id to stay the same for all work of this class.
            JobIntentService.enqueueWork(
                    context,
                    LocationIntentService.class,
                    574,
                    intent
            );
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final LocationService getLocationService() {
        return this.locationService;
    }

    @SuppressWarnings("WeakerAccess")
    public final StateDiscoveryService getStateDiscoveryService() {
        return this.stateDiscoveryService;
    }

    private boolean hasDependencies() {
        return this.locationService != null && this.stateDiscoveryService != null;
    }

    /**
     * Injects the dependencies, rebuilding the dependency manager first when it is missing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Zennenix zennenix = Zennenix.INSTANCE;
        if (!zennenix.getHasComponent$core_release()) {
            Application application = getApplication();
            zennenix.rebuildDependencyManager$core_release(application);
        }

        // If the component is still absent after rebuilding, the fields remain null and each work
        // item only logs a warning.
        if (zennenix.getHasComponent$core_release())
            zennenix.getComponent$core_release().injectLocationIntentService(this);
    }

    /**
     * Handles event when a work is enqueued
     *
     * @param intent the intent that contains data
     */
    @Override
    public void onHandleWork(Intent intent) {
        // Only intents with this action are handled; any other action, including null, is skipped
        // silently.
        if (Intrinsics.areEqual(intent.getAction(), "com.zennenix.sdk.LOCATION_UPDATES")) {
            // Any exception thrown while handling is logged and ends this work item.
            try {
                // Extraction happens before the dependency check, so an intent without a result or
                // last location ends the work without logging even when services are missing.
                LocationResult locationResult = LocationResult.extractResult(intent);
                if (locationResult == null) return;

                Location lastLocation = locationResult.getLastLocation();
                if (lastLocation == null) return;

                if (hasDependencies()) {
                    // Only the last location of the batch is reported; earlier locations in the
                    // same LocationResult are not sent.
                    CurrentState currentState = getStateDiscoveryService().buildCurrentState(getLocationService().toZennenixLocation(lastLocation));
                    String authHeader = getStateDiscoveryService().getAuthHeader();

                    getLocationService().notifyZennenixApi(currentState, authHeader);
                } else {
                    Log.w(getLogTag(Companion), "One of dependencies is missing");
                }
            } catch (Exception e) {
                Log.w(getLogTag(Companion), "Error while handling the work", e);
            }
        }
    }
}
