package com.zennenix.sdk

import android.Manifest
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.LocationResult
import com.google.gson.JsonParser
import com.zennenix.sdk.core.broadcasts.LocationUpdatesBroadcastReceiver
import com.zennenix.sdk.core.models.SdkStartState
import com.zennenix.sdk.core.services.LocationIntentService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A location update as the fused provider puts it into the receiver's intent. */
class LocationTest : SdkTestBase() {
    @Test
    fun locationUpdateIsPostedAndTheResponseApplied() {
        // Updates come only with fine location granted; the SDK's own last-location lookup then
        // fails (play services are missing under Robolectric) and must still answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        configuration["locationUpdatesEnabled"] = true
        assertEquals(SdkStartState.SUCCESS, startSdk())
        answers["v5/sdk/locations"] = json(gson.toJson(mapOf("nearbyGeofences" to listOf<Any>(),
            "sdkConfiguration" to configuration + ("horizontalAccuracy" to 42.0))))

        val location = Location("fused").apply { latitude = 41.5; longitude = 29.5; accuracy = 12f; time = 1_700_000_000_000 }
        val intent = Intent(app, LocationUpdatesBroadcastReceiver::class.java).setAction("com.zennenix.sdk.LOCATION_UPDATES")
        SafeParcelableSerializer.serializeToIntentExtra(LocationResult.create(listOf(location)), intent,
            "com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES")
        // Under Robolectric enqueueWork only schedules the job; the test runs the service it starts.
        LocationUpdatesBroadcastReceiver().onReceive(app, intent)
        assertEquals(ComponentName(app, LocationIntentService::class.java),
            app.getSystemService(JobScheduler::class.java)!!.getPendingJob(574)!!.service)
        Robolectric.buildService(LocationIntentService::class.java).create().get().onHandleWork(intent)

        val request = takeRequest("v5/sdk/locations")
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("BackgroundLocation", body["type"].asString)
        val sent = body["state"].asJsonObject["location"].asJsonObject
        assertEquals(41.5, sent["latitude"].asDouble, 0.0)
        assertEquals(1.7e9, sent["locationTimestamp"].asDouble, 0.0)
        // The response's configuration is applied.
        awaitAccuracy(42.0)
    }
}
