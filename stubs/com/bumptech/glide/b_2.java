package com.bumptech.glide;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide: one instance with the thread pool that loads images off the main thread.
 */
public class b_2 {
    private static b_2 glide;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    /** The request manager for the context. */
    public static synchronized h_2 d(Context context) {
        if (glide == null) glide = new b_2();
        return new h_2(glide, context.getApplicationContext());
    }
}
