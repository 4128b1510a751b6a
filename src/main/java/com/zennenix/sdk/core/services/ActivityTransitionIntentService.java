/*
 * Background job that receives activity-recognition transition results and forwards recognised
 * transitions to the injected ActivityTransitionService. Companion.enqueue schedules work under a
 * fixed job id. onCreate makes sure the Zennenix component exists, rebuilding it from the
 * Application if needed, and injects activityTransitionService. onHandleWork checks the action,
 * extracts the ActivityTransitionResult, maps each event's activity and transition codes onto
 * ActivityTransitionActivity and ActivityTransitionType constants, and calls
 * notifyZennenixApi$core_release with the elapsed time in seconds. The log tag is computed lazily
 * from the class's simple name.
 */
package com.zennenix.sdk.core.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.zennenix.sdk.core.Zennenix;
import com.zennenix.sdk.core.clients.requests.ActivityTransitionActivity;
import com.zennenix.sdk.core.clients.requests.ActivityTransitionType;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import activity.transition.ActivityTransitionService;

/**
 * Activity transitions intent service
 */
public final class ActivityTransitionIntentService extends JobIntentService {

    public static final Companion Companion = new Companion();
    /**
     * Computed on first use by ActivityTransitionIntentServiceTag, so the class-name reflection
     * runs once and every log call shares the result.
     */
    private static final Lazy<String> TAG = LazyKt.lazy(ActivityTransitionIntentServiceTag.INSTANCE);

    /**
     * Public so the dependency component can set it in onCreate; it stays null when no component
     * could be built, which hasDependencies reports.
     */
    public ActivityTransitionService activityTransitionService;

    /**
     * the TAG of the service
     */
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
            // enqueueWork requires the same job id for all work enqueued for this class, so this
            // value must stay unchanged.
            JobIntentService.enqueueWork(
                    context,
                    ActivityTransitionIntentService.class,
                    575,
                    intent
            );
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final ActivityTransitionService getActivityTransitionService() {
        return this.activityTransitionService;
    }

    private boolean hasDependencies() {
        return this.activityTransitionService != null;
    }

    /**
     * Injects the dependencies, rebuilding the dependency manager first when it is missing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Zennenix zennenix = Zennenix.INSTANCE;
        // A missing component is rebuilt from the Application before injection, so injection can
        // still happen when it was not yet built in this process.
        if (!zennenix.getHasComponent$core_release()) {
            Application application = getApplication();
            zennenix.rebuildDependencyManager$core_release(application);
        }

        // Checked again because rebuilding may still leave no component; then the field stays null
        // and onHandleWork only logs a warning.
        if (zennenix.getHasComponent$core_release())
            zennenix.getComponent$core_release().injectActivityTransitionIntentService(this);
    }

    /**
     * Handles event when a work is enqueued
     *
     * @param intent the intent that contains data
     */
    @Override
    public void onHandleWork(Intent intent) {
        // Intents with any other action, including a null action, are ignored without logging.
        if (Intrinsics.areEqual(intent.getAction(), "com.zennenix.sdk.ACTIVITY_TRANSITIONS")) {
            // Any exception thrown while handling is logged and ends this work item.
            try {
                if (hasDependencies()) {
                    // hasResult is checked before extractResult; an intent without transition
                    // data, or a null result, ends the work quietly.
                    if (!ActivityTransitionResult.hasResult(intent))
                        return;

                    ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);

                    if (result == null)
                        return;

                    // Each event's activity and transition codes must both match a constant's
                    // getState(); the first event failing either check returns from onHandleWork,
                    // so later events in the same result are not reported.
                    for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                        boolean isKnownActivity = false;
                        for (ActivityTransitionActivity state : ActivityTransitionActivity.values()) {
                            if (state.getState() == event.getActivityType()) {
                                isKnownActivity = true;
                            }
                        }

                        if (!isKnownActivity)
                            return;
                        else {
                            boolean isKnownTransitionType = false;
                            for (ActivityTransitionType state : ActivityTransitionType.values()) {
                                if (state.getState() == event.getTransitionType()) {
                                    isKnownTransitionType = true;
                                }
                            }

                            if (!isKnownTransitionType)
                                return;
                        }

                        // Picks the first constant whose state equals the event's activity code;
                        // the validation loop above has already confirmed one exists.
                        ActivityTransitionActivity eventActivity = null;
                        for (ActivityTransitionActivity state : ActivityTransitionActivity.values()) {
                            if (state.getState() == event.getActivityType()) {
                                eventActivity = state;
                                break;
                            }
                        }
                        if (eventActivity == null) {
                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                        }
                        // Same lookup for the transition code; the time passed next is elapsed
                        // nanoseconds times 1e-9, e.g. 3_250_000_000 ns becomes 3.25 as a double.
                        ActivityTransitionType eventType = null;
                        for (ActivityTransitionType state : ActivityTransitionType.values()) {
                            if (state.getState() == event.getTransitionType()) {
                                eventType = state;
                                break;
                            }
                        }
                        if (eventType == null) {
                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                        }

                        // elapsed real time is converted from nanoseconds to seconds
                        getActivityTransitionService().notifyZennenixApi$core_release(eventActivity, eventType, event.getElapsedRealTimeNanos() * 1e-9);
                    }
                } else {
                    // Reached when injection did not happen; this work item is dropped, not
                    // retried.
                    Log.w(getLogTag(Companion), "One of dependencies is missing");
                }
            } catch (Exception e) {
                Log.w(getLogTag(Companion), "Error while handling the work", e);
            }
        }
    }
}
