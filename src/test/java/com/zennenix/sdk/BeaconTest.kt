/*
 * Configures beacon scanning through the start's configuration, then calls the range and monitor
 * notifiers the SDK registered with the beacon library directly, as if beacons had been seen.
 * range checks each post and waits until its answer is handled. One test follows a posted batch to
 * its applied configuration; the other checks which ids are kept, how listed ids are keyed, and
 * when a repeated batch is posted or held back.
 */
package com.zennenix.sdk

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Region
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Beacons ranged through the callbacks BeaconService registers with the beacon library. */
class BeaconTest : SdkTestBase() {
    private val zennenixId = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"
    private val otherId = "b9407f30-f5f8-466e-aff9-25556b57fe6d"
    /**
     * Null identifiers make the region match every beacon.
     */
    private val region = Region("zennenix-beacons", null, null, null)
    /**
     * A getter, so each use fetches the library's application-wide manager afresh.
     */
    private val manager get() = BeaconManager.getInstanceForApplication(app)
    private val prefs get() = app.getSharedPreferences("zennenix-shared_preferences", Context.MODE_PRIVATE)

    /**
     * major and minor become id2 and id3 as decimal strings; the data field 87 is what the tests
     * expect back as batteryLevel.
     */
    private fun beacon(id: String, major: Int, minor: Int) = Beacon.Builder().setId1(id).setId2("$major").setId3("$minor")
        .setRssi(-60).setTxPower(-59).setDataFields(listOf(87L)).setBluetoothAddress("00:11:22:33:44:55").build()

    private fun start(onlyProvided: Boolean) {
        configuration["beaconScanningEnabled"] = true
        configuration["scanOnlyProvidedBeacons"] = onlyProvided
        // The listed id is upper case while the beacons use lower case, and the tests still expect
        // those beacons kept, so the match ignores case.
        configuration["zennenixBeaconProximityIds"] = listOf(zennenixId.uppercase())
        configuration["otherBeaconProximityIds"] = listOf(otherId)
        // The library's manager outlives a test; drop an earlier test's service from it.
        manager.removeAllRangeNotifiers()
        manager.removeAllMonitorNotifiers()
        startSdk()
    }

    /** Ranges [beacons] and, when [posts], returns the posted request once its answer was handled. */
    private fun range(vararg beacons: Beacon, lastNotified: Long? = null, posts: Boolean = true): JsonObject? {
        // Backdates the last-notified time by lastNotified seconds; commit writes it before
        // ranging starts, so the SDK reads the new value.
        lastNotified?.let { prefs.edit().putLong("B:lnt", System.currentTimeMillis() / 1000 - it).commit() }
        val before = prefs.getLong("B:lnt", 0)
        // single() fails unless exactly one notifier is registered, which is why start clears
        // earlier tests' notifiers.
        manager.rangingNotifiers.single().didRangeBeaconsInRegion(beacons.toList(), region)
        if (!posts) return null
        val request = takeRequest("v5/sdk/beacons")
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        // Handling the answer rewrites B:lnt, so a change from the value read before ranging marks
        // the round as done.
        await { prefs.getLong("B:lnt", 0) != before }
        return JsonParser.parseString(request.body.readUtf8()).asJsonObject
    }

    private fun JsonObject.ids(list: String) = this[list].asJsonArray.map { it.asJsonObject["deviceId"].asString }.toSet()

    @Test
    fun rangedBeaconsArePostedAndTheResponseApplied() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        start(onlyProvided = false)
        // Entering the region is what makes the SDK range it, as the next assertion checks.
        manager.monitoringNotifiers.single().didEnterRegion(region)
        assertEquals(listOf(region), manager.rangedRegions.toList())
        answers["v5/sdk/beacons"] = json(gson.toJson(mapOf("nearbyGeofences" to listOf<Any>(),
            "sdkConfiguration" to configuration + ("horizontalAccuracy" to 42.0))))
        val body = range(beacon(otherId, 5, 6))!!
        assertEquals(setOf("5:6"), body.ids("beaconsInRange"))
        assertEquals(otherId, body["beaconsInRange"].asJsonArray[0].asJsonObject["proximityId"].asString)
        // The stored accuracy is a Long holding a Double's raw bits, so it is decoded with
        // fromBits.
        assertEquals(42.0, Double.fromBits(prefs.getLong("LocationService:horizontal_accuracy", 0)), 0.0)
    }

    @Test
    fun keysFilterAndThrottle() {
        start(onlyProvided = true)
        val z1 = beacon(zennenixId, 0x0301, 1000)
        // Two beacons share the listed id, one has the other listed id, and the last id is listed
        // nowhere.
        val batch = arrayOf(z1, beacon(zennenixId, 0x0401, 1000), beacon(otherId, 5, 6), beacon("11111111-2222-3333-4444-555555555555", 7, 8))
        // Listed ids key on the low byte of major, the high byte moving minor; unlisted ids are dropped.
        val first = range(*batch)!!
        // Worked keys: major 0x0301 with minor 1000 gives 1:1003, and major 0x0401 with minor 1000
        // gives 1:996, while the other listed id keeps 5:6 and the unlisted beacon is missing.
        assertEquals(setOf("1:1003", "1:996", "5:6"), first.ids("beaconsInRange"))
        assertEquals(87.0, first["beaconsInRange"].asJsonArray.first { it.asJsonObject["deviceId"].asString == "1:1003" }
            .asJsonObject["batteryLevel"].asDouble, 0.0)
        // Within the out-of-range period nothing is sent; within the update period only when some left.
        range(*batch, posts = false)
        // Backdated 45 seconds, a batch with only z1 is posted and reports the two beacons that
        // left.
        val second = range(z1, lastNotified = 45)!!
        assertEquals(setOf("1:1003"), second.ids("beaconsInRange"))
        assertEquals(setOf("1:996", "5:6"), second.ids("beaconsOutOfRange"))
        // Backdated again, with nobody leaving this time, nothing is posted.
        range(z1, lastNotified = 45, posts = false)
        // An empty batch reports what is still tracked as left, at once.
        val third = range()!!
        assertEquals(setOf<String>(), third.ids("beaconsInRange"))
        assertEquals(setOf("1:1003"), third.ids("beaconsOutOfRange"))
    }
}
