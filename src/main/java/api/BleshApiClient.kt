package api

import com.google.gson.JsonElement
import com.zennenix.sdk.core.clients.requests.ActivityTransitionRequest
import com.zennenix.sdk.core.clients.requests.BeaconInteractionRequest
import com.zennenix.sdk.core.clients.requests.CampaignLifecycleTransitionRequest
import com.zennenix.sdk.core.clients.requests.CampaignViewComponentInteractionRequest
import com.zennenix.sdk.core.clients.requests.CampaignViewDisplayRequest
import com.zennenix.sdk.core.clients.requests.CampaignViewFeedbackRequest
import com.zennenix.sdk.core.clients.requests.CampaignViewWebPageDisplayRequest
import com.zennenix.sdk.core.clients.requests.EventRequest
import com.zennenix.sdk.core.clients.requests.GeofenceTransitionRequest
import com.zennenix.sdk.core.clients.requests.LocationUpdateRequest
import com.zennenix.sdk.core.clients.requests.StartRequest
import com.zennenix.sdk.core.clients.requests.WifiUpdateRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The server's API. Every call but start and getCallbackUrl sends the header that
 * StateDiscoveryService.getAuthHeader builds from the token start returned. Calls whose answer
 * the SDK reads return the raw JSON, which each caller parses into its own response class.
 */
interface BleshApiClient {

    @POST("v5/sdk/start")
    suspend fun start(@Body request: StartRequest): Response<JsonElement>

    @POST("v5/sdk/events")
    suspend fun postEvent(
        @Header("Authorization") authHeader: String,
        @Body request: EventRequest
    ): Response<JsonElement>

    @POST("v5/sdk/locations")
    suspend fun sendLocationUpdate(
        @Header("Authorization") authHeader: String,
        @Body request: LocationUpdateRequest
    ): Response<JsonElement>

    @POST("v5/sdk/geofences/transitions")
    suspend fun postGeofenceTransition(
        @Header("Authorization") authHeader: String,
        @Body request: GeofenceTransitionRequest
    ): Response<JsonElement>

    @POST("v5/sdk/activity-transitions")
    suspend fun sendActivityTransition(
        @Header("Authorization") authHeader: String,
        @Body request: ActivityTransitionRequest
    ): Response<JsonElement>

    @POST("v5/sdk/beacons")
    suspend fun sendBeaconInteraction(
        @Header("Authorization") authHeader: String,
        @Body request: BeaconInteractionRequest
    ): Response<JsonElement>

    @POST("v5/sdk/wifi")
    suspend fun sendWifiUpdate(
        @Header("Authorization") authHeader: String,
        @Body request: WifiUpdateRequest
    ): Response<JsonElement>

    @POST("v5/sdk/campaigns/{campaignId}/contents/{contentId}/lifecycle")
    suspend fun transitionCampaignLifecycle(
        @Header("Authorization") authHeader: String,
        @Path("campaignId") campaignId: String,
        @Path("contentId") contentId: String,
        @Body request: CampaignLifecycleTransitionRequest
    ): Response<ResponseBody>

    @POST("v5/sdk/campaigns/{campaignId}/views/{viewId}/display")
    suspend fun viewDisplay(
        @Header("Authorization") authHeader: String,
        @Path("campaignId") campaignId: String,
        @Path("viewId") viewId: String,
        @Body request: CampaignViewDisplayRequest
    ): Response<ResponseBody>

    @POST("v5/sdk/campaigns/{campaignId}/views/{viewId}/feedback")
    suspend fun viewFeedback(
        @Header("Authorization") authHeader: String,
        @Path("campaignId") campaignId: String,
        @Path("viewId") viewId: String,
        @Body request: CampaignViewFeedbackRequest
    ): Response<ResponseBody>

    @POST("v5/sdk/campaigns/{campaignId}/views/{viewId}/interactions")
    suspend fun componentInteraction(
        @Header("Authorization") authHeader: String,
        @Path("campaignId") campaignId: String,
        @Path("viewId") viewId: String,
        @Body request: CampaignViewComponentInteractionRequest
    ): Response<ResponseBody>

    @POST("v5/sdk/campaigns/{campaignId}/views/{viewId}/web-pages")
    suspend fun webPageDisplay(
        @Header("Authorization") authHeader: String,
        @Path("campaignId") campaignId: String,
        @Path("viewId") viewId: String,
        @Body request: CampaignViewWebPageDisplayRequest
    ): Response<ResponseBody>

    // The URL comes whole from a GET_CALLBACK_URL command; the caller runs the call itself.
    @GET
    fun getCallbackUrl(@Url url: String): Call<ResponseBody>
}
