package com.zennenix.sdk.core.embedded;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members of its own; all behaviour is inherited unchanged.
 */
public final class ZennenixGlideModule extends AppGlideModule {
}
