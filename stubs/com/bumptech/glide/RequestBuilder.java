package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide's request: loads the image at the URL given to load off the main thread and
 * sets it on the view on the main thread. A failed load leaves the view as it was.
 */
public class RequestBuilder<T> {
    public final Glide glide;
    public final Context context;
    public Object model;

    public RequestBuilder(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    public void into(ImageView view) {
        String url = String.valueOf(model);
        glide.executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(() ->
                        view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap)));
            } catch (Exception e) {
                System.out.println("image load failed: " + url + " " + e);
            }
        });
    }
}
