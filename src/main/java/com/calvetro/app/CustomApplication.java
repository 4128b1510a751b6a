package com.calvetro.app;

import aa.a_2;

import com.zennenix.sdk.ZennenixSdk;

public class CustomApplication extends a_2 {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate(), so the superclass has finished its own setup before the SDK
        // is configured.
        ZennenixSdk.configure(this);
    }
}
