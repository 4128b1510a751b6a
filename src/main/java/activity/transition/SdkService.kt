package activity.transition

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import api.BleshApiClient
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.clients.requests.Application
import com.zennenix.sdk.core.clients.requests.Carrier
import com.zennenix.sdk.core.clients.requests.Device
import com.zennenix.sdk.core.clients.requests.Resolution
import com.zennenix.sdk.core.clients.requests.StartRequest
import com.zennenix.sdk.core.clients.responses.ActivityTransitionResponse
import com.zennenix.sdk.core.clients.responses.EventTrackingResponse
import com.zennenix.sdk.core.clients.responses.GeofenceResponse
import com.zennenix.sdk.core.clients.responses.LocationUpdateResponse
import com.zennenix.sdk.core.clients.responses.SdkConfiguration
import com.zennenix.sdk.core.clients.responses.StandardResponse
import com.zennenix.sdk.core.clients.responses.StartResponse
import com.zennenix.sdk.core.models.OnSdkStartCompleted
import com.zennenix.sdk.core.models.SdkStartState
import config.FeatureFlags
import content.viewcollection.CampaignContentService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.PreferenceStore
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import com.zennenix.sdk.core.clients.requests.ApplicationUser as ApplicationUserRequest
import com.zennenix.sdk.core.models.ApplicationUser

/**
 * Starts and stops the SDK and applies every server response: the configuration it carries, its
 * nearby geofences and its campaign content.
 */
