/*
 * Singleton Function0 returning ActivityTransitionIntentService's simple class name; the service's
 * lazy TAG invokes it on first access and reuses that string as its log tag.
 */
package com.zennenix.sdk.core.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * the TAG of the service
 */
final class ActivityTransitionIntentServiceTag extends Lambda<String> implements Function0<String> {
    public static final ActivityTransitionIntentServiceTag INSTANCE = new ActivityTransitionIntentServiceTag();

    public ActivityTransitionIntentServiceTag() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Reflection.getOrCreateKotlinClass(ActivityTransitionIntentService.class).getSimpleName();
    }
}
