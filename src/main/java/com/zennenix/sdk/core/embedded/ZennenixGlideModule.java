package com.zennenix.sdk.core.embedded;

import i3.a_2;

/**
 * Declares no members of its own; all behaviour is inherited unchanged.
 */
public final class ZennenixGlideModule extends a_2 {
}
