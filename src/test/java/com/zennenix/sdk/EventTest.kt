/*
 * Checks ZennenixSdk.trackEvent against the mock server: the event goes out with the bearer token
 * and its name, the configuration in the answer is applied, and failures come back as
 * EventTrackingError codes. A 401 gives code 0 with no retry, a 503 is retried, and a failure
 * before any request gives -1. track turns the callback into a blocking call that returns null on
 * success.
 */
package com.zennenix.sdk

import android.os.Parcel
import app.di.AppModule
import com.google.gson.JsonParser
import com.zennenix.sdk.core.models.EventTrackingError
import com.zennenix.sdk.core.models.SdkStartState
import com.zennenix.sdk.core.models.events.ZennenixEvent
import com.zennenix.sdk.core.models.events.ZennenixRentalStartedEvent
import config.FeatureFlags
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class EventTest : SdkTestBase() {
    @Test
    fun trackEventPostsTheNamedEventAndTheResponseIsApplied() {
        assertEquals(SdkStartState.SUCCESS, startSdk())
        // The events answer carries the configuration with notification rendering switched on, for
        // the check at the end of the test.
        configuration["localNotificationRenderingEnabled"] = true
        answers["v5/sdk/events"] = json(gson.toJson(mapOf("sdkConfiguration" to configuration, "nearbyGeofences" to listOf<Any>())))

        // A null error means the event was tracked.
        assertNull(track(ZennenixRentalStartedEvent("u-1", "a-1")))
        val request = takeRequest("v5/sdk/events")
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("ZennenixRentalStartedEvent", body["eventName"].asString)
        assertEquals("a-1", body["event"].asJsonObject["assetId"].asString)
        // SdkService (through the Provider EventService holds) applied the configuration the answer carried
        assertTrue(FeatureFlags(AppModule(app).createPreferenceStore()).isNotificationRenderingEnabled)
    }

    @Test
    fun trackEventReportsFailuresWithTheirCodes() {
        // A 401 reports code 0 after exactly one request, so it is not retried.
        answers["v5/sdk/events"] = json("""{"errorCode":401,"errorDetail":"no token"}""", 401)
        assertEquals(0, track(ZennenixRentalStartedEvent("u-1", "a-1"))!!.code)
        assertEquals(1, server.requestCount)

        // a server error is retried; an event without @ZennenixEventName goes by its class name
        answers.remove("v5/sdk/events")
        // requestCount already counts the request being dispatched, so the second request overall,
        // the first for PlainEvent, gets a 503 and the retry goes through the saved dispatcher:
        // three requests in all.
        val serve = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (server.requestCount == 2) json("{}", 503) else serve.dispatch(request)
        }
        assertNull(track(PlainEvent()))
        assertEquals(3, server.requestCount)
        // The first events request taken is set aside; the body checked is the next one's.
        takeRequest("v5/sdk/events")
        val body = JsonParser.parseString(takeRequest("v5/sdk/events").body.readUtf8()).asJsonObject
        assertEquals(PlainEvent::class.java.name, body["eventName"].asString)

        // a failure before the request (here: a stored token that is not a string) is -1
        app.getSharedPreferences("zennenix-shared_preferences", 0).edit().putInt("Zennenix:token", 1).commit()
        assertEquals(-1, track(PlainEvent())!!.code)
        assertEquals(3, server.requestCount)
    }

    /**
     * Blocks up to 20 seconds for the callback, which may run on another thread; the latch makes
     * the error it wrote visible here.
     */
    private fun track(event: ZennenixEvent): EventTrackingError? {
        var error: EventTrackingError? = null
        val done = CountDownLatch(1)
        ZennenixSdk.trackEvent(event) { error = it; done.countDown() }
        assertTrue(done.await(20, TimeUnit.SECONDS))
        return error
    }

    /**
     * Carries no event name annotation and writes nothing to its parcel, so its class name is used
     * as the event name.
     */
    private class PlainEvent : ZennenixEvent {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }
}
