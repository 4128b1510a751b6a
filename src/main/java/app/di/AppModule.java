/*
 * Holds the Application and derives app-wide objects from it. The same Application serves as the
 * Context, Resources are read from it, and getGson and createPreferenceStore each build a new
 * instance per call.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import storage.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class AppModule {

    public final Application application;

    public final Application getApplication() {
        return this.application;
    }

    public final Context getContext() {
        return this.application;
    }

    public final Gson getGson() {
        // Complex map keys are written as key/value arrays instead of through toString(), null
        // fields are written instead of dropped, and characters such as < and & are left
        // unescaped.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().serializeNulls().disableHtmlEscaping().create();
        Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n          \u2026                .create()");
        return gson;
    }

    public final Resources getResources() {
        Resources resources = this.application.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "application.resources");
        return resources;
    }

    public AppModule(Application application) {
        // A null Application is rejected here, so the getters can return it without checking
        // again.
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public final PreferenceStore createPreferenceStore() {
        // Each call builds a new PreferenceStore over the Application with the same fixed
        // arguments.
        return new PreferenceStore(this.application, "zennenix-shared_preferences", "NGRjZGMwOTYtMDQ4ZS00YjBmLWJiNGMtOWVkZGQ3ZDU0YzVjCg==", false);
    }
}
