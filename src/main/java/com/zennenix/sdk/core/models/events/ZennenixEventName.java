/*
 * Runtime-retained type annotation carrying an event name string, so code can read a class's event
 * name reflectively.
 */
package com.zennenix.sdk.core.models.events;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Keep
public @interface ZennenixEventName {
    String eventName();
}
