/*
 * Holds all SDK state in one singleton: the application, the secret key, the current
 * configuration, the dependency components and the shared listeners. configure builds the
 * dependency graph, persists the configuration and reads the key and notification settings from
 * manifest meta-data. start, stop, trackEvent and handleRemoteMessage then go through services
 * taken from that graph. Changes to the ads flag, the push token or the location permission
 * restart the SDK service with a reason string, reusing the last user passed to start. Before
 * configure, the ads flag and token live in default fields that seed the default configuration.
 */
package com.zennenix.sdk.core

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.annotation.Keep
import com.zennenix.sdk.core.clients.responses.StandardResponse
import com.zennenix.sdk.core.clients.responses.WifiUpdateResponse
import com.zennenix.sdk.core.clients.responses.content.NotificationContent
import com.zennenix.sdk.core.models.ApplicationUser
import com.zennenix.sdk.core.models.OnCampaignDisplayed
import com.zennenix.sdk.core.models.OnCampaignNotificationReceived
import com.zennenix.sdk.core.models.OnEventSent
import com.zennenix.sdk.core.models.OnSdkStartCompleted
import com.zennenix.sdk.core.models.SdkConfiguration
import com.zennenix.sdk.core.models.SdkStartState
import com.zennenix.sdk.core.models.events.ZennenixEvent
import com.google.gson.reflect.TypeToken
import java.util.Objects
import app.di.AppComponent
import app.di.AppComponentBuilder
import app.di.ZennenixComponent
import app.di.ZennenixComponentBuilder
import app.di.AppModule
import app.di.NetworkModule
import app.di.ServiceModule

@Keep
object Zennenix {

    private const val KEY_LAST_KNOWN_CONFIGURATION = "Zennenix:last_known_configuration"

    private val TAG by lazy { Zennenix::class.simpleName }

    private var application: Application? = null
    /**
     * Stays empty until configure reads it; restart does nothing while it is empty.
     */
    private var secretKey: String = ""
    private var sdkConfiguration: SdkConfiguration? = null
    /**
     * Kept even after configure, so the getters fall back to these whenever no configuration
     * exists.
     */
    private var defaultAdsEnabled: Boolean = true
    private var defaultPushNotificationToken: String = ""

    @Volatile
    private lateinit var applicationComponent: AppComponent

    @Volatile
    internal lateinit var component: ZennenixComponent

    var isStarted = false
        internal set

    var onCampaignDisplayed: OnCampaignDisplayed? = null
    var onCampaignNotificationReceived: OnCampaignNotificationReceived? = null
    var onSdkStartCompleted: OnSdkStartCompleted? = null

    /**
     * Remembered from the last start call so that restarts reuse the same user.
     */
    private var applicationUser: ApplicationUser? = null
    /**
     * Built fresh on each call, so it reflects the ads flag and token set before configure.
     */
    private fun getDefaultConfiguration() = SdkConfiguration.Builder()
        .testMode(false)
        .adsEnabled(defaultAdsEnabled)
        .pushNotificationToken(defaultPushNotificationToken)
        .build()

    private val isConfigured: Boolean
        get() = application != null

    private fun buildDependencyManager(application: Application, configuration: SdkConfiguration) {
        this.application = application
        validateConfiguration()
        sdkConfiguration = configuration

        applicationComponent = AppComponentBuilder.builder()
            .appModule(AppModule(application))
            .networkModule(NetworkModule(configuration))
            .serviceModule(ServiceModule())
            .build()

        // ZennenixComponent depends on applicationComponent, so this must run after it is built.
        component = ZennenixComponentBuilder.builder()
            .appComponent(applicationComponent)
            .build()
    }

    private fun validateConfiguration() {
        Objects.requireNonNull(
            application,
            "ZennenixSDK.configure() is not properly called in onCreate method of the Application class"
        )
    }

    fun configure(application: Application) {
        configure(application, getDefaultConfiguration())
    }

    fun setAdsEnabled(isAdEnabled: Boolean) {
        defaultAdsEnabled = isAdEnabled
        val configuration = sdkConfiguration
        // The local copy allows the smart cast after the null check; an unconfigured SDK or an
        // unchanged value skips the restart. Example: with adsEnabled already true,
        // setAdsEnabled(true) only updates the default.
        if (configuration != null && configuration.adsEnabled != isAdEnabled) {
            configuration.adsEnabled = isAdEnabled
            restart("AdsEnableChange")
        }
    }

    fun getAdsEnabled(): Boolean = sdkConfiguration?.adsEnabled ?: defaultAdsEnabled

    /**
     * Reports whether buildDependencyManager has run at least once.
     */
    internal val hasComponent: Boolean
        get() = ::component.isInitialized

    fun setPushNotificationToken(token: String) {
        defaultPushNotificationToken = token
        val configuration = sdkConfiguration
        if (configuration != null && configuration.pushNotificationToken != token) {
            configuration.pushNotificationToken = token
            restart("PushNotificationTokenChange")
        }
    }


    fun getPushNotificationToken() =
        sdkConfiguration?.pushNotificationToken ?: defaultPushNotificationToken

    internal var notificationIcon = 0
    internal var notificationColor = 0

