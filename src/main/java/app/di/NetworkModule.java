/*
 * Builds the networking stack from an SdkConfiguration. createHttpClient makes an OkHttpClient
 * with fixed timeouts and a header-adding interceptor, createRetrofit binds that client and a Gson
 * to a base URL chosen by test mode, and createApiClient turns the Retrofit into a BleshApiClient.
 * They are meant to be called in that order. Each call builds new objects, and the only state kept
 * is the configuration.
 */
package app.di;

import com.zennenix.sdk.core.models.SdkConfiguration;
import com.google.gson.Gson;

import api.BleshApiClient;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {
    public final SdkConfiguration configuration;

    public NetworkModule(SdkConfiguration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.configuration = configuration;
    }

    public final OkHttpClient createHttpClient() {
        // The connect, read and write timeouts are 30 seconds each. As an application interceptor,
        // interceptRequest runs once per call, ahead of OkHttp's retry and redirect handling.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).addInterceptor(chain -> interceptRequest(chain)).build();
        Intrinsics.checkNotNullExpressionValue(client, "Builder()\n            .c\u2026   }\n            .build()");
        return client;
    }

    public final Retrofit createRetrofit(Gson gson, OkHttpClient okHttpClient) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        // A set zennenix.baseUrl system property wins; otherwise test mode points at the sit host.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("zennenix.baseUrl", this.configuration.getTestMode() ? "https://sdk-api.sit.sdkvendor.example" : "https://sdk-api.sdkvendor.example")).addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient).build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n            .b\u2026ent)\n            .build()");
        return retrofit;
    }

    public final BleshApiClient createApiClient(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit maps the interface's annotated methods to HTTP calls against the base URL, with
        // bodies converted through the Gson converter.
        BleshApiClient service = retrofit.create(BleshApiClient.class);
        Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(BleshApiClient::class.java)");
        return service;
    }

    // Adds the JSON content type, gzip encoding and schema version headers to each request.
    public static final Response interceptRequest(Interceptor.Chain chain) throws IOException {
        // header() replaces any existing value under the same name, so these three values win over
        // anything set on the original request.
        return chain.proceed(chain.request().newBuilder().header("Content-Type", "application/json; charset=utf-8").header("Accept-Encoding", "gzip").header("Zennenix-Schema-Version", "5.0").build());
    }
}
