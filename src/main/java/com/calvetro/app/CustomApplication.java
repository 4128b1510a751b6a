package com.calvetro.app;

import android.app.Application;

import com.zennenix.sdk.ZennenixSdk;

public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate(), so the superclass has finished its own setup before the SDK
        // is configured.
        ZennenixSdk.configure(this);
    }
}
