/*
 * Checks that ZennenixSdk.configure reads the notification icon and color from the manifest's
 * meta-data and saves the configuration as JSON in shared preferences, and that the saved values
 * travel in the start request. It also checks that Zennenix.rebuildDependencyManager builds a
 * fresh graph from that saved configuration rather than from in-memory changes, and returns false
 * once nothing is saved.
 */
package com.zennenix.sdk

import com.google.gson.JsonParser
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.models.SdkConfiguration
import com.zennenix.sdk.core.models.SdkStartState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ConfigureTest : SdkTestBase() {
    /**
     * The preferences file the SDK writes; mode 0 is Context.MODE_PRIVATE.
     */
    private val store get() = app.getSharedPreferences("zennenix-shared_preferences", 0)

    @Test
    fun configureSavesTheConfigurationAndReadsTheManifest() {
        // Meta-data goes into Robolectric's package info before configure runs, so the asserts
        // below see whatever configure read from it.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putInt("com.zennenix.sdk.notificationIcon", 0x7f0a0001)
        metaData.putInt("com.zennenix.sdk.fallbackNotificationColor", 0xff00aa00.toInt())
        ZennenixSdk.configure(app, SdkConfiguration.Builder().secretKey("configured-key").adsEnabled(false)
            .pushNotificationToken("push-1").build())

        assertEquals(0x7f0a0001, Zennenix.notificationIcon)
        assertEquals(0xff00aa00.toInt(), Zennenix.notificationColor)
        // Read back under the key the SDK saves to; a missing entry yields "", which fails to
        // parse as an object.
        val saved = JsonParser.parseString(store.getString("Zennenix:last_known_configuration", "")).asJsonObject
        assertEquals("configured-key", saved["secretKey"].asString)
        assertEquals("push-1", saved["pushNotificationToken"].asString)
        assertFalse(saved["adsEnabled"].asBoolean)

        // the configured key wins over the manifest's, and the settings travel with the start
        assertEquals(SdkStartState.SUCCESS, startSdk())
        // The start request carries the settings inside its application object, with the secret
        // key sent as appKey.
        val application = JsonParser.parseString(takeRequest("v5/sdk/start").body.readUtf8())
            .asJsonObject["application"].asJsonObject
        assertEquals("configured-key", application["appKey"].asString)
        assertEquals("push-1", application["pushNotificationToken"].asString)
        assertFalse(application["adsEnabled"].asBoolean)
    }

    @Test
    fun rebuildDependencyManagerReadsTheSavedConfiguration() {
        ZennenixSdk.configure(app, SdkConfiguration.Builder().pushNotificationToken("push-1").build())
        val restarts = LinkedBlockingQueue<SdkStartState>()
        ZennenixSdk.setOnSdkStartCompleted { restarts.add(it) }
        ZennenixSdk.setPushNotificationToken("push-2") // held in memory (and restarts), not saved
        // The token change restarts the SDK, and this listener receives that start's state; poll
        // gives null after 20 seconds, which fails the assert.
        assertEquals(SdkStartState.SUCCESS, restarts.poll(20, TimeUnit.SECONDS))
        // Held to prove by identity that the rebuild below makes a new graph.
        val component = Zennenix.component

        // as an intent service in a new process does
        assertTrue(Zennenix.rebuildDependencyManager(app))
        assertNotSame(component, Zennenix.component)
        // push-1, not push-2, because only configure saved its token; push-2 lived only in the old
        // graph.
        assertEquals("push-1", ZennenixSdk.getPushNotificationToken())
        // the rebuilt graph reaches the server
        assertEquals(SdkStartState.SUCCESS, startSdk())

        // commit() writes synchronously, so the rebuild below finds no saved configuration and
        // returns false.
        store.edit().clear().commit()
        assertFalse(Zennenix.rebuildDependencyManager(app))
    }
}
