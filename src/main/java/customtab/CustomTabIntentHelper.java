package customtab;

import android.content.Context;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Readies a custom-tab intent before CustomTabLauncher launches it.
 */
public final class CustomTabIntentHelper {

    /**
     * Points the intent at the browser that serves custom tabs (the default browser when it does),
     * so the tab opens there and not through a chooser. Without such a browser the intent is left
     * as it is and the launcher's fallback opens the URL.
     */
    public static void prepareIntent(Context context, Intent intent) {
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
    }
}
