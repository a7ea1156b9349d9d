package q5;

/** Stand-in for Retrofit's callback: b gets a response, a a failure. */
public interface d<T> {
    void b(b_2<T> call, n_2<T> response);

    void a(b_2<T> call, Throwable t);
}
