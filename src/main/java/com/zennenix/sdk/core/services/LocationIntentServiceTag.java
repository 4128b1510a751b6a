/*
 * Singleton Function0 returning LocationIntentService's simple class name, invoked by the
 * service's lazy TAG on first access to produce its log tag.
 */
package com.zennenix.sdk.core.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class LocationIntentServiceTag extends Lambda<String> implements Function0<String> {
    public static final LocationIntentServiceTag INSTANCE = new LocationIntentServiceTag();

    public LocationIntentServiceTag() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Reflection.getOrCreateKotlinClass(LocationIntentService.class).getSimpleName();
    }
}
