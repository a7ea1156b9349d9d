package com.evderen.nettrap;

import d5.s_2;

import f4.b_2;
import f4.i_2;
import f4.w_2;

import h4.l_2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import n4.f_2;

import q5.o_2;
import q5.p_2;

/**
 * Lazily created singleton holding one Retrofit instance with a Gson converter; use getInstance().
 */
public class RetrofitClient {
    public f_2 okHttpClient = new f_2();
    private final p_2 retrofit;
    private static final String BASE_URL = System.getProperty("nettrap.api.url", "https://api.example/android/");

    private static RetrofitClient mretro = null;


    private RetrofitClient() {

        TimeUnit timeUnit = TimeUnit.SECONDS;
        long timeout = 15;
        // Both timeouts are validated the same way: the millisecond value must be nonzero and fit
        // in an int. For example, 15 seconds is 15000 ms.
        if (timeUnit == null) throw new IllegalArgumentException("unit == null");
        long millis = timeUnit.toMillis(timeout);
        if (millis > 2147483647L) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (millis == 0) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        okHttpClient.t = (int) millis;


        f_2 client = okHttpClient;
        Objects.requireNonNull(client);
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        long timeout2 = 15;
        long millis2 = timeUnit2.toMillis(timeout2);
        if (millis2 > 2147483647L) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (millis2 == 0) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        // A second 15 second timeout, set on another client field.
        client.u = (int) millis2;
        okHttpClient.f.add(new Object() {
        });


        // Gson instance used by the converter factory
        l_2 excluder = l_2.c;
        w_2 longSerializationPolicy = w_2.DEFAULT;
        b_2 fieldNamingPolicy = b_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        boolean serializeNulls = false;
        boolean complexMapKeySerialization = false;
        boolean generateNonExecutableJson = false;
        boolean escapeHtmlChars = true;
        boolean prettyPrinting = false;
        // Lenient Gson accepts loosely formed JSON in responses.
        boolean lenient = true;
        boolean serializeSpecialFloatingPointValues = false;
        List factories = new ArrayList();
        List hierarchyFactories = new ArrayList();
        int index1 = factories.size();
        List allFactories = new ArrayList(hierarchyFactories.size() + index1 + 3);
        allFactories.addAll(factories);
        // Reversing an empty list has no effect; the order only matters if factories are added
        // later.
        Collections.reverse(allFactories);

        List reversedHierarchyFactories = new ArrayList(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);

        i_2 gson = new i_2(excluder, fieldNamingPolicy, instanceCreators, serializeNulls, complexMapKeySerialization,
                generateNonExecutableJson, escapeHtmlChars, prettyPrinting, lenient, serializeSpecialFloatingPointValues,
                longSerializationPolicy, allFactories);
        q5.l_2 platform = q5.l_2.a;


        List converterFactories = new ArrayList();
        List callAdapterFactories = new ArrayList();

        // parse and validate the base URL
        s_2.a_2 urlBuilder = new s_2.a_2();
        s_2 baseUrl = null;
        if (urlBuilder.c(null, BASE_URL) == 1) baseUrl = urlBuilder.a();
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + BASE_URL);
        }
        List<String> pathSegments = baseUrl.f;
        // The base URL must end in "/": its last path segment has to be empty, or relative
        // endpoint paths would resolve against the wrong directory.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
        }


        converterFactories.add(new r5.a_2(gson));
        d5.w_2 callFactory = new d5.w_2(okHttpClient);
        Executor callbackExecutor = platform.b();
        List allCallAdapterFactories = new ArrayList(callAdapterFactories);
        allCallAdapterFactories.add(platform.a(callbackExecutor));
        int i = converterFactories.size();
        List converters = new ArrayList(i + 1);
        // The built-in converter goes first, ahead of Gson, so it gets the first chance at its
        // types.
        converters.add(new q5.a_2());
        converters.addAll(converterFactories);
        List unmodifiableList = Collections.unmodifiableList(converters);
        List unmodifiableList2 = Collections.unmodifiableList(allCallAdapterFactories);
        boolean validateEagerly = false;


        retrofit =  new p_2(callFactory, baseUrl, unmodifiableList, unmodifiableList2, callbackExecutor, validateEagerly);

    }

    public ApiRetrofit getApi() {
        p_2 retrofit = this.retrofit;
        Objects.requireNonNull(retrofit);
        // A proxy can only implement an interface, and extended interfaces are rejected.
        if (!ApiRetrofit.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ApiRetrofit.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // With eager validation, every non-default method is checked up front; here it is false,
        // so methods are checked on first call.
        if (retrofit.f) {
            q5.l_2 platform = q5.l_2.a;
            for (Method method : ApiRetrofit.class.getDeclaredMethods()) {
                if (!platform.d(method)) {
                    retrofit.b(method);
                }
            }
        }
        return (ApiRetrofit) Proxy.newProxyInstance(ApiRetrofit.class.getClassLoader(), new Class[]{ApiRetrofit.class},
                new o_2(retrofit, ApiRetrofit.class));
    }

    /**
     * Synchronized so concurrent first calls cannot build two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (mretro == null) {
            mretro = new RetrofitClient();
        }
        return mretro;
    }
}