class SdkService internal constructor(
    private val zennenixApiClient: BleshApiClient,
    private val context: Context,
    private val prefs: PreferenceStore,
    private val features: FeatureFlags,
    private val httpService: HttpService,
    private val stateDiscoveryService: StateDiscoveryService,
    private val locationService: LocationService,
    private val campaignContentService: CampaignContentService,
    private val geofenceService: GeofenceService,
    private val wifiService: WifiService,
    private val beaconService: BeaconService,
    private val activityTransitionService: ActivityTransitionService
) {
    companion object {
        private const val SDK_VERSION = "5.0.0"
        private val TAG by lazy { SdkService::class.simpleName }
    }

    private val starting = AtomicBoolean(false)

    /**
     * Returns at once; the request runs on the IO dispatcher and onComplete hears SUCCESS or
     * FAILURE from there. A start made while another runs is answered SKIPPED and sends nothing.
     */
    fun start(secretKey: String, applicationUser: ApplicationUser?, trigger: String, onComplete: OnSdkStartCompleted) {
        if (!starting.compareAndSet(false, true)) {
            onComplete.handle(SdkStartState.SKIPPED)
            return
        }

        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                var state = SdkStartState.FAILURE
                try {
                    val request = buildStartRequest(secretKey, applicationUser, trigger)
                    httpService.execute<StartResponse>(
                        3,
                        { zennenixApiClient.start(request) },
                        { response ->
                            // StateDiscoveryService builds every later call's auth header from it.
                            prefs.putString("Zennenix:token", response.token)
                            // The configuration of a start comes as its payload.
                            response.sdkConfiguration = response.payload
                            handleResponse(response)
                            Zennenix.isStarted = true
                            state = SdkStartState.SUCCESS
                        },
                        HttpService.logRetry(TAG),
                        { Log.e(TAG, "Error starting the SDK") }
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "Error starting the SDK: ${e.message}")
                } finally {
                    starting.set(false)
                }
                onComplete.handle(state)
            }
        }
    }

    /**
     * Stops every service. Beacon tracking is switched off first, so configure only clears its
     * regions; the next start's configuration switches it on again.
     */
    fun stop(onComplete: OnSdkStartCompleted) {
        locationService.stopMonitoring()
        geofenceService.clearAll()
        activityTransitionService.unregisterTransitions()
        features.isBeaconTrackingEnabled = false
        beaconService.configure(emptyList(), emptyList())
        wifiService.stopUpdates()
        Zennenix.isStarted = false
        onComplete.handle(SdkStartState.SUCCESS)
    }

    fun handleResponse(response: StandardResponse) {
        response.sdkConfiguration?.let { applyConfiguration(it) }
        geofenceService.updateGeofences(response.nearbyGeofences)
        response.campaignContent?.let { campaignContentService.handleCampaignContent(it) }
    }

    internal fun handleTransitionResponse(response: ActivityTransitionResponse) {
        handleResponse(response)
    }

    fun handleGeofenceResponse(response: GeofenceResponse) {
        handleResponse(response)
    }

    fun handleLocationUpdate(response: LocationUpdateResponse) {
        handleResponse(response)
    }

    internal fun onEventTracked(response: EventTrackingResponse) {
        handleResponse(response)
    }

    /**
     * Stores the flags and tuning values first, so each service reads the new ones when it is set
     * going; each service then checks its own flag and stops when it is off.
     */
    private fun applyConfiguration(configuration: SdkConfiguration) {
        features.isLocationTrackingEnabled = configuration.locationUpdatesEnabled
        features.isGeofencingEnabled = configuration.geofenceEnabled
        features.isActivityTransitionEnabled = configuration.activityTransitionEnabled
        features.isBeaconTrackingEnabled = configuration.beaconScanningEnabled
        features.isScanOnlyProvidedBeaconsEnabled = configuration.scanOnlyProvidedBeacons
        features.isNotificationRenderingEnabled = configuration.localNotificationRenderingEnabled
        features.isWifiTrackingEnabled = configuration.wifiUpdatesEnabled

        prefs["LocationService:horizontal_accuracy"] = configuration.horizontalAccuracy
        prefs["LocationService:freshness"] = configuration.locationFreshness
        prefs["B:fsd"] = configuration.beaconForegroundScanDuration
        prefs["B:fsid"] = configuration.beaconForegroundScanIdleDuration
        prefs["B:bsd"] = configuration.beaconBackgroundScanDuration
        prefs["B:bsid"] = configuration.beaconBackgroundScanIdleDuration
        prefs["B:ndi"] = configuration.beaconUpdatePeriod
        prefs["B:ndo"] = configuration.beaconOutOfRangeUpdatePeriod

        locationService.startMonitoring(configuration.locationUpdatePeriod)
        beaconService.configure(configuration.zennenixBeaconProximityIds, configuration.otherBeaconProximityIds)
        activityTransitionService.registerTransitions()
        wifiService.startUpdates(configuration.wifiUpdatePeriodInSeconds)
    }

    private suspend fun buildStartRequest(secretKey: String, applicationUser: ApplicationUser?, trigger: String): StartRequest {
        val state = stateDiscoveryService.getCurrentState()
        val displayMetrics = context.resources.displayMetrics
        val application = Application(
            state.alias,
            context.packageName,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
            secretKey,
            SDK_VERSION,
            state.applicationState,
            Resolution(displayMetrics.widthPixels, displayMetrics.heightPixels),
            state.notificationsEnabled,
            state.remoteNotificationsEnabled,
            state.adsEnabled,
            state.pushNotificationToken
        )

        // The network operator is the mobile country code followed by the network code, e.g.
        // "310260"; it is empty without a SIM.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperator = telephonyManager.networkOperator ?: ""
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val device = Device(
            state.alias,
            Build.BRAND,
            Build.MODEL,
            "Android",
            Build.VERSION.RELEASE,
            Locale.getDefault().language,
            state.powerMode,
            Carrier(telephonyManager.networkOperatorName ?: "", networkOperator.drop(3), networkOperator.take(3)),
            state.networkConnectionType,
            bluetoothManager?.adapter?.isEnabled == true,
            state.battery,
            Build.DEVICE
        )

        return StartRequest(
            application,
            device,
            state.location,
            locationService.isLocationEnabled(),
            null,
            applicationUser?.let { toApplicationUserRequest(it) },
            trigger,
            System.currentTimeMillis() / 1000.0
        )
    }

    /**
     * E-mail and phone number leave the device only as lowercase hex SHA-256 digests of their
     * UTF-8 bytes.
     */
    private fun toApplicationUserRequest(user: ApplicationUser) = ApplicationUserRequest(
        user.userId,
        user.gender?.state,
        user.yearOfBirth,
        user.email?.let { sha256(it) },
        user.phoneNumber?.let { sha256(it) },
        user.other
    )

    private fun sha256(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
