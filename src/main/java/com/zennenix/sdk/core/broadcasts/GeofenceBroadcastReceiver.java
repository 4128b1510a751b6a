package com.zennenix.sdk.core.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennenix.sdk.core.services.GeofenceIntentService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands every received intent, with no filtering by action, to GeofenceIntentService.
 */
public final class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        GeofenceIntentService.Companion.enqueue(context, intent);
    }
}
