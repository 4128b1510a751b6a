/*
 * Shows a paged collection of views, taken from a ViewCollectionContent in the launching intent,
 * as one fragment per view in a ViewPager with fading previous and next arrows. onCreate injects
 * its dependencies, reads the extras, styles the window, reports the display to an optional
 * campaign callback and builds the pager; an exception anywhere in that setup logs and finishes
 * the activity. onPageSelected keeps currentPage in step with the pager for the arrow click
 * handlers, while onPageScrolled decides which arrows are visible. onStart and onStop bracket
 * display tracking, and onWindowFocusChanged reapplies fullscreen whenever the content asks for
 * it.
 */
package com.zennenix.sdk.core.ui.activities

import adapters.ViewPagerAdapter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewpager.widget.ViewPager
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.R
import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionContent
import content.viewcollection.ContentInteractionHandler
import content.viewcollection.ViewCollectionContentService
import databinding.ActivityViewCollectionBinding
import collection.ui.ViewCollectionFragment
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tracking.ActivityTracker
import worker.BackgroundWorker

class ViewCollectionActivity : FragmentActivity(), ViewPager.OnPageChangeListener {
    private lateinit var binding: ActivityViewCollectionBinding

    @Inject
    lateinit var viewCollectionContentService: ViewCollectionContentService

    @Inject
    lateinit var contentInteractionHandler: ContentInteractionHandler

    /**
     * Zero-based index of the page last reported by onPageSelected; the arrow click handlers read
     * it instead of asking the pager.
     */
    private var currentPage = 0
    /**
     * Number of views in the collection; it stays 0 when no content arrives, so onPageScrolled
     * then shows no arrows.
     */
    private var pages = 0
    private lateinit var arrowAnimation: Animation
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: ViewPagerAdapter
    private lateinit var campaignId: String
    private lateinit var parentContentId: String
    private var content: ViewCollectionContent? = null
    private val displayTracker = ActivityTracker()

    // True when both injected dependencies are available
    private fun hasDependencies(): Boolean {
        // The isInitialized checks are needed because injection is skipped when no component
        // exists, leaving both lateinit fields unset.
        return ::contentInteractionHandler.isInitialized && ::viewCollectionContentService.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewCollectionBinding.inflate(layoutInflater)
        if (intent == null) {
            finish()
        }
        // When the component is missing it is rebuilt from the application once; if it is still
        // missing, nothing is injected and hasDependencies stops the setup below.
        val zennenix = Zennenix
        if (!zennenix.hasComponent) {
            zennenix.rebuildDependencyManager(application)
        }
        if (zennenix.hasComponent) {
            zennenix.component.inject(this)
        }
        try {
            // The safe cast yields null both when the extra is absent and when it has another
            // type; in either case none of the setup inside this block runs.
            val viewCollectionContent = intent.extras?.get("ViewCollectionContent") as? ViewCollectionContent
            if (viewCollectionContent != null) {
                if (!hasDependencies()) {
                    Log.w(TAG, "One of dependencies is missing")
                    finish()
                    return
                }
                this.content = viewCollectionContent
                // A missing CampaignId throws here, and the outer catch finishes the activity, so
                // the rest of setup is skipped.
                this.campaignId = intent.extras?.getString("CampaignId")!!
                // Without a ContentId extra, the collection's own id stands in as the parent id.
                this.parentContentId = intent.extras?.getString("ContentId") ?: viewCollectionContent.id
                this.pages = viewCollectionContent.views.size
                GlobalScope.launch {
                    BackgroundWorker.from(this@ViewCollectionActivity).execute()
                }
                // This must come before setContentView, because Android rejects
                // requestWindowFeature once content has been set.
                configureWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                setContentView(binding.root)
                window.decorView.setBackgroundColor(Color.parseColor(viewCollectionContent.backgroundLayer.color))
                // The value is treated as a fraction of 255, so an opacityPercentage of 0.5 gives
                // 127.5, truncated to an alpha of 127.
                window.decorView.background.alpha = (viewCollectionContent.backgroundLayer.opacityPercentage * 255.0).toInt()
                try {
                    // A failing callback is swallowed here so it cannot reach the outer catch and
                    // close the collection; the safe call skips reporting when no handler is set.
                    zennenix.onCampaignDisplayed?.handle(campaignId, viewCollectionContent.id, parentContentId)
                } catch (e: Exception) {
                }
                arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_fade)
                viewPager = binding.pager
                // Registers this activity as the page change listener
                viewPager.addOnPageChangeListener(this)
                pagerAdapter = ViewPagerAdapter(supportFragmentManager)
                // Fragments are added in the order of the views, so the page index matches the
                // view index. Each view's ON_CREATE handling runs now, while the pager is being
                // built, not when its page is first shown.
                for (view in viewCollectionContent.views) {
                    val viewCollectionFragment = ViewCollectionFragment(view, contentInteractionHandler, viewCollectionContentService)
                    pagerAdapter.addFragment(viewCollectionFragment)
                    contentInteractionHandler.handleInteraction(view.handling, ContentCommandTiming.ON_CREATE, this)
                }
                viewPager.adapter = pagerAdapter
                binding.previousArrow.setOnClickListener {
                    // The guard keeps the pager from being asked for a negative page.
                    if (currentPage > 0) {
                        viewPager.currentItem = currentPage - 1
                    }
                }
                binding.nextArrow.setOnClickListener {
                    if (currentPage < pages) {
                        viewPager.currentItem = currentPage + 1
                    }
                }
                overridePendingTransition(R.anim.view_enter, R.anim.view_exit)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error while showing the collection: ${e.message}")
            finish()
        }
    }

