/*
 * Hands the SDK remote messages that carry campaign content, then checks what it posts, opens or
 * reports, using the mock server's requests and Robolectric's shadow notification manager. Each
 * test builds a content map with notification and, for a view collection, collection. message
 * wraps that map in a JSON payload and passes it to ZennenixSdk.handleRemoteMessage. requests
 * drains the expected number of server requests into an order-free set and records each
 * Authorization header in auth, so the lifecycle reports may arrive in any order. Taps and
 * dismissals are replayed by building NotificationActivity from the intent saved in a posted
 * notification's content or delete PendingIntent.
 */
package com.zennenix.sdk

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import com.google.gson.JsonParser
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.clients.responses.content.NotificationContent
import com.zennenix.sdk.core.models.OnCampaignNotificationReceived
import com.zennenix.sdk.core.ui.activities.NotificationActivity
import com.zennenix.sdk.core.ui.activities.ViewCollectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import java.util.concurrent.TimeUnit

/** A remote message rendered as a notification, and the notification tapped or dismissed. */
class RemoteMessageTest : SdkTestBase() {
    /**
     * A getter, so each read returns what has been posted up to that moment rather than a list
     * captured once.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Holds the Authorization header of every request that requests takes, with null for a request
     * sent without one; as a set, a header repeated across requests counts once.
     */
    private val auth = mutableSetOf<String?>()

    /**
     * A one-view collection whose single image component sizes and places itself in [unit]; "bias"
     * gives a collection the SDK opens, while any other unit exercises the refusal in
     * collectionLaidOutInAnotherUnitIsNotOpened.
     */
    private fun collection(unit: String) = mapOf("id" to "vc-1", "isFullscreen" to false,
        "backgroundLayer" to mapOf("color" to "#000000", "opacityPercentage" to 0.5),
        "views" to listOf(mapOf("id" to "v1", "components" to listOf(mapOf("id" to "image", "type" to "image",
            "source" to "http://localhost/image.png", "delayInSeconds" to 0.0,
            "size" to mapOf("width" to 0.5, "height" to 0.5, "unit" to unit),
            "position" to mapOf("left" to 0.5, "top" to 0.5, "order" to 0, "unit" to unit))))))

    /**
     * uiContentType is "ViewCollection" only when [ui] is given and null otherwise; the text
     * embeds [id], so a posted notification can be found by its text.
     */
    private fun notification(id: String, foreground: Boolean = false, handling: Any? = null, ui: Any? = null) = mapOf(
        "id" to id, "displayWhenInForeground" to foreground, "delayInSeconds" to 0.0, "title" to "Title", "text" to "Text $id",
        "handling" to handling, "uiContentType" to ui?.let { "ViewCollection" }, "uiContent" to ui)

    /** Hands the SDK a remote message with [content]; its configuration turns rendering on unless [withConfiguration] is false. */
    private fun message(content: Map<String, Any?>, type: String = "Notification", withConfiguration: Boolean = true) {
        // This writes into the shared configuration map, so rendering stays on for every later
        // message in the same test; with withConfiguration false the payload's sdkConfiguration is
        // null, and in that case the test sees only the received report.
        configuration["localNotificationRenderingEnabled"] = true
        // The whole payload travels as one JSON string under a single key of a string map.
        ZennenixSdk.handleRemoteMessage(mapOf("ZennenixRSR" to gson.toJson(mapOf(
            "sdkConfiguration" to configuration.takeIf { withConfiguration }, "nearbyGeofences" to listOf<Any>(),
            "campaignContent" to mapOf("id" to "camp-1", "contentType" to type, "content" to content)))))
    }

    /**
     * Builds the expected "path state" entry; for example, lifecycle("note-1", "received") gives
     * "/v5/sdk/campaigns/camp-1/contents/note-1/lifecycle received".
     */
    private fun lifecycle(content: String, state: String) = "/v5/sdk/campaigns/camp-1/contents/$content/lifecycle $state"

    /** The next [count] requests in any order, as "path lifecycleState" (the path alone for a body-less request). */
    private fun requests(count: Int): Set<String> = List(count) {
        // Each request is awaited for up to 15 s; a timeout fails the test instead of returning a
        // short set.
        val request = server.takeRequest(15, TimeUnit.SECONDS) ?: throw AssertionError("fewer than $count requests")
        auth.add(request.getHeader("Authorization"))
        val body = request.body.readUtf8()
        // A non-empty body must be a JSON object holding lifecycleState; a body-less request such
        // as the image download appears as its bare path, e.g. "/picture".
        request.path + if (body.isEmpty()) "" else " " + JsonParser.parseString(body).asJsonObject["lifecycleState"].asString
    }.toSet()

