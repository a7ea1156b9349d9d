package d5;

import java.nio.charset.StandardCharsets;

/** Stand-in for an HTTP response body: its bytes. */
public class f0_2 {
    public final byte[] bytes;

    public f0_2(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
