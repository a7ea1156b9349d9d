package e2;

import java.util.ArrayDeque;

/** Stand-in for Glide's byte-array pool: hands out buffers and keeps returned ones. */
public class b_2 {
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public synchronized byte[] a(int size) {
        byte[] array = free.poll();
        return array != null && array.length >= size ? array : new byte[size];
    }

    public synchronized void b(byte[] array) {
        free.push(array);
    }
}
