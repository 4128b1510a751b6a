/*
 * Feeds one WALKING enter transition through the broadcast receiver and its intent service, then
 * checks the posted request and that the response's configuration takes effect. The receiver only
 * schedules a job, so the test first checks which service the job targets, then runs that
 * service's onHandleWork with the same intent.
 */
package com.zennenix.sdk

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.gson.JsonParser
import com.zennenix.sdk.core.broadcasts.ActivityTransitionsBroadcastReceiver
import com.zennenix.sdk.core.services.ActivityTransitionIntentService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** An activity transition as play services put it into the receiver's intent. */
class ActivityTransitionTest : SdkTestBase() {
    @Test
    fun transitionIsPostedAndTheResponseApplied() {
        startSdk()
        // The answer is set before the service posts: an empty geofence list and the start's
        // configuration with horizontalAccuracy changed to 42.0, the value awaitAccuracy waits for
        // at the end.
        answers["v5/sdk/activity-transitions"] = json(gson.toJson(mapOf("nearbyGeofences" to listOf<Any>(),
            "sdkConfiguration" to configuration + ("horizontalAccuracy" to 42.0))))

        // 2_500_000_000 nanoseconds is the timestamp the body is expected to report as
        // durationInSeconds 2.5, since 2.5e9 / 1e9 = 2.5.
        val result = ActivityTransitionResult(listOf(ActivityTransitionEvent(DetectedActivity.WALKING,
            ActivityTransition.ACTIVITY_TRANSITION_ENTER, 2_500_000_000)))
        val intent = Intent(app, ActivityTransitionsBroadcastReceiver::class.java).setAction("com.zennenix.sdk.ACTIVITY_TRANSITIONS")
        // Puts the result under the extra key ActivityTransitionResult reads it back from, as play
        // services would.
        SafeParcelableSerializer.serializeToIntentExtra(result, intent,
            "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        // Under Robolectric enqueueWork only schedules the job; the test runs the service it starts.
        ActivityTransitionsBroadcastReceiver().onReceive(app, intent)
        // Job 575 must point at the intent service; otherwise the receiver scheduled the wrong
        // work.
        assertEquals(ComponentName(app, ActivityTransitionIntentService::class.java),
            app.getSystemService(JobScheduler::class.java)!!.getPendingJob(575)!!.service)
        Robolectric.buildService(ActivityTransitionIntentService::class.java).create().get().onHandleWork(intent)

        val request = takeRequest("v5/sdk/activity-transitions")
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("Walking", body["activity"].asString)
        assertEquals("Enter", body["transition"].asString)
        // The tolerance absorbs floating-point error in the nanosecond-to-second conversion.
        assertEquals(2.5, body["durationInSeconds"].asDouble, 1e-9)
        // The response's configuration is applied.
        awaitAccuracy(42.0)
    }
}
