/*
 * Starts the SDK with Wi-Fi updates on and one scan result on the shadow WifiManager, then checks
 * the posted access points and that the configuration in the Wi-Fi response is applied.
 */
package com.zennenix.sdk

import android.net.wifi.WifiManager
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult

/** The start's configuration sets the Wi-Fi updates going. */
class WifiTest : SdkTestBase() {
    @Test
    fun nearbyAccessPointsArePostedAndTheResponseApplied() {
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(
            listOf(ShadowScanResult.newInstance("office", "aa:bb:cc:dd:ee:ff", "[WPA2]", -48, 2412)))
        configuration["wifiUpdatesEnabled"] = true
        // This response's configuration differs only in horizontalAccuracy, so a stored 42.0 can
        // only come from it.
        answers["v5/sdk/wifi"] = json(gson.toJson(mapOf("nearbyGeofences" to listOf<Any>(),
            "sdkConfiguration" to configuration + ("horizontalAccuracy" to 42.0))))
        startSdk()

        val request = takeRequest("v5/sdk/wifi")
        // The request carries the token returned by the start.
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // Only name, MAC address and signal strength are sent; the security string and the
        // frequency are not.
        assertEquals("""[{"name":"office","macAddress":"aa:bb:cc:dd:ee:ff","signalStrength":-48}]""",
            body["accessPoints"].toString())
        // The response's configuration is applied.
        awaitAccuracy(42.0)
    }
}
