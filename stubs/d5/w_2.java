package d5;

import okhttp3.OkHttpClient;

/** Stand-in for the HTTP client: hands on to OkHttp. */
public class w_2 {
    public final OkHttpClient client = new OkHttpClient();
}
