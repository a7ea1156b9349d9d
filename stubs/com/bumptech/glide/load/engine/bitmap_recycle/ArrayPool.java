package com.bumptech.glide.load.engine.bitmap_recycle;

import java.util.ArrayDeque;

/** Stand-in for Glide's byte-array pool: hands out buffers and keeps returned ones. */
public class ArrayPool {
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public synchronized byte[] get(int size) {
        byte[] array = free.poll();
        return array != null && array.length >= size ? array : new byte[size];
    }

    public synchronized void put(byte[] array) {
        free.push(array);
    }
}
