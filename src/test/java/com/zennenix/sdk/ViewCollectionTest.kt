/*
 * Opens ViewCollectionActivity from a hand-built ViewCollectionContent and checks the pager's
 * pages, each component's ConstraintLayout placement, the arrow navigation, and the display
 * callback and report. Components load from the mock server path "/id", and their views are looked
 * up by id.hashCode(). The image response is held on a latch, so the test can show that the page's
 * display report waits for both the web page and the image, and is still sent after the page's
 * view is gone. awaitRequest collects server traffic into received while idling the main looper,
 * where loading and callbacks run.
 */
package com.zennenix.sdk

import adapters.ViewPagerAdapter
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import collection.ui.ViewCollectionFragment
import com.zennenix.sdk.core.R
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.clients.responses.content.ContentView
import com.zennenix.sdk.core.clients.responses.content.ContentViewComponentLayoutUnit.BIAS
import com.zennenix.sdk.core.clients.responses.content.ContentViewComponentPosition
import com.zennenix.sdk.core.clients.responses.content.ContentViewComponentSize
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponent
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponentType
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponentType.IMAGE
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponentType.WEB
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionBackgroundLayer
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionContent
import com.zennenix.sdk.core.models.OnCampaignDisplayed
import com.zennenix.sdk.core.ui.activities.ViewCollectionActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A view collection's pages, their components' placement, the arrows and the display report. */
class ViewCollectionTest : SdkTestBase() {
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
    /**
     * Keeps every request already taken, because takeRequest consumes it and a later awaitRequest
     * may still be looking for it.
     */
    private val received = mutableListOf<RecordedRequest>()

    /**
     * A component laid out in BIAS units with order 0 and no delay, whose source is the server's
     * "/[id]" path.
     */
    private fun component(id: String, type: ContentViewRemoteComponentType, left: Double, top: Double, width: Double, height: Double) =
        ContentViewRemoteComponent(id, type, server.url("/$id").toString(), 0.0, ContentViewComponentSize(width, height, BIAS),
            ContentViewComponentPosition(left, top, 0, BIAS), null)

    /** Polls, idling the main looper, until a request to [path] has arrived. */
    private fun awaitRequest(path: String): RecordedRequest {
        // 300 rounds, each idling the looper and then waiting up to 50 ms for a request, which
        // comes to roughly 15 s at most.
        repeat(300) {
            received.firstOrNull { it.path == path }?.let { return it }
            ShadowLooper.idleMainLooper()
            server.takeRequest(50, TimeUnit.MILLISECONDS)?.let { received.add(it) }
        }
        throw AssertionError("no request to $path")
    }

    @Test
    fun collectionShowsItsPagesPlacesTheComponentsAndReportsTheDisplay() {
        // The first page's image is held back until the test lets it go.
        val release = CountDownLatch(1)
        val answer = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            // For "/image" the body is built and the server thread then blocks until release, up
            // to 15 s; every other path is answered by the dispatcher captured above.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/image") MockResponse().setBody(Buffer().write(png)).also { release.await(15, TimeUnit.SECONDS) }
                else answer.dispatch(request)
        }
        val displayed = mutableListOf<String>()
        Zennenix.onCampaignDisplayed = OnCampaignDisplayed { campaign, content, parent -> displayed.add("$campaign $content $parent") }
        // Three pages: two components on v1, one on v2 and none on v3.
        val content = ViewCollectionContent("vc-1", listOf(
            ContentView("v1", null, listOf(component("image", IMAGE, 0.2, 0.3, 0.2, 0.25), component("web", WEB, 0.9, 0.5, 0.4, 0.5))),
            ContentView("v2", null, listOf(component("small", IMAGE, 0.2, 0.1, 0.125, 0.4))),
            ContentView("v3", null, listOf())),
            ViewCollectionBackgroundLayer("#102030", 0.5), false)
        val intent = Intent(app, ViewCollectionActivity::class.java).putExtra("ViewCollectionContent", content)
            .putExtra("CampaignId", "camp-1").putExtra("ContentId", "note-1")

        val activity = Robolectric.buildActivity(ViewCollectionActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The callback fires once on opening, with the campaign id, the collection id and the
        // ContentId extra.
        assertEquals(listOf("camp-1 vc-1 note-1"), displayed)
        val pager = activity.requireViewById<ViewPager>(R.id.pager)
        val pages = (0..2).map { (pager.adapter as ViewPagerAdapter).getItem(it) as ViewCollectionFragment }
        assertEquals(3, pager.adapter!!.count)

        // Bias: half the size comes off a position below the middle and goes onto one above it
        // (rounded to 3 places), the middle stays, and the result is kept within 0..1.
        fun placed(page: Int, id: String) = pages[page].requireView().requireViewById<View>(id.hashCode()).layoutParams as ConstraintLayout.LayoutParams
        fun assertBias(page: Int, id: String, horizontal: Float, vertical: Float) = placed(page, id).let {
            assertEquals(horizontal, it.horizontalBias, 1e-5f)
            assertEquals(vertical, it.verticalBias, 1e-5f)
        }
        // image: left 0.2 minus half of width 0.2 gives 0.1, and top 0.3 minus half of height 0.25
        // gives 0.175.
        assertBias(0, "image", 0.1f, 0.175f)
        // web: 0.9 plus half of 0.4 gives 1.1, which is kept at 1; top 0.5 is the middle and
        // stays.
        assertBias(0, "web", 1f, 0.5f)
        // small: 0.2 minus 0.0625 gives 0.1375, rounded to 0.137; 0.1 minus 0.2 gives -0.1, which
        // is kept at 0.
        assertBias(1, "small", 0.137f, 0f)
        // The percent width is the component's width of 0.4 as given, not a bias.
        assertEquals(0.4f, placed(0, "web").matchConstraintPercentWidth, 1e-5f)

        val next = activity.requireViewById<View>(R.id.nextArrow)
        val previous = activity.requireViewById<View>(R.id.previousArrow)
        assertEquals(View.VISIBLE, next.visibility)
        // On the first page the previous arrow is invisible rather than gone.
        assertEquals(View.INVISIBLE, previous.visibility)
        next.performClick()
        assertEquals(1, pager.currentItem)
        previous.performClick()
        assertEquals(0, pager.currentItem)

        // The first page's display goes out once both its web page and its image have finished,
        // even when its view is gone by then.
        val image = activity.requireViewById<ImageView>("image".hashCode())
        // Finishes the web page's load while the image response is still held back.
        shadowOf(activity.requireViewById<WebView>("web".hashCode())).performSuccessfulPageLoadClientCallbacks()
        awaitRequest("/image")
        // The web page alone does not trigger the report.
        assertFalse(pages[0].impressionSent)
        next.performClick()
        // Two pages ahead, so the first page's view is destroyed, as the next assertion shows.
        next.performClick()
        assertNull(pages[0].view)
        release.countDown()
        // Releasing the image sends the report for v1, the first page's view.
        awaitRequest("/v5/sdk/campaigns/camp-1/views/v1/display")
        assertNotNull(image.drawable)
    }

    @Test
    fun collectionWithoutItsCampaignFinishes() {
        val content = ViewCollectionContent("vc-1", listOf(), ViewCollectionBackgroundLayer("#102030", 0.5), false)
        val intent = Intent(app, ViewCollectionActivity::class.java).putExtra("ViewCollectionContent", content)
        // Without a CampaignId extra the activity finishes during create.
        assertTrue(Robolectric.buildActivity(ViewCollectionActivity::class.java, intent).create().get().isFinishing)
    }
}
