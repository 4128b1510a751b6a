/*
 * Drives ViewCollectionActivity through Robolectric with one-page collections whose view and image
 * carry content commands, and checks what each command does: dialing, navigating with or without a
 * custom tab, playing a sound, closing and asking for feedback, along with the interaction and
 * feedback posts sent to the mock server. open builds the content and the intent, and awaitRequest
 * and bodyOf take requests off the server while idling the main looper. received keeps requests
 * that arrived while another path was awaited, so a later wait still finds them in any order.
 */
package com.zennenix.sdk

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.google.gson.JsonParser
import com.zennenix.sdk.core.R
import com.zennenix.sdk.core.clients.responses.content.ContentCommand
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName.ASK_FOR_FEEDBACK
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName.CLOSE
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName.DIAL_NUMBER
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName.GET_CALLBACK_URL
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName.NAVIGATE_TO_URL
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName.PLAY_SOUND_RESOURCE
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName.VIBRATE
import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming
import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming.ON_CREATE
import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming.ON_TOUCH
import com.zennenix.sdk.core.clients.responses.content.ContentInteraction
import com.zennenix.sdk.core.clients.responses.content.ContentView
import com.zennenix.sdk.core.clients.responses.content.ContentViewComponentLayoutUnit.BIAS
import com.zennenix.sdk.core.clients.responses.content.ContentViewComponentPosition
import com.zennenix.sdk.core.clients.responses.content.ContentViewComponentSize
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponent
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponentType.IMAGE
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionBackgroundLayer
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionContent
import com.zennenix.sdk.core.ui.activities.ViewCollectionActivity
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource.toDataSource
import java.util.concurrent.TimeUnit

/** The commands a component tap or an ON_* timing hands to ContentInteractionHandler. */
class ContentCommandTest : SdkTestBase() {
    /**
     * Requests taken from the server while awaiting some other path; awaitRequest looks here
     * first.
     */
    private val received = mutableListOf<RecordedRequest>()

    /**
     * ON_CREATE by default, so a command runs as the screen is created unless a test asks for
     * ON_TOUCH.
     */
    private fun command(name: ContentCommandName, parameter: String, timing: ContentCommandTiming = ON_CREATE, id: String = "cmd") =
        ContentCommand(id, name, parameter, timing)

    /**
     * Opens a one-page collection (camp-1, view v1) whose view runs [onView] and whose image, when
     * there are [onImage] commands, runs them; [started] false leaves the screen created only.
     */
    private fun open(onView: List<ContentCommand>, onImage: List<ContentCommand> = listOf(), started: Boolean = true): ViewCollectionActivity {
        // The image is half the screen's width and height, centred in BIAS units, loads from the
        // mock server's /image, and its interaction "i" holds the onImage commands.
        val image = ContentViewRemoteComponent("image", IMAGE, server.url("/image").toString(), 0.0,
            ContentViewComponentSize(0.5, 0.5, BIAS), ContentViewComponentPosition(0.5, 0.5, 0, BIAS), ContentInteraction("i", onImage))
        // The image is added only when it has commands, so view-only tests show no component.
        val content = ViewCollectionContent("vc-1", listOf(ContentView("v1", ContentInteraction("v", onView),
            if (onImage.isEmpty()) listOf() else listOf(image))), ViewCollectionBackgroundLayer("#000000", 1.0), false)
        // The campaign and view ids (camp-1, v1) make up the interactions and feedback paths the
        // tests await.
        val intent = Intent(app, ViewCollectionActivity::class.java).putExtra("ViewCollectionContent", content).putExtra("CampaignId", "camp-1")
        val controller = Robolectric.buildActivity(ViewCollectionActivity::class.java, intent)
        // setup() creates, starts and resumes the activity, create() only creates it; idling the
        // main looper runs work the commands posted.
        return (if (started) controller.setup() else controller.create()).get().also { ShadowLooper.idleMainLooper() }
    }

    /** Polls, idling the main looper, until a request to [path] has arrived; hands it over once. */
    private fun awaitRequest(path: String): RecordedRequest {
        // At most 300 rounds of up to 50 ms each, so roughly 15 seconds plus looper time before
        // failing.
        repeat(300) {
            // The return inside let leaves awaitRequest itself, removing the request so it is
            // handed over once.
            received.firstOrNull { it.path == path }?.let { received.remove(it); return it }
            ShadowLooper.idleMainLooper()
            // Idling first lets work posted on the main thread send its request before the 50 ms
            // take.
            server.takeRequest(50, TimeUnit.MILLISECONDS)?.let { received.add(it) }
        }
        throw AssertionError("no request to $path")
    }

    private fun bodyOf(path: String) = JsonParser.parseString(awaitRequest(path).body.readUtf8()).asJsonObject

