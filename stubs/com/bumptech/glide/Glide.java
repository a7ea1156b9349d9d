package com.bumptech.glide;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide: one instance with the thread pool that loads images off the main thread.
 */
public class Glide {
    private static Glide glide;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    /** The request manager for the context. */
    public static synchronized RequestManager with(Context context) {
        if (glide == null) glide = new Glide();
        return new RequestManager(glide, context.getApplicationContext());
    }
}
