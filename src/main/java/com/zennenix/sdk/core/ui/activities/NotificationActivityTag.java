/*
 * Singleton Function0 returning NotificationActivity's simple class name, invoked by the
 * activity's lazy TAG on first access to produce its log tag.
 */
package com.zennenix.sdk.core.ui.activities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class NotificationActivityTag extends Lambda<String> implements Function0<String> {
    public static final NotificationActivityTag INSTANCE = new NotificationActivityTag();

    public NotificationActivityTag() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Reflection.getOrCreateKotlinClass(NotificationActivity.class).getSimpleName();
    }
}
