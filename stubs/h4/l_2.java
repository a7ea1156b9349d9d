package h4;

/** Stand-in for Gson's excluder: c is the default, which excludes nothing beyond Gson's own rules. */
public final class l_2 {
    public static final l_2 c = new l_2();
}
