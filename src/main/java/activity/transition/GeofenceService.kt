/*
 * Keeps a map of tracked geofences in PreferenceStore, registers them with the Play services
 * geofencing client, and reports transitions to the backend. updateGeofences merges server entries
 * into the stored map and then registers every tracked entry through one broadcast PendingIntent
 * aimed at GeofenceBroadcastReceiver; when the feature flag is off it unregisters everything
 * instead. handleTransitionEvent reloads the stored map, updates the states of the triggered ids
 * and saves it. It then posts the changed ids in the background with retries and hands the parsed
 * reply to SdkService. The JSON under one preference key is the shared state, and the in-memory
 * field is refreshed from it only in addGeofences.
 */
package activity.transition

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import api.BleshApiClient
import com.zennenix.sdk.core.broadcasts.GeofenceBroadcastReceiver
import com.zennenix.sdk.core.clients.requests.GeofenceTransitionRequest
import com.zennenix.sdk.core.clients.requests.Location as ZennenixLocation
import com.zennenix.sdk.core.clients.responses.ErrorResponse
import com.zennenix.sdk.core.clients.responses.GeofenceEntry
import com.zennenix.sdk.core.clients.responses.GeofenceResponse
import com.zennenix.sdk.core.models.TrackedGeofence
import com.zennenix.sdk.core.models.TrackedGeofenceState
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import config.FeatureFlags
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import storage.PreferenceStore

