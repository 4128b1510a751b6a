/*
 * Turns the commands attached to a content interaction into device actions: dialing a number,
 * opening a URL in a custom tab, closing the hosting activity, playing a sound, requesting a
 * callback URL in the background, and running a feedback dialog flow. handleInteraction keeps the
 * commands whose timing matches and passes each one, in list order, to handleCommand. The feedback
 * flow chains dialogs. The first dialog's buttons go to onFeedbackResponse, and a negative answer
 * opens a reason list handled by onNegativeReasonSelected. Each reported answer shows a thanks
 * dialog that closes itself and sends a score to the content service.
 */
package content.viewcollection

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat

import api.BleshApiClient

import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.R
import com.zennenix.sdk.core.clients.responses.content.ContentCommand
import com.zennenix.sdk.core.clients.responses.content.ContentCommandName
import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming
import com.zennenix.sdk.core.clients.responses.content.ContentInteraction

import customtab.CustomTabIntentHelper
import customtab.CustomTabLauncher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContentInteractionHandler(private val zennenixApiClient: BleshApiClient, private val viewCollectionContentService: ViewCollectionContentService) {
    /**
     * Holds the log tag, which is computed from the class's simple name on first use. It is
     * nullable because simpleName can be null.
     */
    private companion object LogTagHelper {
        private val tagLazy: Lazy<String?> = lazy { ContentInteractionHandler::class.simpleName }

        private val tag: String?
            get() = tagLazy.value
    }

    /**
     * The isShowing check lets the delayed runnable in showThanksDialog run harmlessly after the
     * dialog has already been closed.
     */
    private fun AlertDialog.dismissIfShowing() {
        if (this.isShowing) {
            this.dismiss()
        }
    }

    /**
     * Neutral (the close button) reports score 0. Positive shows thanks and reports 1. Negative
     * opens a reason list that reports -1 only once a reason is chosen.
     */
    private fun onFeedbackResponse(context: Context, campaignId: String, viewId: String, dialogInterface: DialogInterface, which: Int) {
        // The current dialog is dismissed first so the next dialog is not stacked on top of it.
        dialogInterface.dismiss()

        when (which) {
            DialogInterface.BUTTON_NEUTRAL -> viewCollectionContentService.notifyServerOnViewFeedback(campaignId, viewId, 0)

            DialogInterface.BUTTON_NEGATIVE -> {
                // The cancel button and the three items share one listener, so
                // onNegativeReasonSelected receives either an item index from 0 to 2 or
                // BUTTON_NEGATIVE.
                showAlertDialog(context, R.string.feedback_info_negative, null, null, null, R.string.feedback_info_cancel,
                        arrayOf(context.getString(R.string.feedback_info_negativeAlways),
                                context.getString(R.string.feedback_info_negativeIrrelevant),
                                context.getString(R.string.feedback_info_negativeDisturbing))) { dialog, which -> onNegativeReasonSelected(context, campaignId, viewId, dialog, which) }
            }

            DialogInterface.BUTTON_POSITIVE -> {
                showThanksDialog(context)

                viewCollectionContentService.notifyServerOnViewFeedback(campaignId, viewId, 1)
            }
        }
    }

    private fun onNegativeReasonSelected(context: Context, campaignId: String, viewId: String, dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()

        // The item index maps to the reason reported with negative feedback
        val reason: String? = when (which) {
            0 -> "TooFrequent"
            1 -> "Irrelevant"
            2 -> "Disturbing"
            else -> null
        }

        // Example: tapping cancel delivers BUTTON_NEGATIVE (-2), which matches no index. The
        // reason is then null, so the dialog just closes with no thanks and no report.
        if (reason != null) {
            showThanksDialog(context)

            viewCollectionContentService.notifyServerOnViewFeedback(campaignId, viewId, -1, reason)
        }
    }

    /**
     * Each null argument leaves out that part of the dialog. One listener serves all buttons and
     * items: buttons arrive as the negative BUTTON_* constants, and items arrive as their
     * zero-based index.
     */
    fun showAlertDialog(context: Context, title: Int?, message: Int?, positive: Int?, neutral: Int?, negative: Int?, items: Array<String>?, onClickListener: DialogInterface.OnClickListener?): AlertDialog {
        val alertDialogBuilder = android.app.AlertDialog.Builder(context)

        title?.let { alertDialogBuilder.setTitle(it) }
        message?.let { alertDialogBuilder.setMessage(it) }

        positive?.let { alertDialogBuilder.setPositiveButton(it, onClickListener) }
        neutral?.let { alertDialogBuilder.setNeutralButton(it, onClickListener) }
        negative?.let { alertDialogBuilder.setNegativeButton(it, onClickListener) }

        items?.let {
            // A checked index of -1 preselects nothing, so the first tap on an item fires the
            // listener with that item's index.
            alertDialogBuilder.setSingleChoiceItems(items, -1, onClickListener)
        }

        // Back presses and outside touches cannot close the dialog. Only a button, an item or a
        // dismiss call in code can.
        alertDialogBuilder.setCancelable(false)

        return alertDialogBuilder.show()
    }

    /**
     * "ZennenixNotification" maps to the bundled notification sound. Any other name is looked up
     * as a raw resource in the app package, where getIdentifier returns 0 if it is missing.
     * Example: "chime" with no raw/chime gives 0, then null, then no URI.
     */
    fun resolveSoundUri(context: Context, parameter: String?): Uri? {
        val packageName = context.packageName

        val resId: Int? = when (parameter) {
            "ZennenixNotification" -> R.raw.zennenix_notification_sound
            null -> null
            else -> context.resources.getIdentifier(parameter, "raw", packageName).let { if (it == 0) null else it }
        }

        return resId?.let {
            Uri.parse("android.resource://$packageName/$it")
        }
    }

    /**
     * Returns whatever the matched branch yields, such as a MediaPlayer on API 21 and later, a Job
     * for the callback request, or the feedback AlertDialog. Any thrown exception is caught and
     * logged instead.
     */
    fun handleCommand(command: ContentCommand, context: Context): Any? {
        return try {
            when (command.name) {
                ContentCommandName.DIAL_NUMBER -> {
                    (context as? Activity)?.finish()

                    // The parameter is inserted after "tel:" exactly as given.
                    val uri = Uri.parse("tel:${command.parameter}")
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The dial intent uses request code 1, and the browser fallback below uses 2.
                    ActivityCompat.startActivityForResult(context as Activity, intent, 1, null)
                }
                ContentCommandName.NAVIGATE_TO_URL -> {
                    (context as? Activity)?.let {
                        it.finish()
                    }

                    // Surrounding whitespace is trimmed from the parameter before it is parsed as
                    // a URI.
                    val uri = Uri.parse(command.parameter.trim())

                    val builder = CustomTabsIntent.Builder()
                    builder.setShowTitle(true)
                    builder.enableUrlBarHiding()
                    builder.setStartAnimations(context, R.anim.view_enter, R.anim.view_exit)
                    builder.setExitAnimations(context, R.anim.view_exit, R.anim.view_enter)
                    builder.setToolbarColor(Zennenix.notificationColor)

                    val customTabsIntent = builder.build()

                    CustomTabIntentHelper.prepareIntent(context, customTabsIntent.intent)

                    // The fallback object starts a plain ACTION_VIEW intent for the same URI with
                    // the same task flags.
                    CustomTabLauncher.launch(
                            context as Activity,
                            customTabsIntent,
                            uri,
                            object : CustomTabLauncher.Fallback {
                                override fun openUri(activity: Activity, uri: Uri) {
                                    val intent = Intent(Intent.ACTION_VIEW, uri)

                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                                    ActivityCompat.startActivityForResult(context as Activity, intent, 2, null)
                                }
                            })
                }
                ContentCommandName.CLOSE -> (context as? Activity)?.finish()
                ContentCommandName.VIBRATE -> {
                }
                ContentCommandName.PLAY_SOUND_RESOURCE -> {
                    resolveSoundUri(context, command.parameter)?.let { uri ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val mediaPlayer = MediaPlayer()
                            mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                            mediaPlayer.setDataSource(context, uri)
                            mediaPlayer.isLooping = false
                            mediaPlayer.prepare()
                            // Releasing the player on completion frees it after a single,
                            // non-looping playback.
                            mediaPlayer.setOnCompletionListener { it.release() }
                            mediaPlayer.start()
                            mediaPlayer
                        } else {
                            @Suppress("DEPRECATION")
                            val mediaPlayer = MediaPlayer.create(context, uri)
                            @Suppress("DEPRECATION")
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION)
                            mediaPlayer.isLooping = false
                            mediaPlayer.setOnCompletionListener { it.release() }
                            mediaPlayer.start()
                        }
                    }
                }
                // The request is fire-and-forget on GlobalScope. The blocking execute runs on the
                // IO dispatcher, its response is ignored and any exception is swallowed.
                ContentCommandName.GET_CALLBACK_URL -> GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            zennenixApiClient.getCallbackUrl(command.parameter).execute()
                        } catch (_: Exception) {
                        }
                    }
                }
                // The command parameter carries the campaign id and the command id serves as the
                // view id. The dialog is shown only when both are non-empty.
                ContentCommandName.ASK_FOR_FEEDBACK -> {
                    val campaignId = command.parameter
                    val viewId = command.id

                    if (campaignId.isNotEmpty() && viewId.isNotEmpty()) {
                        showAlertDialog(context, R.string.feedback_info_title, R.string.feedback_info_message, R.string.feedback_info_positive, R.string.feedback_info_close, R.string.feedback_info_negative, null) { dialogInterface, which ->
                            onFeedbackResponse(context, campaignId, viewId, dialogInterface, which)
                        }
                    } else {
                    }
                }
            }
        } catch (_: Exception) {
            Log.d(tag, "Failed to handle command")
        }
    }

    private fun showThanksDialog(context: Context) {
        // The thanks dialog has only a title and no buttons, so it closes only through the timer
        // below or through code.
        val dialog = showAlertDialog(context, R.string.feedback_info_thanks, null, null, null, null, null, null)

        // The no-argument Handler binds to the calling thread's Looper, so this method has to run
        // on a thread that has one.
        val handler = android.os.Handler()

        // Declared lateinit so the local removeCallback function can refer to the runnable before
        // it is assigned.
        lateinit var dismissDialogRunnable: Runnable

        fun removeCallback(dialogInterface: DialogInterface) {
            handler.removeCallbacks(dismissDialogRunnable)
        }

        dismissDialogRunnable = Runnable { dialog.dismissIfShowing() }

        // The thanks dialog closes itself after one second
        handler.postDelayed(dismissDialogRunnable, 1000)

        // Whatever dismisses the dialog also cancels the pending timer, so no stale dismiss stays
        // queued on the handler.
        dialog.setOnDismissListener { dialogInterface -> removeCallback(dialogInterface) }
    }

    /**
     * A null interaction or a null command sequence does nothing. handleCommand catches its own
     * exceptions, so one failing command does not stop the ones after it.
     */
    fun handleInteraction(interaction: ContentInteraction?, timing: ContentCommandTiming, context: Context) {
        try {
            interaction?.commandSequence
                    ?.filter { it.timing == timing }
                    ?.forEach { command -> handleCommand(command, context) }
        } catch (_: Exception) {
            Log.d(tag, "Failed to handle interaction")
        }
    }
}
