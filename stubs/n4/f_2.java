package n4;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an HTTP client builder: its timeouts in ms and its interceptors. */
public class f_2 {
    public int t;
    public int u;
    public final List<Object> f = new ArrayList<>();
}
