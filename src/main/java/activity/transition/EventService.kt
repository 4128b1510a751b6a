/*
 * Sends one SDK event to the backend on a background coroutine and reports the outcome through an
 * optional callback. The current state and auth header are read, the event name is resolved, and
 * the request is posted with up to three attempts. A parsed response is passed to the SDK service
 * before the callback gets null; failures reach the callback as an EventTrackingError whose code
 * tells where they happened: 0 when no result was obtained or the notification failed, -1 for an
 * exception inside the coroutine, -2 for one thrown while launching it.
 */
package activity.transition

import android.util.Log
import api.BleshApiClient
import com.zennenix.sdk.core.clients.requests.CurrentState
import com.zennenix.sdk.core.clients.requests.EventRequest
import com.zennenix.sdk.core.clients.responses.ErrorResponse
import com.zennenix.sdk.core.clients.responses.EventTrackingResponse
import com.zennenix.sdk.core.models.EventTrackingError
import com.zennenix.sdk.core.models.OnEventSent
import com.zennenix.sdk.core.models.events.ZennenixEvent
import com.zennenix.sdk.core.models.events.ZennenixEventName
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The SDK service comes through a Provider, so it is resolved only when a successful response is
 * handed to it.
 */
class EventService(
    private val zennenixApiClient: BleshApiClient,
    private val httpService: HttpService,
    private val stateDiscoveryService: StateDiscoveryService,
    private val sdkService: Provider<SdkService>
) {

    companion object {
        /**
         * Used for most log lines here; the exception logs inside the coroutine use
         * HttpService.tag instead.
         */
        private val tag by lazy { EventService::class.simpleName }
    }

    /**
     * Returns at once; the callback is later invoked on a Dispatchers.IO thread, never on the
     * caller's thread.
     */
    fun trackEvent(event: ZennenixEvent, sent: OnEventSent?) {
        try {
            GlobalScope.launch() {
                withContext(Dispatchers.IO) {
                    try {
                        // A failure reading the state or header skips the request and is reported
                        // with code -1.
                        val currentState: CurrentState = stateDiscoveryService.getCurrentState()
                        val authHeader = stateDiscoveryService.getAuthHeader()

                        // Read the event name from the annotation
                        var eventName: String = event.javaClass.name
                        // Without a ZennenixEventName annotation the fully qualified class name is
                        // sent as the event name.
                        event.javaClass.annotations.filterIsInstance<ZennenixEventName>().firstOrNull()?.let {
                            eventName = it.eventName
                        }

                        val eventDto = EventRequest(
                            eventName = eventName,
                            event = event,
                            state = currentState
                        )

                        // Evaluates to the parsed response, or null when every attempt failed or
                        // retries stopped early.
                        val eventResult: EventTrackingResponse? = withContext(Dispatchers.IO) {
                            val maxRetries = 3
                            var eventResponse: EventTrackingResponse? = null
                            var attempt = 0

                            // The delay grows with the attempt number: on repeated 5xx errors it
                            // waits 1000 ms after attempt 1, 2000 ms after attempt 2 and 3000 ms
                            // after attempt 3 before the loop ends, about 6 s in all.
                            while (attempt < maxRetries) {
                                attempt++
                                try {
                                    val response = zennenixApiClient.postEvent(authHeader, eventDto)

                                    if (response.isSuccessful) {
                                        // Gson returns null for a null element, so an empty
                                        // success body leaves the result null and is later
                                        // reported as code 0.
                                        eventResponse =
                                            httpService.gson.fromJson(
                                                response.body()?.asJsonObject,
                                                EventTrackingResponse::class.java
                                            )
                                        break
                                    } else {
                                        // A missing error body also parses to null, and the log
                                        // then falls back to the HTTP status code and message.
                                        val error = httpService.gson.fromJson(
                                            response.errorBody()?.string(),
                                            ErrorResponse::class.java
                                        )
                                        // Any 4xx status ends the loop after this log line, since
                                        // resending the same request is not attempted.
                                        error?.let { e ->
                                            Log.w(
                                                tag,
                                                "Retrying... [Code=${e.errorCode}] - ${e.errorDetail}"
                                            )
                                        } ?: Log.w(
                                            tag,
                                            "Retrying... [Code=${response.code()}] - ${response.message()}"
                                        )

                                        // Handle specific error codes
                                        if (response.code() in 400..499) {
                                            // Client errors (4xx): Stop retries
                                            break
                                        }

                                        // Delay before retrying
                                        delay(attempt * 1000L)
                                    }
                                } catch (e: Exception) {
                                    // Network errors and malformed JSON alike end the retries at
                                    // once, with the response still null.
                                    Log.w(HttpService.tag, "HTTP error: ${e.message}")
                                    break // Exit the loop if an exception occurs
                                }
                            }

                            eventResponse
                        }

                        // A failure while notifying about a tracked event is handled like an HTTP error
                        var tracked = false
                        // Success needs both a parsed response and an onEventTracked call that
                        // does not throw.
                        if (eventResult != null) {
                            try {
                                // Notify the tracked event
                                sdkService.get().onEventTracked(eventResult)
                                // Null is the callback's signal that the event was tracked.
                                sent?.handle(null)
                                tracked = true
                            } catch (e: Exception) {
                                Log.w(HttpService.tag, "HTTP error: ${e.message}")
                            }
                        }
                        if (!tracked) {
                            Log.e(tag, "Error tracking the event")
                            // Code 0 covers both an empty result and a failed notification.
                            sent?.handle(EventTrackingError(0, "Request failed"))
                        }
                    } catch (e: Exception) {
                        Log.d(tag, "Error notifying about the event: ${e.message}")
                        sent?.handle(EventTrackingError(-1, e.message ?: "Request failed"))
                    }
                }
            }
        } catch (ex: Exception) {
            Log.d(tag, "Error in event tracking: ${ex.message}")
            // Only exceptions from launching the coroutine get here; errors inside it are handled
            // by the inner catch.
            sent?.handle(EventTrackingError(-2, ex.message ?: "Request failed"))
        }
    }

}
