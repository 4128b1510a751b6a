/*
 * Builds the launch intent for ViewCollectionActivity and reports view events from that content
 * back to the server. createViewCollectionIntent returns null for content it cannot lay out;
 * otherwise it packs the campaign id, content id and content object into intent extras. The four
 * notify methods follow one pattern: on a GlobalScope coroutine switched to Dispatchers.IO, they
 * read the current state and auth header from StateDiscoveryService, build a request object and
 * hand a BleshApiClient call to HttpService.execute. Each call returns at once, and callers never
 * learn whether the request succeeded.
 */
package content.viewcollection

import android.content.Context
import android.content.Intent

import com.zennenix.sdk.core.clients.requests.CampaignViewComponentInteractionRequest
import com.zennenix.sdk.core.clients.requests.CampaignViewDisplayRequest
import com.zennenix.sdk.core.clients.requests.CampaignViewFeedbackRequest
import com.zennenix.sdk.core.clients.requests.CampaignViewWebPageDisplayRequest
import com.zennenix.sdk.core.clients.responses.content.ContentCommand
import com.zennenix.sdk.core.clients.responses.content.ContentViewComponentLayoutUnit
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionContent
import com.zennenix.sdk.core.ui.activities.ViewCollectionActivity

import api.BleshApiClient
import activity.transition.HttpService
import activity.transition.StateDiscoveryService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewCollectionContentService(
    private val zennenixApiClient: BleshApiClient,
    private val httpService: HttpService,
    private val stateDiscoveryService: StateDiscoveryService
    ) {
    fun createViewCollectionIntent(
        campaignId: String,
        contentId: String,
        viewCollectionContent: ViewCollectionContent,
        parent: Context,
        newTask: Boolean
    ): Intent? {
        // Only supported when every component is sized and positioned in BIAS units
        for(view in viewCollectionContent.views) {
            // One failing component in any view rejects the whole collection. A collection with no
            // views or no components passes the check and still gets an intent.
            for(component in view.components) {
                // Both size and position must be BIAS, so a component with a BIAS size but a
                // different position unit still returns null.
                if(component.size.unit != ContentViewComponentLayoutUnit.BIAS ||
                    component.position.unit != ContentViewComponentLayoutUnit.BIAS){
                    return null
                }
            }
        }

        val intent = Intent(parent, ViewCollectionActivity::class.java)
        if (newTask) {
            // Assigning flags replaces any earlier flags. NEW_TASK lets the activity start from a
            // non-Activity context such as an application context, and EXCLUDE_FROM_RECENTS keeps
            // that task out of the recents list.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        intent.putExtra("CampaignId", campaignId)
        intent.putExtra("ContentId", contentId)
        intent.putExtra("ViewCollectionContent", viewCollectionContent)

        return intent
    }

    internal fun notifyServerOnViewDisplay(campaignId: String, viewId: String){
        // GlobalScope ties the request to no lifecycle, so it keeps running after the calling
        // screen closes. The method also returns before any network work starts.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // State and auth header are read inside the coroutine, so each request carries
                    // the values current when it runs, not when the method was called.
                    val currentState = stateDiscoveryService.getCurrentState()
                    val authHeader = stateDiscoveryService.getAuthHeader()
                    val request = CampaignViewDisplayRequest(campaignId, viewId, currentState)
                    // The lambdas after the API call do nothing with their arguments, so the
                    // outcome is dropped. The empty catch also discards exceptions thrown while
                    // reading state or building the request.
                    httpService.execute(
                        {
                            zennenixApiClient.viewDisplay(authHeader, campaignId, viewId, request)
                        },
                        {},
                        { _, _, _ -> },
                        {})
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * comment defaults to null, so a score can be sent on its own; both values go into the request
     * unchanged.
     */
    internal fun notifyServerOnViewFeedback(campaignId: String, viewId: String, score: Int, comment: String? = null){
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val currentState = stateDiscoveryService.getCurrentState()
                    val authHeader = stateDiscoveryService.getAuthHeader()
                    val request = CampaignViewFeedbackRequest(campaignId, viewId, score, comment, currentState)
                    httpService.execute(
                        {
                            zennenixApiClient.viewFeedback(authHeader, campaignId, viewId, request)
                        },
                        {},
                        { _, _, _ -> },
                        {})
                } catch (e: Exception) {
                }
            }
        }
    }

    internal fun notifyServerOnComponentInteraction(campaignId: String, viewId: String, componentId: String, command: ContentCommand){
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val currentState = stateDiscoveryService.getCurrentState()
                    val authHeader = stateDiscoveryService.getAuthHeader()
                    // The command is split into its id, name and parameter fields rather than sent
                    // as one object.
                    val request = CampaignViewComponentInteractionRequest(campaignId, viewId, componentId, command.id, command.name, command.parameter, currentState)
                    httpService.execute(
                        {
                            zennenixApiClient.componentInteraction(authHeader, campaignId, viewId, request)
                        },
                        {},
                        { _, _, _ -> },
                        {})
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * The url is forwarded exactly as given, together with the component that opened it.
     */
    internal fun notifyServerOnDisplayWebPage(campaignId: String, viewId: String, componentId: String, url: String){
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val currentState = stateDiscoveryService.getCurrentState()
                    val authHeader = stateDiscoveryService.getAuthHeader()
                    val request = CampaignViewWebPageDisplayRequest(campaignId, viewId, componentId, url, currentState)
                    httpService.execute(
                        {
                            zennenixApiClient.webPageDisplay(authHeader, campaignId, viewId, request)
                        },
                        {},
                        { _, _, _ -> },
                        {})
                } catch (e: Exception) {
                }
            }
        }
    }
}
