/*
 * Shows a campaign's notification content either as an in-app view collection or as a system
 * notification. render checks the feature flag and the application's display callback, then works
 * on a coroutine: when the app is in the foreground and the content asks for it, it opens the view
 * collection at once; otherwise it waits the content's delay, loads the image with Glide and
 * passes the result to displayNotification. displayNotification builds the channel and
 * notification, wraps the open and dismiss actions in PendingIntents from createContentIntent and
 * createDeleteIntent, and runs the handling commands around posting it. Every outcome is reported
 * to campaignService: launched, displayed, discarded or unsupported.
 */
package content.viewcollection

import activity.transition.CampaignService
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming
import com.zennenix.sdk.core.clients.responses.content.ContentType
import com.zennenix.sdk.core.clients.responses.content.NotificationContent
import com.zennenix.sdk.core.ui.activities.NotificationActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.FeatureFlags

internal class NotificationRenderer(
    private val context: Context,
    private val features: FeatureFlags,
    private val campaignService: CampaignService,
    private val contentInteractionHandler: ContentInteractionHandler,
    private val viewCollectionContentService: ViewCollectionContentService
) {

    /**
     * When the feature flag is off this returns without telling campaignService anything, whereas
     * a veto from the application's callback is reported as discarded. The work runs on
     * GlobalScope, so it is not cancelled when the caller goes away, and any exception inside it
     * is reported as an unsupported content type.
     */
    fun render(campaignId : String, content : NotificationContent) {
        if (!features.isNotificationRenderingEnabled) return
        val onCampaignNotificationReceived = Zennenix.onCampaignNotificationReceived

        if (onCampaignNotificationReceived != null && !onCampaignNotificationReceived.shouldDisplay(campaignId)) {
            Log.w(tag, "Skipped rendering the campaign notification")
            campaignService.notifyDiscardedByApplication(campaignId, content.id)
            return
        }

        GlobalScope.launch {
            try {
                // if we can display the notification and the notification prefers to be displayed launch it
                val shouldDisplayContent = content.displayWhenInForeground && isAppInForeground()

                if(shouldDisplayContent) {
                    campaignService.notifyLaunched(campaignId, content.id)
                    contentInteractionHandler.handleInteraction(content.handling, ContentCommandTiming.ON_OPEN, context)

                    // notifyLaunched and the ON_OPEN commands have already run at this point, even
                    // if the content type turns out to be unsupported or uiContent is null.
                    when (content.uiContentType) {
                        ContentType.VIEW_COLLECTION -> {
                            content.uiContent?.let { uiContent ->
                                val intent = viewCollectionContentService.createViewCollectionIntent(
                                    campaignId,
                                    content.id,
                                    uiContent,
                                    context,
                                    newTask = true)

                                if(intent != null) {
                                    context.startActivity(intent)
                                }
                            }
                        }
                        else -> campaignService.notifyContentTypeUnsupported(campaignId, contentId = content.id)
                    }
                }
                else {
                    // The delay is given in seconds, so a delayInSeconds of 3 waits 3000 ms before
                    // the image is loaded.
                    val delayTime = (content.delayInSeconds * 1000).toLong()

                    delay(delayTime)

                    // Both callbacks end in displayNotification, so a failed image load still
                    // posts the notification, only without a picture. Returning false lets Glide
                    // go on with its normal handling of the target.
                    val listener: RequestListener<Bitmap> = object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            displayNotification(campaignId, content, resource)
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            displayNotification(campaignId, content, null)
                            return false
                        }
                    }
                    // The future from submit is not awaited; the notification is posted from the
                    // listener once Glide finishes.
                    Glide.with(context).asBitmap().load(content.image?.source)
                        .listener(listener)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                }
            }
            catch(ex:Exception) {
                Log.d(tag, "Error while preparing the notification: " + ex.message)
                campaignService.notifyContentTypeUnsupported(campaignId, contentId = content.id)
            }
        }
    }

    /**
     * getMyMemoryState fills in the importance of this process. A process that is only visible,
     * not focused, also counts as foreground, so a visible app gets the in-app view instead of a
     * system notification.
     */
    private fun isAppInForeground(): Boolean{
        val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        // get the foreground state of the UI component
        ActivityManager.getMyMemoryState(runningAppProcessInfo)
        return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    /**
     * The channel id starts as the package name and is replaced by the app's label when that label
     * resolves, so the channel's name and id are the same text. Every failure in here is only
     * logged, and notifyDisplayed is then skipped.
     */
    private fun displayNotification(campaignId : String, content : NotificationContent, image: Bitmap?) {
        try {
            var channelId = context.packageName
            val notificationSound = contentInteractionHandler.resolveSoundUri(context, content.soundResourceKey)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            try {
                val appInfo = context.applicationInfo
                // If labelRes cannot be resolved, for example when it is 0, getString throws and
                // the package name is kept.
                channelId = context.getString(appInfo.labelRes)
            }
            catch (ex: Exception) {
                // the package name stays as the channel id
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                // On Android O and later a channel keeps the settings it was first created with,
                // so the sound and importance set here only take effect the first time this id is
                // created.
                val notificationChannel = NotificationChannel(channelId, channelId, importance)

                if (notificationSound != null) {
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                    notificationChannel.setSound(notificationSound, audioAttributes)
                }

                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            val notificationBuilder = NotificationCompat.Builder(context, channelId)

            // The priority and the lights only apply before Android O; on later versions the
            // channel's settings are used instead.
            notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            notificationBuilder.color = Zennenix.notificationColor

            notificationBuilder.setLights(Zennenix.notificationColor, 500, 500)
            if (!content.title.isNullOrEmpty())
                notificationBuilder.setContentTitle(content.title)

            notificationBuilder.setContentText(content.text)

            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(content.text))
            notificationBuilder.setSmallIcon(Zennenix.notificationIcon)

            // setStyle replaces the earlier BigTextStyle, so when there is an image the expanded
            // view shows the picture rather than the long text.
            if (image != null) {
                notificationBuilder.setLargeIcon(image)
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
            }

            if (notificationSound != null) {
                notificationBuilder.setSound(notificationSound)
            }

            if(!content.groupingKey.isNullOrEmpty()) {
                notificationBuilder.setGroup(content.groupingKey)
            }

            notificationBuilder.setContentIntent(createContentIntent(campaignId, content))
            val deleteIntent = createDeleteIntent(campaignId, content)
            notificationBuilder.setDeleteIntent(deleteIntent)

            // ON_CREATE commands run before the notification is posted and ON_DISPLAY commands run
            // after it. The notification id is the hash of the content id, so a content id of "a"
            // gives id 97, and reposting the same content replaces the earlier notification.
            contentInteractionHandler.handleInteraction(content.handling, ContentCommandTiming.ON_CREATE, context)
            notificationManager.notify(content.id.hashCode(), notificationBuilder.build())
            contentInteractionHandler.handleInteraction(content.handling, ContentCommandTiming.ON_DISPLAY, context)

            campaignService.notifyDisplayed(campaignId, content.id)
        }
        catch (ex: Exception) {
            Log.d(tag, "Error while displaying the notification: " + ex.message)
        }
    }

    /**
     * FLAG_IMMUTABLE only exists from API 23, hence the version check. FLAG_UPDATE_CURRENT makes a
     * matching PendingIntent that already exists take on the extras of this content.
     */
    private fun createContentIntent(campaignId: String, content: NotificationContent): PendingIntent {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        intent.putExtra("CampaignId", campaignId)
        intent.putExtra("NotificationContent", content)

        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT;

        return PendingIntent.getActivity(
            context,
            content.id.hashCode(),
            intent,
            flag
        )
    }

    private fun createDeleteIntent(campaignId: String, content: NotificationContent): PendingIntent {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        intent.putExtra("CampaignId", campaignId)
        intent.putExtra("NotificationContent", content)
        // This extra tells NotificationActivity to treat the intent as a dismissal instead of an
        // open.
        intent.putExtra("HandleDiscard", true)
        // PendingIntent matching ignores extras, so the content id keeps each notification's delete
        // intent apart; the one-shot flag keeps it apart from the content intent of the same id.
        val requestCode = content.id.hashCode()
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_ONE_SHOT

        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            flag
        )
    }

    companion object {
        /**
         * The class name is resolved once on first use and is shared as the log tag by all three
         * log calls.
         */
        val tag by lazy {
            NotificationRenderer::class.simpleName
        }
    }
}
