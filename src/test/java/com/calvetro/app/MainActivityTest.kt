/*
 * Drives MainActivity through a first start, a grant of fine location and a second window. After
 * each step it checks that the start listener heard SUCCESS and that the matching start request
 * names the expected trigger.
 */
package com.calvetro.app

import android.Manifest
import android.content.pm.PackageManager
import com.zennenix.sdk.SdkTestBase
import com.zennenix.sdk.ZennenixSdk
import com.zennenix.sdk.core.models.SdkStartState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

class MainActivityTest : SdkTestBase() {
    /**
     * Collects every state the start listener receives, in order; assertStarted removes one per
     * start, so each start must be checked exactly once.
     */
    private val heard = LinkedBlockingQueue<SdkStartState>()

    @Test
    fun mainWindowStartsTheSdkAndAsksForFineLocation() {
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        ZennenixSdk.setOnSdkStartCompleted { heard.add(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertStarted("\"Manual\"")
        assertArrayEquals(arrayOf(fine), shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // The grant comes before the callback, so the permission check in the next window already
        // sees it granted.
        shadowOf(app).grantPermissions(fine)
        // Request code 1 matches the code the activity used when it asked.
        activity.onRequestPermissionsResult(1, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertStarted("\"LocationAuthorizationChange\"")

        // once granted, a new window starts the SDK and asks nothing
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).lastRequestedPermission)
        assertStarted("\"Manual\"")
    }

    private fun assertStarted(trigger: String) {
        await { heard.isNotEmpty() }
        assertEquals(SdkStartState.SUCCESS, heard.poll())
        // The trigger is matched with its JSON quotes, so a longer trigger name that merely
        // contains it cannot pass.
        assertTrue(takeRequest("v5/sdk/start").body.readUtf8().contains(trigger))
    }
}
