/*
 * Checks that ZennenixSdk's setters restart the SDK only when a value actually changes, and that
 * isZennenixNotificationIntent accepts an intent only when its NotificationContent extra is a
 * NotificationContent. Each restart is observed from two sides: the start state delivered to the
 * listener and the trigger carried by the start request. Calls that should not restart are covered
 * by the final request count.
 */
package com.zennenix.sdk

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zennenix.sdk.core.clients.responses.content.NotificationContent
import com.zennenix.sdk.core.models.SdkStartState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class SettingsTest : SdkTestBase() {
    @Test
    fun settingsRestartTheSdkOnlyWhenTheyChange() {
        // A blocking queue, because the listener may run on another thread while the test polls.
        val heard = LinkedBlockingQueue<SdkStartState>()
        ZennenixSdk.setOnSdkStartCompleted { heard.add(it) }
        fun restartedBy(trigger: String): JsonObject {
            // poll returns null after 20 s, which fails the comparison with SUCCESS.
            assertEquals(SdkStartState.SUCCESS, heard.poll(20, TimeUnit.SECONDS))
            val request = JsonParser.parseString(takeRequest("v5/sdk/start").body.readUtf8()).asJsonObject
            assertEquals(trigger, request["trigger"].asString)
            return request["application"].asJsonObject
        }
        val fine = Manifest.permission.ACCESS_FINE_LOCATION

        ZennenixSdk.setAdsEnabled(false)
        assertFalse(restartedBy("AdsEnableChange")["adsEnabled"].asBoolean)
        // The same value again; this call must send no start request, which the count at the end
        // confirms.
        ZennenixSdk.setAdsEnabled(false)
        ZennenixSdk.setPushNotificationToken("push-1")
        assertEquals("push-1", restartedBy("PushNotificationTokenChange")["pushNotificationToken"].asString)
        ZennenixSdk.setPushNotificationToken("push-1")
        // A denial, an empty result and then a grant of fine location: only the last call restarts
        // the SDK.
        ZennenixSdk.onRequestPermissionsResult(1, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_DENIED))
        ZennenixSdk.onRequestPermissionsResult(1, arrayOf(fine), intArrayOf())
        ZennenixSdk.onRequestPermissionsResult(2, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, fine),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        restartedBy("LocationAuthorizationChange")
        // Three starts in all (ads, push token, location), so the repeated values and the first
        // two permission results sent nothing.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun isZennenixNotificationIntentWantsNotificationContent() {
        val content = NotificationContent("c-1", false, 0.0, null, "text", null, null, null, null, null, null)
        assertTrue(ZennenixSdk.isZennenixNotificationIntent(Intent().putExtra("NotificationContent", content)))
        // The key alone is not enough: a String stored under NotificationContent is rejected.
        assertFalse(ZennenixSdk.isZennenixNotificationIntent(Intent().putExtra("NotificationContent", "c-1")))
        assertFalse(ZennenixSdk.isZennenixNotificationIntent(Intent()))
    }
}
