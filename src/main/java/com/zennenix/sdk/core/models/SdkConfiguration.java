package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * testMode is fixed at construction, while adsEnabled, secretKey and pushNotificationToken can be
 * changed later through setters.
 */
@Keep
public final class SdkConfiguration {

    private boolean adsEnabled;
    private String pushNotificationToken;
    private String secretKey;
    private final boolean testMode;


    private SdkConfiguration(boolean testMode, boolean adsEnabled, String secretKey, String pushNotificationToken) {
        this.testMode = testMode;
        this.adsEnabled = adsEnabled;
        this.secretKey = secretKey;
        this.pushNotificationToken = pushNotificationToken;
    }

    /**
     * The marker is ignored; this constructor only exposes the private one to Builder.
     */
    public SdkConfiguration(boolean testMode, boolean adsEnabled, String secretKey, String pushNotificationToken, DefaultConstructorMarker defaultConstructorMarker) {
        this(testMode, adsEnabled, secretKey, pushNotificationToken);
    }

    public final boolean getAdsEnabled() {
        return this.adsEnabled;
    }

    public final String getPushNotificationToken() {
        return this.pushNotificationToken;
    }

    public final String getSecretKey() {
        return this.secretKey;
    }

    public final boolean getTestMode() {
        return this.testMode;
    }

    public final void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public final void setPushNotificationToken(String pushNotificationToken) {
        Intrinsics.checkNotNullParameter(pushNotificationToken, "<set-?>");
        this.pushNotificationToken = pushNotificationToken;
    }

    public final void setSecretKey(String secretKey) {
        Intrinsics.checkNotNullParameter(secretKey, "<set-?>");
        this.secretKey = secretKey;
    }

    public static final class Builder {
        private boolean adsEnabled;
        private String pushNotificationToken;
        private String secretKey;
        private boolean testMode;

        /**
         * Defaults are adsEnabled true, testMode false, and empty strings rather than null for
         * secretKey and pushNotificationToken.
         */
        public Builder() {
            this.adsEnabled = true;
            this.secretKey = "";
            this.pushNotificationToken = "";
        }

        public final Builder adsEnabled(boolean adsEnabled) {
            this.adsEnabled = adsEnabled;
            return this;
        }

        /**
         * Each call creates a new instance, so later builder changes don't affect configurations
         * already built.
         */
        public final SdkConfiguration build() {
            return new SdkConfiguration(this.testMode, this.adsEnabled, this.secretKey, this.pushNotificationToken, null);
        }

        public final Builder pushNotificationToken(String pushNotificationToken) {
            Intrinsics.checkNotNullParameter(pushNotificationToken, "pushNotificationToken");
            this.pushNotificationToken = pushNotificationToken;
            return this;
        }

        public final Builder secretKey(String secretKey) {
            Intrinsics.checkNotNullParameter(secretKey, "secretKey");
            this.secretKey = secretKey;
            return this;
        }

        public final Builder testMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }
    }
}
