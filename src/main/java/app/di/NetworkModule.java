package app.di;

import com.zennenix.sdk.core.models.SdkConfiguration;
import com.google.gson.Gson;

import api.BleshApiClient;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class NetworkModule {
    public final SdkConfiguration configuration;

    public NetworkModule(SdkConfiguration configuration) {
        rb.k_2.f(configuration, "configuration");
        this.configuration = configuration;
    }

    public final mc.w_2 createHttpClient() {
        // Sets three 30-second limits and routes every request through interceptRequest before it
        // is sent.
        mc.w_2 client = new mc.w_2.b_2().c(30L, TimeUnit.SECONDS).e(30L, TimeUnit.SECONDS).d(30L, TimeUnit.SECONDS).a(chain -> interceptRequest(chain)).b();
        rb.k_2.e(client, "Builder()\n            .c\u2026   }\n            .build()");
        return client;
    }

    public final kd.s_2 createRetrofit(Gson gson, mc.w_2 okHttpClient) {
        rb.k_2.f(gson, "gson");
        rb.k_2.f(okHttpClient, "okHttpClient");
        // The base URL depends only on getTestMode(); test mode points at the sit host.
        kd.s_2 retrofit = new kd.s_2.b_2().b(this.configuration.getTestMode() ? "https://sdk-api.sit.sdkvendor.example" : "https://sdk-api.sdkvendor.example").a(ld.a_2.f(gson)).f(okHttpClient).d();
        rb.k_2.e(retrofit, "Builder()\n            .b\u2026ent)\n            .build()");
        return retrofit;
    }

    public final BleshApiClient createApiClient(kd.s_2 retrofit) {
        rb.k_2.f(retrofit, "retrofit");
        // The object is created for the BleshApiClient interface, so the cast below matches the
        // requested class.
        Object service = retrofit.b(BleshApiClient.class);
        rb.k_2.e(service, "retrofit.create(BleshApiClient::class.java)");
        return (BleshApiClient) service;
    }

    // Adds the JSON content type, gzip encoding and schema version headers to each request.
    public static final mc.b0_2 interceptRequest(mc.t_2.a_2 chain) throws IOException {
        return chain.a(chain.g().g().c("Content-Type", "application/json; charset=utf-8").c("Accept-Encoding", "gzip").c("Zennenix-Schema-Version", "5.0").b());
    }
}
