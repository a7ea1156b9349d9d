package q5;

/** Stand-in for Retrofit's call: t sends it asynchronously and reports to the callback. */
public interface b_2<T> {
    void t(d<T> callback);
}
