package com.zennenix.sdk.core.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennenix.sdk.core.services.ActivityTransitionIntentService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands every received intent, with no filtering by action, to ActivityTransitionIntentService.
 */
public final class ActivityTransitionsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Created once when the class loads; it holds no state and declares no members.
     */
    public static final ActivityTransitionsBroadcastReceiverCompanion companion = new ActivityTransitionsBroadcastReceiverCompanion(null);

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        ActivityTransitionIntentService.Companion.enqueue(context, intent);
    }

    public static final class ActivityTransitionsBroadcastReceiverCompanion {

        private ActivityTransitionsBroadcastReceiverCompanion() {
        }

        /**
         * The marker exists only to reach the private constructor; it is ignored, so null is fine.
         */
        public ActivityTransitionsBroadcastReceiverCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
