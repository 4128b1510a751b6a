package tracking;

import android.app.Activity;
import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Keeps the browser that serves custom tabs bound and warmed up while the activity is started, so
 * a URL that a component opens through CustomTabLauncher shows quickly. start binds, stop unbinds.
 */
public final class ActivityTracker {
    // Set only while a binding is held.
    private CustomTabsServiceConnection connection;

    public final void start(Activity activity) {
        // Without a browser that serves custom tabs there is nothing to bind.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }

        CustomTabsServiceConnection serviceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                client.warmup(0L);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The binding stays registered until stop; the browser is warmed up again when it
                // reconnects.
            }
        };

        if (CustomTabsClient.bindCustomTabsService(activity, packageName, serviceConnection)) {
            this.connection = serviceConnection;
        }
    }

    public final void stop(Activity activity) {
        if (this.connection != null) {
            activity.unbindService(this.connection);
            this.connection = null;
        }
    }
}
