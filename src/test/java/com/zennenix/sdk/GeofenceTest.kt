package com.zennenix.sdk

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zennenix.sdk.core.broadcasts.GeofenceBroadcastReceiver
import com.zennenix.sdk.core.services.GeofenceIntentService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/** A geofencing event as play services put it into the receiver's intent. */
class GeofenceTest : SdkTestBase() {
    private val transitions = "v5/sdk/geofences/transitions"

    private fun entry(id: String) = mapOf("id" to id, "latitude" to 41.0, "longitude" to 29.0, "radius" to 100.0,
        "loiteringDelay" to 30000, "expirationDuration" to -1)

    private fun startWith(vararg ids: String) {
        configuration["geofenceEnabled"] = true
        answers["v5/sdk/start"] = json(gson.toJson(mapOf("token" to "token-1", "payload" to configuration,
            "nearbyGeofences" to ids.map { entry(it) })))
        startSdk()
    }

    /** The extras GeofencingEvent.fromIntent reads: transition, parcelled geofences as bytes, location. */
    private fun event(transition: Int, vararg ids: String): Intent {
        val geofences = ArrayList(ids.map { id ->
            val parcel = Parcel.obtain()
            (Geofence.Builder().setRequestId(id).setCircularRegion(41.0, 29.0, 100f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setLoiteringDelay(30000).setTransitionTypes(7).build() as Parcelable)
                .writeToParcel(parcel, 0)
            parcel.marshall().also { parcel.recycle() }
        })
        return Intent(app, GeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
            .putExtra("com.google.android.location.intent.extra.triggering_location",
                Location("fused").apply { latitude = 41.001; longitude = 29.002; accuracy = 10f })
    }

    /**
     * Runs the intent service on [intent] and returns the posted transition once the response
     * ([nearby] geofences, the last one new) has been applied.
     */
    private fun deliver(intent: Intent, vararg nearby: String): JsonObject {
        answers[transitions] = json(gson.toJson(mapOf("nearbyGeofences" to nearby.map { entry(it) })))
        Robolectric.buildService(GeofenceIntentService::class.java).create().get().onHandleWork(intent)
        val request = takeRequest(transitions)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        await { tracked().has(nearby.last()) }
        return JsonParser.parseString(request.body.readUtf8()).asJsonObject
    }

    private fun tracked(): JsonObject = JsonParser.parseString(app.getSharedPreferences("zennenix-shared_preferences",
        Context.MODE_PRIVATE).getString("GeofenceService:tracked_geofences", "{}")).asJsonObject

    private fun state(id: String) = tracked()[id].asJsonObject["state"].asString

    @Test
    fun transitionIsPostedAndTheResponseApplied() {
        startWith("g1", "g2")
        val intent = event(Geofence.GEOFENCE_TRANSITION_ENTER, "g1")
        // Under Robolectric enqueueWork only schedules the job (JobIntentService keeps the first
        // scheduler it meets, so no other test here enqueues); the test runs the service it starts.
        GeofenceBroadcastReceiver().onReceive(app, intent)
        assertEquals(ComponentName(app, GeofenceIntentService::class.java),
            app.getSystemService(JobScheduler::class.java)!!.getPendingJob(573)!!.service)
        val body = deliver(intent, "r1")
        assertEquals("""["g1"]""", body["geofences"].toString())
        assertEquals("enter", body["transition"].asString)
        assertEquals(41.001, body["location"].asJsonObject["latitude"].asDouble, 0.0)
        assertEquals("enter", state("g1"))
        assertEquals("unknown", state("g2"))
        assertEquals("unknown", state("r1"))
    }

    @Test
    fun repeatedEnterIsDroppedDwellNotStoredAndOver50Pruned() {
        startWith(*Array(51) { "g$it" })
        deliver(event(Geofence.GEOFENCE_TRANSITION_ENTER, "g1"), "r1")
        // g1 is already in ENTER, and an id not tracked is never reported.
        assertEquals("""["g2"]""", deliver(event(Geofence.GEOFENCE_TRANSITION_ENTER, "g1", "g2", "x"), "r2")["geofences"].toString())
        assertEquals("dwell", deliver(event(Geofence.GEOFENCE_TRANSITION_DWELL, "g1"), "r3")["transition"].asString)
        assertEquals("enter", state("g1"))
        // A nearby list naming an entered geofence keeps its state.
        deliver(event(Geofence.GEOFENCE_TRANSITION_EXIT, "g3"), "g1", "r4")
        assertEquals("enter", state("g1"))
        // Over 50 tracked, the idle ones are handed to the client for removal; they leave the stored
        // list only once it confirms, which play services under Robolectric never do.
        await { ShadowLog.getLogsForTag("GeofenceService").any { it.msg.startsWith("Error removing geofences") } }
        assertEquals(55, tracked().size())
        // Once a client confirms, they leave it, but not one that the same update names again.
        val service = Robolectric.buildService(GeofenceIntentService::class.java).create().get().geofenceService
        service.javaClass.getDeclaredField("geofencingClient").apply { isAccessible = true }.set(service, Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(GeofencingClient::class.java)) { _, _, _ -> Tasks.forResult<Void>(null) })
        deliver(event(Geofence.GEOFENCE_TRANSITION_ENTER, "g5"), "g4", "r5")
        await { tracked().keySet() == setOf("g1", "g2", "g5", "g4", "r5") }
    }
}
