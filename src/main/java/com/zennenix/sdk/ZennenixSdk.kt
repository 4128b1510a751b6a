/*
 * Exposes the SDK's public entry points, callable from Java, as one object whose methods forward
 * straight to the core singleton, so every caller shares one configuration, one set of listeners
 * and one running state. Calls are expected in order: configure from Application.onCreate, then
 * start, with events, token changes and ads changes after that. Changing the ads flag or push
 * token, or a granted fine-location permission, makes the core restart itself. The listener
 * setters and getters only read and write fields held by the core.
 */
package com.zennenix.sdk

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.models.ApplicationUser
import com.zennenix.sdk.core.models.OnCampaignDisplayed
import com.zennenix.sdk.core.models.OnCampaignNotificationReceived
import com.zennenix.sdk.core.models.OnEventSent
import com.zennenix.sdk.core.models.OnSdkStartCompleted
import com.zennenix.sdk.core.models.SdkConfiguration
import com.zennenix.sdk.core.models.events.ZennenixEvent

@Keep
object ZennenixSdk {

    /**
     * Should be called in the onCreate method of the Application class
     */
    @JvmStatic
    fun configure(application: Application) {
        // Uses the core's default configuration: test mode off, with whatever ads flag and push
        // token were set before this call.
        Zennenix.configure(application)
    }

    @JvmStatic
    fun setAdsEnabled(adsEnabled: Boolean) {
        // Once configured, a different value triggers a restart; setting the value it already has
        // only stores it.
        Zennenix.setAdsEnabled(adsEnabled)
    }

    @JvmStatic
    fun getAdsEnabled(): Boolean {
        return Zennenix.getAdsEnabled()
    }

    @JvmStatic
    fun setOnCampaignDisplayed(onCampaignDisplayed: OnCampaignDisplayed?) {
        // The listener is stored in Zennenix, so it is shared by every caller. Null clears it.
        Zennenix.onCampaignDisplayed = onCampaignDisplayed
    }

    @JvmStatic
    fun getOnCampaignDisplayed(): OnCampaignDisplayed? {
        return Zennenix.onCampaignDisplayed
    }

    @JvmStatic
    fun setOnCampaignNotificationReceived(onCampaignNotificationReceived: OnCampaignNotificationReceived?) {
        Zennenix.onCampaignNotificationReceived = onCampaignNotificationReceived
    }

    @JvmStatic
    fun getOnCampaignNotificationReceived(): OnCampaignNotificationReceived? {
        return Zennenix.onCampaignNotificationReceived
    }

    @JvmStatic
    fun setOnSdkStartCompleted(onSdkStartCompleted: OnSdkStartCompleted?) {
        Zennenix.onSdkStartCompleted = onSdkStartCompleted
    }

    @JvmStatic
    fun getOnSdkStartCompleted(): OnSdkStartCompleted? {
        return Zennenix.onSdkStartCompleted
    }

    @JvmStatic
    fun setPushNotificationToken(token: String) {
        Zennenix.setPushNotificationToken(token)
    }

    @JvmStatic
    fun getPushNotificationToken(): String {
        return Zennenix.getPushNotificationToken()
    }

    @JvmStatic
    fun handleRemoteMessage(data: Map<String, String>) {
        Zennenix.handleRemoteMessage(data)
    }

    @JvmStatic
    fun isZennenixNotificationIntent(intent: Intent): Boolean {
        return Zennenix.isZennenixNotificationIntent(intent)
    }

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only ACCESS_FINE_LOCATION is acted on, and the size check guards against a results array
        // shorter than the permissions array. For permissions [ACCESS_COARSE_LOCATION,
        // ACCESS_FINE_LOCATION] with results [GRANTED, DENIED], nothing restarts.
        for ((index, permission) in permissions.withIndex()) {
            when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    if (grantResults.size > index && grantResults[index] == PackageManager.PERMISSION_GRANTED)
                        Zennenix.onLocationPermissionGranted()
                }
            }
        }
    }

    @JvmStatic
    fun restart() {
        Zennenix.restart()
    }

    @JvmStatic
    fun trackEvent(event: ZennenixEvent, sent: OnEventSent? = null) {
        // With @JvmStatic but no @JvmOverloads, Java callers see only the two-argument form and
        // must pass null for sent.
        Zennenix.trackEvent(event, sent)
    }

    @JvmStatic
    fun configure(application: Application, configuration: SdkConfiguration) {
        // Also saves the configuration as JSON, so the core can later rebuild its dependencies
        // without this call.
        Zennenix.configure(application, configuration)
    }

    /**
     * Every start overload calls Zennenix.start and passes null for an omitted user or callback.
     */
    @JvmStatic
    fun start() {
        Zennenix.start(null, null)
    }

    @JvmStatic
    fun start(onComplete: OnSdkStartCompleted) {
        Zennenix.start(null, onComplete)
    }

    @JvmStatic
    fun start(appUser: ApplicationUser) {
        Zennenix.start(appUser, null)
    }

    @JvmStatic
    fun start(appUser: ApplicationUser, onComplete: OnSdkStartCompleted) {
        Zennenix.start(appUser, onComplete)
    }

    @JvmStatic
    fun stop() {
        Zennenix.stop()
    }
}
