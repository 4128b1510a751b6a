/*
 * Shows one content view as a fragment that places remote image and web components inside a
 * ConstraintLayout by percentage size and bias. onCreateView inflates the binding, then
 * onActivityCreated reads the content and campaign id from the activity's intent extras, shows a
 * loading overlay, sets a shared counter to the component count and hands each component to an
 * image or web loader. Each loader builds an invisible view, starts its load and passes it to
 * addComponentView, which constrains it, wires touch commands and reveals it after its delay. Each
 * finished load, and each component of another type, lowers the counter; at zero the view-display
 * notice and interaction run once and the overlay hides.
 */
package collection.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment

import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming
import com.zennenix.sdk.core.clients.responses.content.ContentView
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponent
import com.zennenix.sdk.core.clients.responses.content.ContentViewRemoteComponentType
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionContent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import content.viewcollection.ContentInteractionHandler
import content.viewcollection.ViewCollectionContentService

import databinding.FragmentViewCollectionBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class ViewCollectionFragment(
    private val currentView: ContentView,
    private val contentInteractionHandler: ContentInteractionHandler,
    private val viewCollectionContentService: ViewCollectionContentService
) : Fragment() {
    /**
     * Set true the first time the pending counter reaches zero, so the display notice goes out
     * once per fragment instance.
     */
    var impressionSent: Boolean = false
    private var _binding: FragmentViewCollectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why late load callbacks
     * test _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Set in onActivityCreated before any component loads, because click listeners and web
     * interception read both ids.
     */
    private lateinit var campaignId: String
    private lateinit var viewId: String

    // number of components that have not finished loading yet
    private val pendingComponents = AtomicInteger(0)

    /**
     * Holds the content taken from the intent extras; it stays null when that extra is missing or
     * of another type.
     */
    var viewCollectionContent: ViewCollectionContent? =  null

    /**
     * The intent's ContentId extra, or the content's own id when that extra is absent.
     */
    var contentId: String? = null

    /**
     * Turns the component's position into a horizontal bias in 0..1, pushing it outward by half
     * its width. Example: left 0.2, width 0.3 gives 0.2 - 0.15 = 0.05; left 0.9, width 0.4 gives
     * 1.1, clamped to 1.0; left exactly 0.5 stays 0.5.
     */
    private fun computeLeft(component: ContentViewRemoteComponent): Float {
        var componentLeft = component.position.left
        // offset the position by half of the item width
        val halfWidth = component.size.width / 2.0
        val roundedHalfWidth = String.format(Locale.ENGLISH, "%.3f", halfWidth).toDouble()
        componentLeft = if (componentLeft < 0.5) {
            // subtract half of the width
            (componentLeft - roundedHalfWidth)
        } else if (componentLeft > 0.5) {
            (componentLeft + roundedHalfWidth)
        } else {
            // we do nothing to left, it is in middle
            componentLeft
        }

        // if it exceeds screen width, fix it
        if (componentLeft < 0.0) {
            // Bias outside 0..1 is not meaningful for ConstraintSet, so the result is clamped.
            componentLeft = 0.0
        }
        else if (componentLeft > 1.0){
            componentLeft = 1.0
        }

        return componentLeft.toFloat()
    }

    /**
     * Same rule as computeLeft on the vertical axis. Example: top 0.7, height 0.5 gives 0.7 + 0.25
     * = 0.95.
     */
    private fun computeTop(component: ContentViewRemoteComponent): Float{
        var componentTop = component.position.top
        // offset the position by half of the item height
        val halfHeight = component.size.height / 2.0
        val roundedHalfHeight = String.format(Locale.ENGLISH, "%.3f", halfHeight).toDouble()
        componentTop = if (componentTop < 0.5) {
            // subtract half of the height
            (componentTop - roundedHalfHeight)
        } else if (componentTop > 0.5) {
            (componentTop + roundedHalfHeight)
        } else {
            // we do nothing to top, it is in middle
            componentTop
        }

        // if it exceeds screen height, fix it
        if (componentTop < 0.0) {
            componentTop = 0.0
        }
        else if (componentTop > 1.0){
            componentTop = 1.0
        }

        return componentTop.toFloat()
    }

    /**
     * The view must already carry its id, since every ConstraintSet call addresses it by id.
     */
    private fun addComponentView(view: View, component: ContentViewRemoteComponent) {
        val id = view.id

        // The view is added before clone so the cloned set includes it and applyTo can constrain
        // it.
        binding.componentContainer.addView(view)

        val set = ConstraintSet()
        set.clone(binding.componentContainer)
        // MATCH_CONSTRAINT is needed for the percent width and height below to take effect.
        set.constrainWidth(id,  ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(id,  ConstraintSet.MATCH_CONSTRAINT)

        // Size values are fractions of the container, so 0.5 fills half of it.
        set.constrainPercentWidth(id, component.size.width.toFloat())
        set.constrainPercentHeight(id, component.size.height.toFloat())
        set.setHorizontalBias(id, computeLeft(component))
        set.setVerticalBias(id, computeTop(component))

        // Tying all four edges to the parent lets the biases place the view between them.
        set.connect(id, ConstraintSet.START, binding.componentContainer.id, ConstraintSet.START, 0)
        set.connect(id, ConstraintSet.END, binding.componentContainer.id, ConstraintSet.END, 0)
        set.connect(id, ConstraintSet.TOP, binding.componentContainer.id, ConstraintSet.TOP, 0)
        set.connect(id, ConstraintSet.BOTTOM, binding.componentContainer.id, ConstraintSet.BOTTOM, 0)

        set.applyTo(binding.componentContainer)

        // A tap runs only the ON_TOUCH commands, handing each to the activity and reporting it to
        // the server.
        view.setOnClickListener {
            component.handling?.commandSequence?.forEach { command ->
                if(command.timing == ContentCommandTiming.ON_TOUCH) {
                    activity?.let { contentInteractionHandler.handleCommand(command, it) }
                    viewCollectionContentService.notifyServerOnComponentInteraction(campaignId, viewId, component.id, command)
                }
            }
        }

        // ON_CREATE runs here, and ON_DISPLAY runs right after the delayed reveal is scheduled,
        // before the view becomes visible.
        activity?.let { contentInteractionHandler.handleInteraction(component.handling, ContentCommandTiming.ON_CREATE, it) }

        GlobalScope.launch(Dispatchers.Main) {
            // Example: delayInSeconds 1.5 waits 1500 ms. The coroutine is not cancelled with the
            // fragment.
            delay((component.delayInSeconds * 1000.0).toLong())
            view.visibility = View.VISIBLE
        }

        activity?.let { contentInteractionHandler.handleInteraction(component.handling, ContentCommandTiming.ON_DISPLAY, it) }
    }

    private fun loadImageComponent(component: ContentViewRemoteComponent) {
        val imageComponent = ImageView(activity)
        // The view id comes from the hash of the component id, so ConstraintSet can address it.
        imageComponent.id = component.id.hashCode()
        imageComponent.scaleType = ImageView.ScaleType.FIT_CENTER
        imageComponent.visibility = View.INVISIBLE

        // Success and failure both count the component as done; returning false lets Glide still
        // update the target itself. thumbnail(0.1f) requests a tenth-size preview as well.
        Glide.with(requireActivity()).load(component.source).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onPendingComponentDone()
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                onPendingComponentDone()
                return false
            }
        }).thumbnail(0.1f).into(imageComponent)

        // Gives addView ConstraintLayout params; the actual size is replaced by the constraint
        // set.
        imageComponent.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        addComponentView(imageComponent, component)
    }

    /**
     * Every image or web component calls this once when it finishes, whether it loaded or failed;
     * a component of another type calls it at once.
     * The impression goes out only when the counter reaches zero, and impressionSent keeps it to
     * one per fragment.
     */
    private fun onPendingComponentDone() {
        // The atomic decrement lets exactly one caller see zero. Example: two images and one other
        // component start at 3; the other drops it to 2 at once and the images bring it to 1 and
        // 0. With no components the counter is set to 0, this never runs, and the overlay stays
        // up.
        if (pendingComponents.decrementAndGet() == 0) {
            if (!impressionSent) {
                impressionSent = true
                viewCollectionContentService.notifyServerOnViewDisplay(campaignId, viewId)

                // Runs the whole view's ON_DISPLAY handling, not a component's.
                activity?.let { contentInteractionHandler.handleInteraction(currentView.handling, ContentCommandTiming.ON_DISPLAY, it) }
            }

            // The view may be gone by the time a load finishes.
            if (_binding != null)
                if (binding.loadingView.visibility == View.VISIBLE) {
                    binding.loadingView.visibility = View.GONE
                }
        }
    }

    /**
     * Called before components are added, so the overlay is up while they load.
     */
    private fun showOverlay() {
        if (binding.loadingView != null) {
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.bringToFront()
        }
    }

    private fun loadWebComponent(component: ContentViewRemoteComponent) {
        val client = object : WebViewClient() {
            // A finished page counts its component as done.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                onPendingComponentDone()
            }

            // Only requests carrying a user gesture (API 21+) are reported, opened in an external
            // activity, and end the hosting activity. Returning the default response lets the
            // WebView continue its own handling.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.hasGesture()) {
                    viewCollectionContentService.notifyServerOnDisplayWebPage(
                        campaignId,
                        viewId,
                        component.id,
                        request.url.toString()
                    )

                    val intent = Intent(Intent.ACTION_VIEW, request.url)
                    context?.startActivity(intent)
                    (context as Activity).finish()
                }

                return super.shouldInterceptRequest(view, request)
            }
        }

        val webComponent = WebView(requireActivity())
        webComponent.id = component.id.hashCode()
        webComponent.visibility = View.INVISIBLE
        webComponent.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        webComponent.webViewClient = client
        // JavaScript is needed for pages to reach the bridge below.
        webComponent.settings.javaScriptEnabled = true
        // Page scripts call ZennenixSdkInterface.close() to finish the hosting activity.
        webComponent.addJavascriptInterface(WebBridge(webComponent.context), "ZennenixSdkInterface")

        // Loading starts before the view is placed; onPageFinished later lowers the counter.
        webComponent.loadUrl(component.source)

        addComponentView(webComponent, component)
    }

    /**
     * An exception anywhere in the block, such as a missing CampaignId extra, is logged and stops
     * loading the remaining components.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // as? yields null when the extra is absent or another type, and then nothing is shown.
        val content = activity?.intent?.extras?.get("ViewCollectionContent") as? ViewCollectionContent

        if (content != null) {
            try {

                viewCollectionContent = content;
                campaignId = activity?.intent?.extras?.getString("CampaignId")!!
                contentId = activity?.intent?.extras?.getString("ContentId") ?: content.id
                showOverlay()

                // The counter is set before any loader runs, so early finishes cannot reach zero
                // too soon.
                pendingComponents.set(currentView.components.size)
                viewId = currentView.id
                currentView.components.forEach { component ->
                    when(component.type) {
                        ContentViewRemoteComponentType.IMAGE -> loadImageComponent(component)
                        ContentViewRemoteComponentType.WEB -> loadWebComponent(component)
                        else -> onPendingComponentDone()
                    }
                }

            }
            catch (exception: Exception){
                Log.w(javaClass.simpleName, "Error while loading the view: ${exception.message}")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root.
        _binding = FragmentViewCollectionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so later load callbacks see a null binding and skip the overlay.
        _binding = null
    }

    // lets the web content close the hosting activity
    class WebBridge(private val context: Context) {
        /**
         * The annotation is what exposes this method to page scripts.
         */
        @JavascriptInterface
        fun close() {
            // Does nothing when the context is not an Activity.
            if (context is Activity) context.finish()
        }
    }
}