    fun handleRemoteMessage(data: Map<String, String>) {
        // Messages without this key are ignored, so every incoming push payload can be passed
        // here.
        if (data.containsKey("ZennenixRSR")) {
            validateConfiguration()
            val responseJson = data["ZennenixRSR"]
            // Malformed JSON makes Gson throw, and nothing here catches it.
            // Gson cannot build the StandardResponse interface; WifiUpdateResponse holds just its three fields.
            val response: StandardResponse = applicationComponent.gson().fromJson(responseJson, WifiUpdateResponse::class.java)
            applicationComponent.sdkService().handleResponse(response)
        }
    }

    fun isZennenixNotificationIntent(intent: Intent): Boolean {
        // True only when the extra exists and is a NotificationContent; a missing extra or one of
        // another type gives false.
        return (intent.extras?.get("NotificationContent") as? NotificationContent) != null
    }

    fun onLocationPermissionGranted() {
        restart("LocationAuthorizationChange")
    }

    /**
     * Restores the dependency graph from the configuration JSON that configure last stored. It
     * returns false when nothing was stored or when reading, parsing or building throws. It does
     * not reload the secret key or the notification settings.
     */
    internal fun rebuildDependencyManager(application: Application): Boolean {
        try {
            Log.w(TAG, "Rebuilding the dependency manager")
            val appModule = AppModule(application)
            val gson = appModule.gson
            val preferences = appModule.createPreferenceStore()
            val jsonSdkConfiguration = preferences.getString(KEY_LAST_KNOWN_CONFIGURATION, "")
            if (jsonSdkConfiguration.isEmpty()) return false
            val type = object : TypeToken<SdkConfiguration>() {}.type
            val sdkConfiguration: SdkConfiguration = gson.fromJson(jsonSdkConfiguration, type)
            buildDependencyManager(application, sdkConfiguration)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun restart() {
        restart("manualRestart")
    }


    /**
     * validateConfiguration sits outside the try, so an unconfigured SDK throws
     * NullPointerException to the caller, while failures inside the service start are only logged.
     */
    fun start(appUser: ApplicationUser?, onComplete: OnSdkStartCompleted? = null) {
        validateConfiguration()
        try {
            Log.i(TAG, "ZennenixSDK: Starting")
            applicationUser = appUser
            applicationComponent.sdkService().start(
                secretKey, appUser, "Manual",
                object : OnSdkStartCompleted {
                    // The per-call callback runs before the shared listener; either may be null.
                    override fun handle(state: SdkStartState) {
                        onComplete?.handle(state)
                        onSdkStartCompleted?.handle(state)
                    }
                }
            )
        } catch (ex: Exception) {
            Log.e(TAG, "ZennenixSDK: Start failed: ${ex.message}")
        }
    }

    /**
     * Only the shared listener is told the resulting state; no per-call callback is taken.
     */
    fun stop() {
        applicationComponent.sdkService().stop(object : OnSdkStartCompleted {
            override fun handle(state: SdkStartState) {
                onSdkStartCompleted?.handle(state)
            }
        })
    }

    fun trackEvent(event: ZennenixEvent, sent: OnEventSent? = null) {
        validateConfiguration()
        applicationComponent.eventService().trackEvent(event, sent)
    }

    /**
     * Needs both configure and a non-empty secret key; otherwise the request is dropped without a
     * log. Unlike start, only the shared listener hears the result.
     */
    private fun restart(reason: String) {
        val applicationUser = applicationUser
        if (isConfigured && secretKey.isNotEmpty()) {
            try {
                applicationComponent.sdkService().start(secretKey, applicationUser, reason,
                    object : OnSdkStartCompleted {
                        override fun handle(state: SdkStartState) {
                            onSdkStartCompleted?.handle(state)
                        }
                    })
            } catch (ex: Exception) {
                Log.e(TAG, "ZennenixSDK: Restart failed: ${ex.message}")
            }
        }
    }

    fun configure(application: Application, configuration: SdkConfiguration) {
        try {
            // The graph is built first because the Gson instance and the preference store used
            // below come from it.
            buildDependencyManager(application, configuration)
            val gson = applicationComponent.gson()
            val preferences = applicationComponent.preferenceStore()
            val jsonSdkConfiguration = gson.toJson(configuration)
            preferences.putString(KEY_LAST_KNOWN_CONFIGURATION, jsonSdkConfiguration)

            val context = application.applicationContext
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            // Apps without any manifest meta-data have no bundle here
            val metaData = applicationInfo.metaData ?: Bundle()
            // A non-empty key in the configuration overrides the manifest value; with neither, the
            // key stays empty and restarts are skipped.
            secretKey = metaData.getString("com.zennenix.sdk.secretKey", "")
            if (configuration.secretKey.isNotEmpty()) {
                secretKey = configuration.secretKey
            }
            // With no icon meta-data, or one equal to the app icon, the fallback key is read, and
            // without that the app icon stays. Color works the same way with 0 as the unset value,
            // so an explicitly configured color of 0 also falls through to its fallback.
            notificationIcon = metaData.getInt("com.zennenix.sdk.notificationIcon", applicationInfo.icon)
            notificationColor = metaData.getInt("com.zennenix.sdk.notificationColor", 0)
            if (notificationIcon == applicationInfo.icon) {
                notificationIcon = metaData.getInt("com.zennenix.sdk.fallbackNotificationIcon", applicationInfo.icon)
            }
            if (notificationColor == 0) {
                notificationColor = metaData.getInt("com.zennenix.sdk.fallbackNotificationColor", 0)
            }
            Log.d(TAG, "ZennenixSDK: Configuration completed")
        } catch (ex: Exception) {
        }
    }
}
