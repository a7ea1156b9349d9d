package k2;

import e2.b_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Glide's buffered stream: supports mark and reset, with a buffer from the pool. */
public class t_2 extends BufferedInputStream {
    private final b_2 pool;

    public t_2(InputStream in, b_2 pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = pool.a(65536);
    }

    @Override
    public void close() throws IOException {
        pool.b(buf);
        super.close();
    }
}
