/*
 * Background job that receives geofencing intents and passes valid events to the injected
 * GeofenceService. Companion.enqueue schedules work under a fixed job id; onCreate rebuilds the
 * Zennenix component from the Application when absent and injects geofenceService. onHandleWork
 * parses the intent, logs error events at debug level with their error code, and otherwise hands
 * the event to handleTransitionEvent. Unlike the other services it checks no intent action.
 */
package com.zennenix.sdk.core.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.zennenix.sdk.core.Zennenix;
import com.google.android.gms.location.GeofencingEvent;

import kotlin.Lazy;
import kotlin.LazyKt;

import activity.transition.GeofenceService;

public final class GeofenceIntentService extends JobIntentService {

    public static final Companion Companion = new Companion();
    /**
     * Lazily resolved log tag shared by every log call of this class.
     */
    private static final Lazy<String> TAG = LazyKt.lazy(GeofenceIntentServiceTag.INSTANCE);

    /**
     * Set by the component during onCreate; null when no component could be built.
     */
    public GeofenceService geofenceService;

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
            // enqueueWork requires this job id to be the same for all work enqueued for this
            // class.
            JobIntentService.enqueueWork(
                    context,
                    GeofenceIntentService.class,
                    573,
                    intent
            );
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final GeofenceService getGeofenceService() {
        return this.geofenceService;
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

        if (zennenix.getHasComponent$core_release())
            zennenix.getComponent$core_release().injectGeofenceIntentService(this);
    }

    @Override
    public void onHandleWork(Intent intent) {
        // A null event ends the work without any log.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                int errorCode = geofencingEvent.getErrorCode();
                Log.d(getLogTag(Companion), "Error handling geofence work: " + errorCode);
            } else {
                // No exception guard wraps this call, so anything thrown by handleTransitionEvent
                // leaves onHandleWork.
                if (geofenceService != null) {
                    getGeofenceService().handleTransitionEvent(geofencingEvent);
                } else {
                    Log.w(getLogTag(Companion), "One of dependencies is missing");
                }
            }
        }
    }
}
