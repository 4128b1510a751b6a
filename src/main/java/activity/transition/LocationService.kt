package activity.transition

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.core.content.ContextCompat

import com.zennenix.sdk.core.broadcasts.LocationUpdatesBroadcastReceiver
import api.BleshApiClient
import com.zennenix.sdk.core.clients.requests.CurrentState
import com.zennenix.sdk.core.clients.requests.LocationUpdateRequest
import com.zennenix.sdk.core.clients.responses.LocationUpdateResponse
import storage.PreferenceStore
import config.FeatureFlags

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationService(
    private val zennenixApiClient: BleshApiClient,
    private val context: Context,
    private val prefs: PreferenceStore,
    private val features: FeatureFlags,
    private val httpService: HttpService,
    private val sdkService: Provider<SdkService>,
) {
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    companion object {
        private val TAG by lazy { LocationService::class.simpleName }
    }

    fun toZennenixLocation(location: android.location.Location): com.zennenix.sdk.core.clients.requests.Location {
        return com.zennenix.sdk.core.clients.requests.Location(
            location.latitude,
            location.longitude,
            location.altitude,
            location.accuracy.toDouble(),
            location.time.toDouble() / 1000.0,
            location.speed.toDouble(),
            location.bearing.toDouble()
        )
    }

    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): com.zennenix.sdk.core.clients.requests.Location? {

        return suspendCoroutine<com.zennenix.sdk.core.clients.requests.Location?> { callback ->

            var location: com.zennenix.sdk.core.clients.requests.Location? = null

            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    fusedLocationClient.lastLocation.addOnSuccessListener { lastLocation ->
                        if (lastLocation != null) {
                            val horizontalAccuracy = prefs.get(
                                "LocationService:horizontal_accuracy",
                                250.0
                            )
                            val freshness =
                                prefs.get("LocationService:freshness", 600.0)
                            // Age of the last known location in seconds
                            val diffTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                (SystemClock.elapsedRealtimeNanos() - lastLocation.elapsedRealtimeNanos).toDouble() / 1.0e9
                            } else {
                                (System.currentTimeMillis() - lastLocation.time).toDouble() / 1000.0
                            }

                            // Android reports an accuracy of 0 when the fix has none, so such
                            // fixes are treated as unusable and the result stays null.
                            if (lastLocation.accuracy != 0f) {
                                location =
                                    if ((lastLocation.accuracy > horizontalAccuracy) or (diffTime > freshness)) {
                                        null
                                    } else {
                                        toZennenixLocation(lastLocation)
                                    }
                            }
                        }
                        // Resumes exactly once, with null whenever the fix was missing or
                        // rejected.
                        callback.resume(location)
                    }.addOnFailureListener { callback.resume(location) }
                } catch (_: Exception) {
                    callback.resume(location)
                }
            } else {
                // Without fine-location permission the result is always null.
                callback.resume(location)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun startMonitoring(minTimePeriod: Int) {
        if (features.isLocationTrackingEnabled() && isLocationEnabled() && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                val locationRequest = LocationRequest.create()
                // No-power priority only delivers fixes that other apps already requested, so no
                // fixes are computed here.
                locationRequest.priority = LocationRequest.PRIORITY_NO_POWER
                // Converts to Long before multiplying to avoid Int overflow. With minTimePeriod 60
                // the interval is 60000 ms and the fastest interval is 30000 ms (half).
                locationRequest.interval = minTimePeriod.toLong() * 1000
                locationRequest.fastestInterval = minTimePeriod.toLong() * 500
                // Reads the same key as the accuracy limit in getCurrentLocation, but defaults to
                // 50 here rather than 250. An unset key therefore gives different values in the
                // two places.
                locationRequest.smallestDisplacement =
                    prefs.get(
                        "LocationService:horizontal_accuracy",
                        50.0
                    )
                        .toFloat()

                val locationSettingsRequest: LocationSettingsRequest =
                    LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest)
                        .build()

                LocationServices.getSettingsClient(context)
                    .checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener {
                        // Updates are registered only when the settings check succeeds. Otherwise
                        // nothing is registered and nothing is logged.
                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            getLocationUpdatesIntent()
                        )
                    }
            } catch (e: Exception) {
                Log.w(TAG, "Error in monitoring locations: ${e.message}")
            }
        } else {
            // Any earlier registration is removed whenever the feature is off, providers are off
            // or the permission is missing.
            stopMonitoring()
        }
    }

    fun notifyZennenixApi(currentState: CurrentState, authHeader: String) {
        // Fire-and-forget: the caller gets no result, and any exception is dropped.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val data = LocationUpdateRequest(
                        "BackgroundLocation",
                        currentState
                    )

                    httpService.execute<LocationUpdateResponse>(
                        3,
                        { zennenixApiClient.sendLocationUpdate(authHeader, data) },
                        { response -> sdkService.get().handleLocationUpdate(response) },
                        { _, apiResponse, error ->
                            if (error != null) {
                                Log.w(
                                    TAG,
                                    "Retrying... [Code=${error.errorCode}] - ${error.errorDetail}"
                                )
                            } else {
                                Log.w(
                                    TAG,
                                    "Retrying... [Code=${apiResponse.code()}] - ${apiResponse.message()}"
                                )
                            }
                        },
                        {
                            Log.e(TAG, "Error handling the background location")
                        }
                    )
                } catch (_: Exception) {
                }
            }
        }
    }

    fun getLocationUpdatesIntent(): PendingIntent {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = "com.zennenix.sdk.LOCATION_UPDATES"
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE) else
            PendingIntent.FLAG_UPDATE_CURRENT
        // Request code 0, a fixed action and FLAG_UPDATE_CURRENT give the same PendingIntent on
        // every call, so stopMonitoring removes exactly what startMonitoring registered. From S
        // on, the fused client fills in the intent's extras, which needs FLAG_MUTABLE.
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    fun isLocationEnabled(): Boolean {
        try {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // True if either GPS or network is on. Any exception yields false.
            return (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        } catch (_: Exception) {
        }

        return false
    }

    fun stopMonitoring() {
        try {
            fusedLocationClient.removeLocationUpdates(getLocationUpdatesIntent())
        } catch (e: Exception) {
            Log.w(TAG, "Error stop monitoring locations: ${e.message}")
        }
    }
}
