package d5;

import java.util.concurrent.TimeUnit;

import n4.f_2;
import okhttp3.OkHttpClient;

/** Stand-in for the HTTP client: hands on to OkHttp, built with the builder's timeouts. */
public class w_2 {
    public final OkHttpClient client;

    public w_2(f_2 builder) {
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.t, TimeUnit.MILLISECONDS)
                .readTimeout(builder.u, TimeUnit.MILLISECONDS)
                .build();
    }
}
