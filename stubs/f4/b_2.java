package f4;

import com.google.gson.FieldNamingPolicy;

/** Stand-in for Gson's field naming policy. */
public enum b_2 {
    IDENTITY(FieldNamingPolicy.IDENTITY);

    public final FieldNamingPolicy policy;

    b_2(FieldNamingPolicy policy) {
        this.policy = policy;
    }
}
