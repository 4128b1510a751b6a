package customtab;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a URL in a custom tab when a browser on the device serves custom tabs, and otherwise
 * hands it to the caller's fallback.
 */
public final class CustomTabLauncher {

    public static void launch(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, Fallback fallback) {
        // Null when no installed browser offers the custom tabs service.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            fallback.openUri(activity, uri);
        } else {
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Opens the URL some other way when no custom tab can show it.
     */
    public interface Fallback {
        void openUri(Activity activity, Uri uri);
    }
}
