/*
 * Singleton Function0 returning GeofenceIntentService's simple class name; the service's lazy TAG
 * invokes it on first access and uses the string as its log tag.
 */
package com.zennenix.sdk.core.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * the TAG of the service
 */
final class GeofenceIntentServiceTag extends Lambda<String> implements Function0<String> {
    public static final GeofenceIntentServiceTag INSTANCE = new GeofenceIntentServiceTag();

    public GeofenceIntentServiceTag() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Reflection.getOrCreateKotlinClass(GeofenceIntentService.class).getSimpleName();
    }
}
