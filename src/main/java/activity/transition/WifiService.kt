package activity.transition

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import api.BleshApiClient
import com.zennenix.sdk.core.clients.requests.Wifi
import com.zennenix.sdk.core.clients.requests.WifiUpdateRequest
import com.zennenix.sdk.core.clients.responses.WifiUpdateResponse
import config.FeatureFlags
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import storage.PreferenceStore

class WifiService(
    private val zennenixApiClient: BleshApiClient,
    private val context: Context,
    private val prefs: PreferenceStore,
    private val features: FeatureFlags,
    private val httpService: HttpService,
    private val stateDiscoveryService: StateDiscoveryService,
    private val sdkService: Provider<SdkService>
) {
    companion object {
        private val TAG by lazy { WifiService::class.simpleName }
    }

    private var updates: Job? = null

    /**
     * Replaces any running loop. With Wi-Fi updates enabled, posts the nearby access points at
     * once and then every periodInSeconds until stopUpdates; otherwise only stops.
     */
    fun startUpdates(periodInSeconds: Int) {
        stopUpdates()
        if (!features.isWifiTrackingEnabled()) {
            return
        }

        updates = GlobalScope.launch(Dispatchers.IO) {
            while (isActive) {
                notifyServer()
                delay(periodInSeconds * 1000L)
            }
        }
    }

    fun stopUpdates() {
        updates?.cancel()
        updates = null
    }

    private suspend fun notifyServer() {
        try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The results of the system's last scan; without location permission the list is
            // empty.
            val accessPoints = wifiManager.scanResults.map { Wifi(it.SSID, it.BSSID, it.level) }
            val currentState = stateDiscoveryService.getCurrentState()
            val authHeader = stateDiscoveryService.getAuthHeader()
            val request = WifiUpdateRequest(accessPoints, wifiManager.isWifiEnabled, currentState)

            httpService.execute<WifiUpdateResponse>(
                3,
                { zennenixApiClient.sendWifiUpdate(authHeader, request) },
                { sdkService.get().handleResponse(it) },
                HttpService.logRetry(TAG),
                { Log.e(TAG, "Error handling the Wi-Fi update") }
            )
        } catch (e: Exception) {
            Log.d(TAG, "Error notifying about Wi-Fi: ${e.message}")
        }
    }
}
