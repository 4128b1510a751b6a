/*
 * Short-lived activity that handles a tapped or dismissed notification. onCreate rebuilds and
 * injects the Zennenix component, checks that the intent is a Zennenix notification intent and
 * that all three services were injected, reads the NotificationContent, campaign id and
 * HandleDiscard flag from the extras, then finishes itself. A discard is reported to the campaign
 * service; otherwise the launch is reported, on-open interactions run, and view-collection content
 * opens its own screen while other content types are reported as unsupported. Any exception in
 * this flow is swallowed.
 */
package com.zennenix.sdk.core.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.zennenix.sdk.core.Zennenix;
import com.zennenix.sdk.core.clients.responses.content.ContentCommandTiming;
import com.zennenix.sdk.core.clients.responses.content.ContentType;
import com.zennenix.sdk.core.clients.responses.content.NotificationContent;
import com.zennenix.sdk.core.clients.responses.content.ViewCollectionContent;

import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.ViewCollectionContentService;

import kotlin.Lazy;
import kotlin.LazyKt;

import activity.transition.CampaignService;

/**
 * Opened from a Zennenix notification; reports launch or discard to the campaign service and, for
 * view-collection content, starts the content screen.
 */
public final class NotificationActivity extends FragmentActivity {

    public static final Companion Companion = new Companion();
    private static final Lazy<String> TAG = LazyKt.lazy(NotificationActivityTag.INSTANCE);

    /**
     * All three are injected in onCreate; hasDependencies requires every one before a notification
     * is processed.
     */
    public CampaignService campaignService;
    public ContentInteractionHandler contentInteractionHandler;
    public ViewCollectionContentService viewCollectionContentService;

    /**
     * the TAG of the class
     */
    private static String getLogTag(Companion companion) {
        return companion.getTag();
    }

    public static final class Companion {
        private final String getTag() {
            return TAG.getValue();
        }

        private Companion () {}
    }

    @SuppressWarnings("WeakerAccess")
    public final CampaignService getCampaignService() {
        return this.campaignService;
    }

    @SuppressWarnings("WeakerAccess")
    public final ContentInteractionHandler getContentInteractionHandler() {
        return this.contentInteractionHandler;
    }

    @SuppressWarnings("WeakerAccess")
    public final ViewCollectionContentService getViewCollectionContentService() {
        return this.viewCollectionContentService;
    }

    private boolean hasDependencies() {
        return this.campaignService != null && this.contentInteractionHandler != null && this.viewCollectionContentService != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish only marks the activity to close; onCreate keeps running, and the later null
        // check returns before any work.
        if (getIntent() == null) {
            finish();
        }

        Zennenix zennenix = Zennenix.INSTANCE;
        if (!zennenix.getHasComponent$core_release()) {
            Application application = getApplication();
            zennenix.rebuildDependencyManager$core_release(application);
        }

        if (zennenix.getHasComponent$core_release())
            zennenix.getComponent$core_release().injectNotificationActivity(this);

        try {
            Intent activityIntent = getIntent();
            if (activityIntent == null) return;
            // Intents not recognised as Zennenix notification intents close the activity without any
            // reporting.
            if (!zennenix.isZennenixNotificationIntent(activityIntent)) {
                finish();
                return;
            }

            // Missing services close the activity without reporting launch or discard.
            if (!hasDependencies()) {
                Log.w(getLogTag(Companion), "One of dependencies is missing");
                finish();
                return;
            }

            // The content must be a NotificationContent under this key; anything else, or no
            // extras, leaves it null and onCreate returns without calling finish.
            NotificationContent notificationContent = null;
            Bundle openExtras = activityIntent.getExtras();
            if (openExtras != null) {
                Object contentObject = openExtras.get("NotificationContent");
                if (contentObject instanceof NotificationContent) {
                    notificationContent = (NotificationContent)contentObject;
                }
            }

            if (notificationContent == null) return;

            Bundle extras = activityIntent.getExtras();
            // The campaign id falls back to the content id: with no CampaignId extra and content
            // id X, both ids passed to the campaign service are X.
            String campaignId = extras != null ? extras.getString("CampaignId") : null;
            if (campaignId == null) {
                campaignId = notificationContent.getId();
            }

            extras = activityIntent.getExtras();
            // A missing extra or missing bundle counts as false, so the launch path is the
            // default.
            boolean handleDiscard = extras != null ? extras.getBoolean("HandleDiscard") : false;

            // The activity is finished before reporting, yet this method continues, so it can
            // still start the next screen with itself as context.
            finish();

            if (handleDiscard) {
                //Notify campaign service that notification has been discarded.
                getCampaignService().notifyDiscardedBySubscriber(campaignId, notificationContent.getId());
            } else {
                //Notify campaign service that notification is being launched.
                getCampaignService().notifyLaunched(campaignId, notificationContent.getId());

                //Fire on open for interaction handling.
                getContentInteractionHandler().handleInteraction(notificationContent.getHandling(), ContentCommandTiming.ON_OPEN, this );

                Intent intent = null;
                // Only view-collection content opens a screen; null UI content yields no intent
                // and no unsupported report, while every other type is reported as unsupported.
                if (notificationContent.getUiContentType() == ContentType.VIEW_COLLECTION) {
                    ViewCollectionContent content = notificationContent.getUiContent();
                    if (content != null) {
                        intent = getViewCollectionContentService().createViewCollectionIntent(campaignId, notificationContent.getId(), content, this, false);
                    }
                } else {
                    //Notify campaign service that notification content type is unsupported.
                    getCampaignService().notifyContentTypeUnsupported(campaignId, notificationContent.getId());
                }

                // No activity is started when no intent was built.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        } catch (Exception ignored) {}
    }
}