    @Test
    fun tappingAComponentRunsItsTouchCommandsAndReportsThem() {
        val activity = open(listOf(), listOf(command(GET_CALLBACK_URL, server.url("/callback?from=tap").toString(), ON_TOUCH, "get"),
            command(DIAL_NUMBER, "5551234", ON_TOUCH, "dial")))
        // The component's view id is the hash code of its component id "image".
        activity.requireViewById<View>("image".hashCode()).performClick()

        // One tap runs both ON_TOUCH commands: the dial starts ACTION_DIAL for tel:5551234 and the
        // activity is finishing, and the callback GET is awaited by its full path and query.
        assertTrue(activity.isFinishing)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5551234", dial.dataString)
        awaitRequest("/callback?from=tap")
        val interactions = "/v5/sdk/campaigns/camp-1/views/v1/interactions"
        // The two interaction posts may arrive in either order, so each is turned into "commandId
        // commandName", such as "get getCallbackUrl", and compared as a set.
        assertEquals(setOf("get getCallbackUrl", "dial dialNumber"),
            List(2) { bodyOf(interactions).let { "${it["commandId"].asString} ${it["commandName"].asString}" } }.toSet())
    }

    @Test
    fun navigateOpensACustomTabWhenABrowserServesThemAndAPlainViewOtherwise() {
        val url = "https://shop.test/offer"
        // The URL comes with spaces around it and the started intent carries it trimmed; with no
        // custom tabs provider the ACTION_VIEW intent names no package.
        val plain = shadowOf(open(listOf(command(NAVIGATE_TO_URL, " $url ")))).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, plain.action)
        assertEquals(url, plain.dataString)
        assertNull(plain.`package`)

        // Registers a browser activity for http and https and a service answering the custom tabs
        // action, so that a provider for custom tabs exists.
        val packages = shadowOf(app.packageManager)
        val browser = ComponentName("test.browser", "test.browser.Main")
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addDataScheme("https") })
        val tabs = ComponentName("test.browser", "test.browser.Tabs")
        packages.addServiceIfNotPresent(tabs)
        packages.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        // Created only, since the ON_CREATE navigation has already started its activity by then.
        val activity = open(listOf(command(NAVIGATE_TO_URL, url)), started = false)
        val tab = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing)
        assertEquals(Uri.parse(url), tab.data)
        assertEquals("test.browser", tab.`package`)
        // EXTRA_SESSION marks the started intent as a CustomTabsIntent aimed at test.browser.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun soundPlaysVibrateDoesNothingAndCloseFinishes() {
        // MediaInfo(500, 0) gives the shadow player a 500 ms duration and no preparation delay for
        // this URI, so it can be prepared and reach STARTED.
        val sound = Uri.parse("android.resource://${app.packageName}/${R.raw.zennenix_notification_sound}")
        ShadowMediaPlayer.addMediaInfo(toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(500, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects every player created, so the count shows how many sounds started.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }

        // "ZennenixNotification" plays the SDK's raw notification sound, "no_such_sound" makes no
        // player (single() would fail otherwise), and VIBRATE neither starts an activity nor
        // finishes.
        val activity = open(listOf(command(PLAY_SOUND_RESOURCE, "ZennenixNotification"), command(PLAY_SOUND_RESOURCE, "no_such_sound"),
            command(VIBRATE, "")))
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        assertEquals(toDataSource(app, sound), players.single().dataSource)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)

        assertTrue(open(listOf(command(CLOSE, ""))).isFinishing)
    }

    @Test
    fun feedbackDialogsReportTheirCodes() {
        // Three identical ASK_FOR_FEEDBACK commands each show their own dialog, so one button per
        // dialog can be clicked below.
        val ask = command(ASK_FOR_FEEDBACK, "camp-1", id = "v1")
        open(listOf(ask, ask, ask))
        val asked = ShadowDialog.getShownDialogs().map { it as AlertDialog }
        assertEquals(3, asked.size)
        assertEquals("Your feedback", shadowOf(asked[0]).title)
        assertEquals("Was this content useful to you?", shadowOf(asked[0]).message)
        // Button labels in positive, neutral, negative order.
        assertEquals(listOf("Yes", "Close", "No"), listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE)
            .map { asked[0].getButton(it).text.toString() })

        // Each button's listener runs through the dialog's handler, on the main looper.
        fun click(dialog: Int, button: Int) = asked[dialog].getButton(button).performClick().also { ShadowLooper.idleMainLooper() }
        // Yes is followed by a thank-you dialog, kept to check that it closes later.
        click(0, AlertDialog.BUTTON_POSITIVE)
        val thanks = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Thank you for your feedback!", shadowOf(thanks).title)
        click(1, AlertDialog.BUTTON_NEUTRAL)
        // No opens a list of reasons instead of reporting at once; item 1 is "It is not relevant
        // to me".
        click(2, AlertDialog.BUTTON_NEGATIVE)
        val reasons = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("No", reasons.title)
        assertEquals(listOf("I see it too often", "It is not relevant to me", "It is disturbing"), reasons.items.map { it.toString() })
        reasons.clickOnItem(1)

        val feedback = "/v5/sdk/campaigns/camp-1/views/v1/feedback"
        // Yes reports rating 1, Close 0 and No -1 with the chosen reason "Irrelevant"; a reason
        // that is absent or JSON null prints as null, and the three posts are compared as a set.
        assertEquals(setOf("1 null", "0 null", "-1 \"Irrelevant\""), List(3) { bodyOf(feedback).let { "${it["rating"]} ${it["reason"]}" } }.toSet())
        // Advancing the looper by one second is enough for the thank-you dialog to have been
        // dismissed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(thanks.isShowing)
    }
}
