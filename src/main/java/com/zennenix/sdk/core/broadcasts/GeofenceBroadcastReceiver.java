package com.zennenix.sdk.core.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennenix.sdk.core.services.GeofenceIntentService;

import rb.Intrinsics;

/**
 * Hands every received intent, with no filtering by action, to GeofenceIntentService.
 */
public final class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.f(context, "context");
        Intrinsics.f(intent, "intent");
        GeofenceIntentService.Companion.handleIntent(context, intent);
    }
}