    /**
     * Arrow visibility depends on the position and the page count; with 3 pages, position 0 shows
     * only next, position 2 shows only previous, and position 1 shows both. A single page or an
     * empty collection shows neither arrow.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (pages > 1) {
            // Both arrows are raised above the pager so the page content cannot cover them.
            binding.nextArrow.bringToFront()
            binding.previousArrow.bringToFront()
            if (position == 0) {
                showNextArrow(arrowAnimation)
                binding.previousArrow.clearAnimation()
                binding.previousArrow.visibility = View.INVISIBLE
            } else if (position == pages - 1) {
                showPreviousArrow(arrowAnimation)
                binding.nextArrow.clearAnimation()
                binding.nextArrow.visibility = View.INVISIBLE
            } else {
                showNextArrow(arrowAnimation)
                showPreviousArrow(arrowAnimation)
            }
        }
    }

    /**
     * Left empty; the listener interface requires it, but scroll state plays no part here.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        this.currentPage = position
    }

    override fun onStart() {
        super.onStart()
        displayTracker.start(this)
    }

    override fun onStop() {
        super.onStop()
        displayTracker.stop(this)
    }

    /**
     * Fullscreen is reapplied on every focus gain because the system bars can reappear, for
     * example after a dialog. Before Android R the legacy systemUiVisibility flags are used; from
     * R on, the insets controller hides the bars and lets a touch show them again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (content?.isFullscreen == true) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // Immersive sticky fullscreen: hide navigation and status bars
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    } else {
                        WindowCompat.setDecorFitsSystemWindows(window, false)
                        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
                        insetsController.hide(WindowInsetsCompat.Type.systemBars())
                        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
                    }
                }
            }
        }
    }

    /**
     * FLAG_FULLSCREEN hides the status bar. The orientation passed in fixes the screen, portrait
     * in onCreate.
     */
    private fun configureWindow(orientation: Int) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requestedOrientation = orientation
    }

    private fun showNextArrow(animation: Animation) {
        binding.nextArrow.visibility = View.VISIBLE
        binding.nextArrow.startAnimation(animation)
    }

    private fun showPreviousArrow(animation: Animation) {
        binding.previousArrow.visibility = View.VISIBLE
        binding.previousArrow.startAnimation(animation)
    }

    companion object {
        /**
         * The tag is evaluated lazily from the class's simple name the first time it is used.
         */
        private val TAG by lazy { ViewCollectionActivity::class.simpleName }
    }
}
