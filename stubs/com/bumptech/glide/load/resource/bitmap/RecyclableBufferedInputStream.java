package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Glide's buffered stream: supports mark and reset, with a buffer from the pool. */
public class RecyclableBufferedInputStream extends BufferedInputStream {
    private final ArrayPool byteArrayPool;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool byteArrayPool) {
        super(in, 1);
        this.byteArrayPool = byteArrayPool;
        this.buf = byteArrayPool.get(65536);
    }

    @Override
    public void close() throws IOException {
        byteArrayPool.put(buf);
        super.close();
    }
}
