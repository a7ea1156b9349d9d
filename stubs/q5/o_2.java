package q5;

import d5.e0_2;
import d5.f0_2;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Retrofit's proxy handler: each API call POSTs its named fields as a form to the path
 * relative to the base URL, converts the body and calls back through the call adapter.
 */
public class o_2 implements InvocationHandler {
    public final p_2 retrofit;
    public final Class<?> service;

    public o_2(p_2 retrofit, Class<?> service) {
        this.retrofit = retrofit;
        this.service = service;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        String[] read = retrofit.b(method);
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 1; i < read.length; i++) {
            if (args[i - 1] != null) form.add(read[i], String.valueOf(args[i - 1]));
        }
        Request request = new Request.Builder().url(retrofit.baseUrl.url.resolve(read[0])).post(form.build()).build();
        Type bodyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        b_2 call = new b_2() {
            @Override
            public void t(d callback) {
                b_2 self = this;
                retrofit.callFactory.client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        callback.a(self, e);
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try (response) {
                            f0_2 body = new f0_2(response.body().bytes());
                            Object converted = response.isSuccessful() ? retrofit.c(bodyType, body) : null;
                            callback.b(self, new n_2(new e0_2(response.code()), converted));
                        } catch (Exception e) {
                            callback.a(self, e);
                        }
                    }
                });
            }
        };
        return ((Function<b_2, b_2>) retrofit.callAdapters.get(0)).apply(call);
    }
}
