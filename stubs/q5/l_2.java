package q5;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.function.Function;

/** Stand-in for Retrofit's Android platform: callbacks go to the main thread. */
public class l_2 {
    public static final l_2 a = new l_2();

    /** The main-thread executor. */
    public Executor b() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    /** The default call adapter: the call's callbacks run on the executor. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Function<b_2, b_2> a(Executor callbackExecutor) {
        return delegate -> new b_2() {
            @Override
            public void t(d callback) {
                b_2 call = this;
                delegate.t(new d() {
                    @Override
                    public void b(b_2 c, n_2 response) {
                        callbackExecutor.execute(() -> callback.b(call, response));
                    }

                    @Override
                    public void a(b_2 c, Throwable t) {
                        callbackExecutor.execute(() -> callback.a(call, t));
                    }
                });
            }
        };
    }

    /** Whether the method is a default method, which the proxy does not serve. */
    public boolean d(Method method) {
        return method.isDefault();
    }
}
