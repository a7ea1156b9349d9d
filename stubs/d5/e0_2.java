package d5;

/** Stand-in for a raw HTTP response: its status code. */
public class e0_2 {
    public final int code;

    public e0_2(int code) {
        this.code = code;
    }

    /** True for 2xx. */
    public boolean f() {
        return code >= 200 && code < 300;
    }
}
