package com.calvetro.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zennenix.sdk.ZennenixSdk;
import com.zennenix.sdk.core.R;

/**
 * The app's main window: a plain screen with the app's name. It starts the Zennenix SDK, asks for
 * fine location while it is not granted, and hands the answer to the SDK.
 */
public class BaseMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        textView.setText(R.string.app_name);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);

        // The app starts the SDK here and nowhere else.
        ZennenixSdk.start();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * A granted fine location makes the SDK restart, so its location services can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZennenixSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
