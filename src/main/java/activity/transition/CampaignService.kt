/*
 * Reports campaign lifecycle transitions to a server without blocking the caller or telling it
 * whether the report arrived. Each public notify method picks a lifecycle state and passes it to
 * notifyServerAboutCampaignLifecycle, which starts a GlobalScope coroutine on the IO dispatcher.
 * notifyLifecycle reads the current state and auth header from StateDiscoveryService, builds the
 * request and hands the API call to RetryHttpExecution with no-op callbacks. Every failure is
 * swallowed along the way.
 */
package activity.transition

import android.util.Log
import api.BleshApiClient
import com.zennenix.sdk.core.clients.requests.CampaignLifecycleState
import com.zennenix.sdk.core.clients.requests.CampaignLifecycleTransitionRequest
import com.zennenix.sdk.core.clients.responses.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class CampaignService(
    private val zennenixApiClient: BleshApiClient,
    private val httpService: HttpService,
    private val stateDiscoveryService: StateDiscoveryService
) {
    fun notifyDiscardedByApplication(campaignId: String, contentId: String) {
        notifyServerAboutCampaignLifecycle(campaignId, contentId, CampaignLifecycleState.DISCARDED_BY_APPLICATION)
    }

    fun notifyDisplayed(campaignId: String, contentId: String) {
        notifyServerAboutCampaignLifecycle(
            campaignId,
            contentId,
            CampaignLifecycleState.DISPLAYED
        )
    }

    fun notifyLaunched(campaignId: String, contentId: String) {
        notifyServerAboutCampaignLifecycle(
            campaignId,
            contentId,
            CampaignLifecycleState.LAUNCHED
        )
    }

    fun notifyReceived(campaignId: String, contentId: String) {
        notifyServerAboutCampaignLifecycle(
            campaignId,
            contentId,
            CampaignLifecycleState.RECEIVED
        )
    }

    fun notifyDiscardedBySubscriber(campaignId: String, contentId: String) {
        notifyServerAboutCampaignLifecycle(
            campaignId,
            contentId,
            CampaignLifecycleState.DISCARDED_BY_SUBSCRIBER
        )
    }

    fun notifyContentTypeUnsupported(campaignId: String, contentId: String) {
        notifyServerAboutCampaignLifecycle(
            campaignId,
            contentId,
            CampaignLifecycleState.CONTENT_TYPE_UNSUPPORTED
        )
    }

    fun notifyServerAboutCampaignLifecycle(
        campaignId: String,
        contentId: String,
        state: CampaignLifecycleState
    ) {
        // Returns at once; the coroutine belongs to no caller scope, so nothing cancels it when
        // the caller goes away.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                notifyLifecycle(campaignId, contentId, state)
            }
        }
    }

    private suspend fun notifyLifecycle(
        campaignId: String,
        contentId: String,
        lifecycleState: CampaignLifecycleState
    ) {
        try {
            // State and auth header are read when the coroutine runs, which can be after the
            // notify call has returned.
            val state = stateDiscoveryService.getCurrentState()
            val authHeader = stateDiscoveryService.getAuthHeader()
            val request = CampaignLifecycleTransitionRequest(campaignId, contentId, lifecycleState, state)
            withContext(Dispatchers.IO) {
                // Up to three attempts; the error, success and failure callbacks do nothing, so
                // the outcome is dropped.
                RetryHttpExecution(
                    3,
                    { sendLifecycleTransition(authHeader, campaignId, contentId, request) },
                    httpService,
                    { _, _, _ -> },
                    {},
                    {}
                ).run()
            }
        } catch (ignored: Exception) {
        }
    }

    private suspend fun sendLifecycleTransition(
        authHeader: String,
        campaignId: String,
        contentId: String,
        request: CampaignLifecycleTransitionRequest
    ): Response<ResponseBody> {
        return zennenixApiClient.transitionCampaignLifecycle(authHeader, campaignId, contentId, request)
    }

    // Tries the call up to [times] times; a 4xx response stops further attempts.
    private class RetryHttpExecution(
        private val times: Int,
        private val call: suspend () -> Response<ResponseBody>,
        private val httpService: HttpService,
        private val onError: ((Int, Response<ResponseBody>, ErrorResponse?) -> Unit)?,
        private val onSuccess: () -> Unit,
        private val onFailure: (() -> Unit)?
    ) {

        /**
         * Runs call() until a success, a 4xx response or the attempt limit, then invokes exactly
         * one of onSuccess or onFailure.
         */
        suspend fun run() {
            var allOk = false
            try {
                // With times = 3 and a 5xx every time, the waits are 1 s, 2 s and 3 s, the last
                // coming after the final attempt, so about 6 s pass before onFailure.
                for (i in 1..times) {
                    val response = call()
                    if (!response.isSuccessful) {
                        allOk = false
                        // The error body can be read only once, and the parsed ErrorResponse may
                        // be null when there is no body.
                        val error = httpService.gson.fromJson(
                            response.errorBody()?.string(),
                            ErrorResponse::class.java
                        )
                        // The first argument is the number of attempts left, for example 2 after
                        // the first of three fails.
                        onError?.invoke(times - i, response, error)
                        // A client error ends the loop with allOk false, so onFailure still runs
                        // below.
                        if (response.code() in 400..499) break
                        delay(i * 1000L)
                    } else {
                        allOk = true
                        break
                    }
                }
            } catch (e: Exception) {
                allOk = false
                Log.w(HttpService.TAG, "HTTP error: ${e.message}")
                onFailure?.invoke()
                return
            }

            if (allOk) {
                onSuccess()
            } else {
                onFailure?.invoke()
            }
        }
    }
}