    @Test
    fun remoteMessageAppliesItsConfigurationAndPostsTheNotification() {
        startSdk() // its configuration leaves rendering off; the message's turns it on
        // Drains the start request so that the later requests calls see only the message's
        // traffic.
        takeRequest("v5/sdk/start")
        // answers keys carry no leading slash, because the base dispatcher strips it before the
        // lookup.
        answers["picture"] = MockResponse().setBody(Buffer().write(Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")))
        // The image source points at the mock server, so downloading it appears as the "/picture"
        // request.
        message(notification("note-1") + ("image" to mapOf("format" to "jpg", "source" to server.url("/picture").toString())))
        assertEquals(setOf(lifecycle("note-1", "received"), "/picture", lifecycle("note-1", "displayed")), requests(3))
        // Besides the start's token, one of the three requests carried no Authorization header,
        // which is recorded as null.
        assertEquals(setOf("Bearer token-1", null), auth)
        // single() also fails unless exactly one notification was posted.
        val posted = notifications.single()
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java))
        assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Text note-1", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun contentShownInTheForegroundOpensTheCollectionInsteadOfANotification() {
        // No startSdk here: the message's own configuration turns rendering on, and
        // displayWhenInForeground together with a view collection makes the SDK report launched
        // instead of displayed.
        message(notification("note-2", foreground = true, ui = collection("bias")))
        assertEquals(setOf(lifecycle("note-2", "received"), lifecycle("note-2", "launched")), requests(2))
        // The SDK starts the activity off the test thread, so this polls up to 100 times at 100 ms
        // intervals; `null.also { sleep }` sleeps and then yields null, letting
        // firstNotNullOfOrNull move on to the next attempt.
        val opened = (1..100).firstNotNullOfOrNull { shadowOf(app).nextStartedActivity ?: null.also { Thread.sleep(100) } }
        assertEquals(ViewCollectionActivity::class.java.name, opened!!.component!!.className)
        assertEquals("note-2", opened.getStringExtra("ContentId"))
        // The collection opens directly and no notification is posted alongside it.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun renderingOffOrVetoedPostsNothingAndOtherContentIsUnsupported() {
        message(notification("off"), withConfiguration = false)
        assertEquals(setOf(lifecycle("off", "received")), requests(1))
        // The callback returns false when given "camp-1", which vetoes that campaign; the SDK then
        // reports discardedByApplication even though rendering is on.
        Zennenix.onCampaignNotificationReceived = OnCampaignNotificationReceived { it != "camp-1" }
        message(notification("veto"))
        // A campaign whose content type is ViewCollection rather than Notification is reported as
        // contentTypeUnsupported.
        message(notification("other"), type = "ViewCollection")
        assertEquals(setOf(lifecycle("veto", "received"), lifecycle("veto", "discardedByApplication"),
            lifecycle("other", "received"), lifecycle("other", "contentTypeUnsupported")), requests(4))
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun tappingTheNotificationOpensTheCollectionAndDismissingItIsReported() {
        // A getCallbackUrl command timed OnOpen, with the server's "/opened" URL as its parameter,
        // so opening the content shows up as a request to /opened.
        val onOpen = mapOf("id" to "h", "commandSequence" to listOf(mapOf("id" to "c", "name" to "getCallbackUrl",
            "parameter" to server.url("/opened").toString(), "timing" to "OnOpen")))
        message(notification("note-3", handling = onOpen, ui = collection("bias")))
        // Drains this message's two reports without checking them, so that the later assertions
        // see only the traffic caused by tapping and dismissing.
        requests(2)
        message(notification("note-5"))
        requests(2)
        fun posted(id: String) = notifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Text $id" }

        // Builds NotificationActivity from the Intent saved in the content PendingIntent, standing
        // in for the user's tap.
        val tapped = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(posted("note-3").contentIntent).savedIntent).create().get()
        // The activity finishes straight away after handing on the content.
        assertTrue(tapped.isFinishing)
        val opened = shadowOf(tapped).nextStartedActivity
        assertEquals(ViewCollectionActivity::class.java.name, opened.component!!.className)
        assertEquals("camp-1", opened.getStringExtra("CampaignId"))
        // The tap both reports launched and runs the OnOpen command.
        assertEquals(setOf(lifecycle("note-3", "launched"), "/opened"), requests(2))

        // Each notification's own content is reported when it is dismissed.
        val dismissed = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(posted("note-5").deleteIntent).savedIntent).create().get()
        // A dismissal opens nothing.
        assertNull(shadowOf(dismissed).nextStartedActivity)
        // Only note-5's own content is reported, not note-3's.
        assertEquals(setOf(lifecycle("note-5", "discardedBySubscriber")), requests(1))
    }

    @Test
    fun collectionLaidOutInAnotherUnitIsNotOpened() {
        // A unit the SDK does not know reaches it as null, failing the BIAS-only check.
        val content = gson.fromJson(gson.toJson(notification("note-4", ui = collection("percent"))), NotificationContent::class.java)
        // Builds the Intent with the extras NotificationActivity reads; the content was
        // round-tripped through Gson so that its unit comes from parsing "percent".
        val intent = Intent(app, NotificationActivity::class.java).putExtra("CampaignId", "camp-1").putExtra("NotificationContent", content)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, intent).create().get()
        assertNull(shadowOf(activity).nextStartedActivity)
        // launched is still reported even though no activity starts.
        assertEquals(setOf(lifecycle("note-4", "launched")), requests(1))
    }
}
