/*
 * Registers activity-recognition transition updates that are delivered to a broadcast receiver,
 * removes them again, and reports single transitions to the backend API. registerTransitions and
 * unregisterTransitions both build their PendingIntent through createPendingIntent, so removal
 * matches the registration. notifyZennenixApi works on a background coroutine: it reads the
 * current state and auth header, sends the transition with a bounded retry, and passes a parsed
 * reply to the SDK service. Failures in every public path are caught and either ignored or logged,
 * so callers never see an exception.
 */
package activity.transition

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import api.BleshApiClient
import com.zennenix.sdk.core.broadcasts.ActivityTransitionsBroadcastReceiver
import com.zennenix.sdk.core.clients.requests.ActivityTransitionActivity
import com.zennenix.sdk.core.clients.requests.ActivityTransitionRequest
import com.zennenix.sdk.core.clients.requests.ActivityTransitionType
import com.zennenix.sdk.core.clients.responses.ActivityTransitionResponse
import com.zennenix.sdk.core.clients.responses.ErrorResponse
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import config.FeatureFlags
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ActivityTransitionService(
    private val zennenixApiClient: BleshApiClient,
    private val context: Context,
    private val features: FeatureFlags,
    private val httpService: HttpService,
    private val locationService: LocationService,
    private val stateDiscoveryService: StateDiscoveryService,
    private val sdkService: Provider<SdkService>,
) {
    companion object {
        /**
         * Resolved once on first use. It is nullable because simpleName can be null.
         */
        private val tag: String? by lazy { ActivityTransitionService::class.simpleName }
    }

    /**
     * The missing-permission lint is silenced because ACTIVITY_RECOGNITION is checked by hand
     * further down, before the client call.
     */
    @SuppressLint("MissingPermission")
    fun registerTransitions() {
        // If the feature is off or location permission is missing, any earlier registration is
        // removed rather than left active.
        if (!features.isActivityTransitionEnabled() || !locationService.hasLocationPermission()) {
            unregisterTransitions()
            return
        }

        // Without activity-recognition permission the method returns quietly and leaves any
        // existing registration as it is.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        try {
            val transitions = mutableListOf<ActivityTransition>()

            // Each activity gets two transitions, one ENTER and one EXIT, so N enum values give a
            // request of 2×N transitions.
            ActivityTransitionActivity.values().forEach { activity ->
                transitions +=
                    ActivityTransition
                        .Builder()
                        .setActivityType(activity.state)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()

                transitions +=
                    ActivityTransition
                        .Builder()
                        .setActivityType(activity.state)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
            }

            // A later call with an equal PendingIntent replaces the earlier registration, so
            // calling this method again is allowed.
            ActivityRecognition
                .getClient(context)
                .requestActivityTransitionUpdates(com.google.android.gms.location.ActivityTransitionRequest(transitions), createPendingIntent())
        } catch (ex: Exception) {
        }
    }

    /**
     * Every branch evaluates to Unit, so the expression body matches the declared return type.
     */
    fun unregisterTransitions(): Unit =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            try {
                // This intent has the same component, action and request code as the one used at
                // registration, so it identifies that registration.
                val pendingIntent = createPendingIntent()
                ActivityRecognition
                    .getClient(context)
                    .removeActivityTransitionUpdates(pendingIntent)

                    .addOnSuccessListener {
                        // The PendingIntent is cancelled only after removal succeeds, so a failed
                        // removal leaves it usable.
                        pendingIntent.cancel()
                    }
                Unit
            } catch (ex: Exception) {
            }
        } else {
            Unit
        }

    internal fun notifyZennenixApi(
        activity: ActivityTransitionActivity,
        transition: ActivityTransitionType,
        elapsedRealtimeSeconds: Double,
    ) {
        // Runs detached in GlobalScope, so nothing cancels it and the caller never waits for the
        // network call.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val currentState = stateDiscoveryService.getCurrentState()
                    val authHeader = stateDiscoveryService.getAuthHeader()

                    val activityTransitionRequest =
                        ActivityTransitionRequest(activity, transition, elapsedRealtimeSeconds, currentState)

                    withContext(Dispatchers.IO) {
                        var activityTransitionResponse: ActivityTransitionResponse? = null
                        var handled = false
                        var attempts = 0
                        // At most three sends are made. A 2xx reply or a 4xx reply ends the loop
                        // at once.
                        val maxAttempts = 3

                        try {
                            do {
                                val response = zennenixApiClient.sendActivityTransition(authHeader, activityTransitionRequest)

                                // On success (2xx) we're done, no retry needed
                                if (response.isSuccessful) {
                                    activityTransitionResponse =
                                        httpService.gson.fromJson(response.body()?.asJsonObject, ActivityTransitionResponse::class.java)
                                    break
                                } else {
                                    val errorResponse = httpService.gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                                    if (errorResponse != null) {
                                        Log.w(tag, "Retrying... [Code=${errorResponse.errorCode}] - ${errorResponse.errorDetail}")
                                    } else {
                                        Log.w(tag, "Retrying... [Code=${response.code()}] - ${response.message()}")
                                    }
                                }

                                // If client error (4xx), we're done, no retry needed
                                if (response.code() in 400..499) {
                                    // A 4xx reply ends the loop with activityTransitionResponse
                                    // still null, so the "not handled" error below is logged.
                                    break
                                }

                                ++attempts
                                // The back-off grows linearly. With three 5xx replies, the sends
                                // happen at 0s, 1s and 3s, then a last 3s wait runs before the
                                // loop ends.
                                delay(attempts * 1000L)
                                // to ensure, that we do not exceed max attempts:
                            } while (attempts < maxAttempts)

                            // A null value means the call did not succeed or the body could not be
                            // parsed, so nothing is forwarded to the SDK service.
                            if (activityTransitionResponse != null) {
                                sdkService.get().handleTransitionResponse(activityTransitionResponse)
                                handled = true
                            }
                        } catch (ex: Exception) {
                            // An exception thrown while sending stops the retry loop completely
                            // instead of counting as one failed attempt.
                            Log.w(HttpService.tag, "HTTP error: ${ex.message}")
                        }

                        if (!handled) {
                            Log.e(tag, "Error handling the activity transition")
                        }
                    }
                } catch (e: Exception) {
                    // This catches failures while reading the state or the auth header, before any
                    // request is sent.
                    Log.e(tag, "Error notifying about the activity transition: ${e.message}")
                }
            }
        }
    }

    fun createPendingIntent(): PendingIntent {
        val intent =
            Intent(context, ActivityTransitionsBroadcastReceiver::class.java)
                .apply {
                    // The explicit action lets the receiver tell these broadcasts apart from other
                    // intents it may get.
                    action = "com.zennenix.sdk.ACTIVITY_TRANSITIONS"
                }

        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 the flag must state mutability. Mutable lets Activity Recognition
                // add the transition result extras to the intent it delivers.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        // Request code 0 together with the intent's action and component defines the
        // PendingIntent's identity. FLAG_UPDATE_CURRENT reuses a matching PendingIntent and
        // updates its extras.
        return PendingIntent.getBroadcast(context, 0, intent, flag)
    }
}
