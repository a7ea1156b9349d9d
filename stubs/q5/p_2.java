package q5;

import d5.f0_2;
import d5.s_2;
import d5.w_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import s5.o_2;
import s5.t_2;

/** Stand-in for Retrofit: the client, base URL, converters and call adapters of an API. */
public class p_2 {
    public final w_2 callFactory;
    public final s_2 baseUrl;
    public final List<?> converters;
    public final List<?> callAdapters;
    public final Executor callbackExecutor;
    public final boolean f;
    private final Map<Method, String[]> methods = new ConcurrentHashMap<>();

    public p_2(w_2 callFactory, s_2 baseUrl, List<?> converters, List<?> callAdapters, Executor callbackExecutor,
               boolean validateEagerly) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converters = converters;
        this.callAdapters = callAdapters;
        this.callbackExecutor = callbackExecutor;
        this.f = validateEagerly;
    }

    /** Reads one API method: its POST path, then the field name of each argument. */
    public String[] b(Method method) {
        return methods.computeIfAbsent(method, m -> {
            o_2 post = m.getAnnotation(o_2.class);
            if (post == null) throw new IllegalArgumentException("No POST path on " + m.getName());
            Annotation[][] parameters = m.getParameterAnnotations();
            String[] read = new String[parameters.length + 1];
            read[0] = post.value();
            for (int i = 0; i < parameters.length; i++) {
                for (Annotation annotation : parameters[i]) {
                    if (annotation instanceof t_2) read[i + 1] = ((t_2) annotation).value();
                }
                if (read[i + 1] == null) throw new IllegalArgumentException("No field name for argument " + i + " of " + m.getName());
            }
            return read;
        });
    }

    /** The body as the type, by the first converter that takes it. */
    public Object c(Type type, f0_2 body) throws java.io.IOException {
        for (Object converter : converters) {
            Object converted = ((f_2) converter).a(type, body);
            if (converted != null) return converted;
        }
        throw new IllegalArgumentException("No converter for " + type);
    }
}
