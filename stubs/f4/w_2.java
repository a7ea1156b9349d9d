package f4;

import com.google.gson.LongSerializationPolicy;

/** Stand-in for Gson's long serialization policy. */
public enum w_2 {
    DEFAULT(LongSerializationPolicy.DEFAULT);

    public final LongSerializationPolicy policy;

    w_2(LongSerializationPolicy policy) {
        this.policy = policy;
    }
}
