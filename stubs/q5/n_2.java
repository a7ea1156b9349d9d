package q5;

import d5.e0_2;

/** Stand-in for Retrofit's response: the raw response a and the converted body b. */
public class n_2<T> {
    public final e0_2 a;
    public final T b;

    public n_2(e0_2 raw, T body) {
        this.a = raw;
        this.b = body;
    }
}