class GeofenceService(
    private val zennenixApiClient: BleshApiClient,
    private val context: Context,
    private val gson: Gson,
    private val prefs: PreferenceStore,
    private val features: FeatureFlags,
    private val httpService: HttpService,
    private val stateDiscoveryService: StateDiscoveryService,
    private val locationService: LocationService,
    private val sdkService: Provider<SdkService>
) {
    companion object {
        private val TAG by lazy { GeofenceService::class.simpleName }
    }

    private val geofencingClient = LocationServices.getGeofencingClient(context)
    /**
     * Cached so that registering and removing use the same PendingIntent, because
     * removeGeofences(pendingIntent) only drops geofences that were added with it.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Keyed by geofence id; addGeofences replaces it with a fresh load, so changes that
     * handleTransitionEvent saves to prefs show up here only after that reload.
     */
    private var trackedGeofences: MutableMap<String, TrackedGeofence> = mutableMapOf()

    /**
     * A null list with the flag on does nothing, while an empty list still reloads, saves and
     * re-registers the stored entries.
     */
    fun updateGeofences(geofences: List<GeofenceEntry>?) {
        if (features.isGeofencingEnabled()) {
            geofences?.let {
                addGeofences(it)
                registerGeofences()
            }
        } else {
            removeAllGeofences()
        }
    }

    private fun registerGeofences() {
        // addGeofences has already saved the entries, so without fine location they stay tracked
        // but unregistered until a later call passes this check.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "Location permission is not granted, skipping")
            return
        }

        // Every tracked entry is sent, not just new ones; the client replaces a geofence that has
        // the same request id, so re-sending does not create duplicates.
        val geofences = trackedGeofences.map { buildGeofence(it.value.geofence) }
        if (geofences.isEmpty()) {
            return
        }

        val request = GeofencingRequest.Builder().apply {
            // A device that is already inside a region when it is registered gets an ENTER event
            // right away.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofences(geofences)
        }.build()

        geofencingClient.addGeofences(request, getPendingIntent())
            .addOnSuccessListener {

            }
            .addOnFailureListener { exception ->
                Log.d(TAG, "Error adding geofences: ${exception.message}")
            }
    }

    /**
     * The whole map is written as one JSON string under the same key that loadGeofences reads.
     */
    private fun saveGeofences(geofences: MutableMap<String, TrackedGeofence>) {
        prefs.putString("GeofenceService:tracked_geofences", gson.toJson(geofences))
    }

    private fun addGeofences(geofences: List<GeofenceEntry>) {
        trackedGeofences = loadGeofences()
        // Pruning finishes asynchronously, after this call has added its entries. Entries put here
        // are new objects, so the identity check in the success listener keeps them.
        if (trackedGeofences.size > 50) {
            removeIdleGeofences()
        }

        for (geofence in geofences) {
            // An entry in ENTER keeps its old state and definition. Any other entry, or a missing
            // one, becomes UNKNOWN with the new definition. For example, an id stored as EXIT is
            // reset to UNKNOWN, while an id stored as ENTER keeps its old radius.
            if (trackedGeofences[geofence.id]?.state != TrackedGeofenceState.ENTER) {
                trackedGeofences[geofence.id] =
                    TrackedGeofence(
                        TrackedGeofenceState.UNKNOWN,
                        geofence
                    )
            }
        }

        saveGeofences(trackedGeofences)
    }

    private fun removeAllGeofences() {
        // The local map is cleared and saved only after the client confirms the removal; on
        // failure the stored map stays as it was.
        geofencingClient.removeGeofences(getPendingIntent())
            .addOnSuccessListener {
                trackedGeofences.clear()
                saveGeofences(trackedGeofences)
            }
            .addOnFailureListener { exception ->
                Log.d(TAG, "Error removing geofences: ${exception.message}")
            }
    }

    /**
     * Same path as updateGeofences takes when the feature flag is off.
     */
    fun clearAll() {
        removeAllGeofences()
    }

    private fun removeIdleGeofences() {
        val geofenceIdsToRemove =
            trackedGeofences.filterValues { it.state != TrackedGeofenceState.ENTER }
                .map { it.key }.toList()
        // Snapshot of the current objects, so the success listener can compare them by identity
        // later.
        val idleGeofences = geofenceIdsToRemove.associateWith { trackedGeofences[it] }
        if (geofenceIdsToRemove.isEmpty()) {
            return
        }

        // Only non-ENTER entries are removed, both from the client and, on success, from the
        // stored map; an entry re-added since then is a new object and stays.
        geofencingClient.removeGeofences(geofenceIdsToRemove).addOnSuccessListener {
            for (geofenceId in geofenceIdsToRemove) {
                if (trackedGeofences[geofenceId] === idleGeofences[geofenceId]) trackedGeofences.remove(geofenceId)
            }

            saveGeofences(trackedGeofences)
            Log.d(TAG, "Removed ${geofenceIdsToRemove.size} idle geofences")
        }.addOnFailureListener { exception ->
            Log.d(TAG, "Error removing geofences: ${exception.message}")
        }
    }

    /**
     * Created lazily once per service instance, with request code 0 and FLAG_UPDATE_CURRENT. From
     * Android 12 a mutability flag is required, and it must be mutable so the system can add the
     * event extras.
     */
    private fun getPendingIntent(): PendingIntent {
        if (pendingIntent != null) {
            return pendingIntent!!
        }

        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            flags
        )

        return pendingIntent as PendingIntent
    }

    /**
     * All three transition types are requested; DWELL fires after the entry's loiteringDelay in
     * milliseconds inside the circle.
     */
    private fun buildGeofence(geofence: GeofenceEntry): Geofence {
        return Geofence.Builder()
            .setRequestId(geofence.id)
            .setCircularRegion(geofence.latitude, geofence.longitude, geofence.radius.toFloat())
            .setExpirationDuration(geofence.expirationDuration)
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_DWELL or
                        Geofence.GEOFENCE_TRANSITION_ENTER or
                        Geofence.GEOFENCE_TRANSITION_EXIT
            )
            .setLoiteringDelay(geofence.loiteringDelay)
            .build()
    }

    /**
     * The default "{}" yields an empty map on first use; the result is returned directly as a
     * mutable map for callers to change.
     */
    private fun loadGeofences(): MutableMap<String, TrackedGeofence> {
        return gson.fromJson(
            prefs.get("GeofenceService:tracked_geofences", "{}"),
            object : TypeToken<Map<String, TrackedGeofence>>() {}.type
        )
    }

    fun handleTransitionEvent(geofencingEvent: GeofencingEvent) {
        // Any other transition code returns without touching stored state.
        if (!listOf(
                Geofence.GEOFENCE_TRANSITION_DWELL,
                Geofence.GEOFENCE_TRANSITION_ENTER,
                Geofence.GEOFENCE_TRANSITION_EXIT
            ).contains(geofencingEvent.geofenceTransition)
        ) {
            return
        }

        try {
            val triggeredGeofences = geofencingEvent.triggeringGeofences
            // Maps the platform transition code to the enum through its state field; first throws
            // if nothing matches, and the catch below logs it.
            val geofenceState =
                TrackedGeofenceState.values().first { it.state == geofencingEvent.geofenceTransition }
            val geofenceIds = mutableListOf<String>()
            // Works on a fresh copy from prefs rather than the field, so the two can differ until
            // addGeofences reloads.
            val geofences: MutableMap<String, TrackedGeofence> = mutableMapOf()
            geofences.putAll(loadGeofences())

            // Preparing tracked geofences list
            triggeredGeofences?.forEach {
                // Ids that are not tracked are skipped, and so are ids whose stored state already
                // equals the new one. For example, an ENTER event for an id stored as ENTER is
                // dropped, while one stored as UNKNOWN is reported and saved as ENTER.
                var skip = !geofences.containsKey(it.requestId)
                if (geofences.containsKey(it.requestId)) {
                    skip = geofences[it.requestId]?.state == geofenceState
                }

                if (skip) {
                    return@forEach
                } else {
                    geofenceIds.add(it.requestId)
                }

                // DWELL is reported but never stored, so the stored state stays ENTER and every
                // DWELL for a known id is reported again.
                if (geofencingEvent.geofenceTransition != Geofence.GEOFENCE_TRANSITION_DWELL) {
                    if (geofences.containsKey(it.requestId)) {
                        geofences[it.requestId] =
                            TrackedGeofence(
                                geofenceState,
                                geofences[it.requestId]!!.geofence
                            )
                    }
                }
            }

            // Saved even when nothing changed.
            saveGeofences(geofences)
            if (geofenceIds.isNotEmpty()) {
                var location: ZennenixLocation? = null
                geofencingEvent.triggeringLocation?.let {
                    location = locationService.toZennenixLocation(it)
                }

                // Fire-and-forget: handleTransitionEvent returns before the post completes, and
                // the coroutine is not tied to any lifecycle.
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        notifyTransition(geofenceIds, geofenceState, location)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error handling the geofence transition: ${e.message}")
        }
    }

    private suspend fun notifyTransition(
        geofenceIds: List<String>,
        geofenceState: TrackedGeofenceState,
        location: ZennenixLocation?,
    ) {
        try {
            // An exception from the state or auth lookup, or an unexpected one from the request
            // itself, is caught below and logged.
            val currentState = stateDiscoveryService.getCurrentState()
            val authorizationHeader =
                stateDiscoveryService.getAuthHeader()
            val geofenceTransitionRequest = GeofenceTransitionRequest(
                geofenceIds,
                geofenceState,
                location,
                currentState
            )

            // Up to 3 attempts.
            executeWithRetry(
                3,
                { zennenixApiClient.postGeofenceTransition(authorizationHeader, geofenceTransitionRequest) },
                { remaining, apiResponse, error -> logRetry(remaining, apiResponse, error) },
                { handleRequestSuccess(it) },
                { logError() }
            )
        } catch (e: Exception) {
            Log.d(TAG, "Error notifying about the geofence transition: ${e.message}")
        }
    }

    /**
     * Makes at most times attempts and calls onSuccess only with a parsed body. It calls onFailure
     * when no result was obtained or an exception was thrown.
     */
    private suspend fun executeWithRetry(
        times: Int,
        block: suspend () -> Response<JsonElement>,
        onRetry: (Int, Response<JsonElement>, ErrorResponse?) -> Unit,
        onSuccess: (GeofenceResponse) -> Unit,
        onFailure: () -> Unit
    ) {
        withContext(Dispatchers.IO) {
            try {
                var result: GeofenceResponse? = null
                // Retries with a growing delay and stops early on client errors
                for (i in 1..times) {
                    val response = block()
                    if (response.isSuccessful) {
                        result = gson.fromJson(
                            response.body()?.asJsonObject,
                            GeofenceResponse::class.java
                        )
                        break
                    }

                    // Gson returns null for a null error body, so the retry log then falls back to
                    // the HTTP code. onRetry gets the attempts left, which is 0 after the last
                    // one.
                    gson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        .also { onRetry(times - i, response, it) }
                    // A client error will not improve on retry, so the loop stops at once.
                    if (response.code() in 400..499) {
                        break
                    }

                    // Waits 1 s, 2 s and 3 s after attempts 1 to 3, including after the last
                    // attempt.
                    delay(1000L * i)
                }

                if (result != null) {
                    onSuccess(result)
                    return@withContext
                }
            } catch (e: Exception) {
                // A network or parse exception ends the attempts and falls through to onFailure.
                Log.w(HttpService.TAG, "HTTP error: ${e.message}")
            }

            onFailure()
        }
    }

    private fun handleRequestSuccess(geofenceResponse: GeofenceResponse) {
        // SdkService is resolved through the Provider on each success, not when this service is
        // built.
        sdkService.get().handleGeofenceResponse(geofenceResponse)
    }

    private fun logRetry(remaining: Int, response: Response<JsonElement>, error: ErrorResponse?) {
        // Prefers the server's error code and detail, and otherwise logs the HTTP status code and
        // message.
        if (error != null) {
            Log.w(
                TAG,
                "Retrying... [Code=${error.errorCode}] - ${error.errorDetail}"
            )
        } else {
            Log.w(
                TAG,
                "Retrying... [Code=${response.code()}] - ${response.message()}"
            )
        }
    }

    private fun logError() {
        Log.e(TAG, "Error handling the geofence transition")
    }
}
