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
 * Stand-in for Glide's request: loads the image at the URL F off the main thread and sets it on
 * the view on the main thread. A failed load leaves the view as it was.
 */
public class g_2<T> {
    public final b_2 glide;
    public final h_2 requestManager;
    public final Class<T> transcodeClass;
    public final Context context;
    public Object F;
    public boolean H;

    public g_2(b_2 glide, h_2 requestManager, Class<T> transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    public void u(ImageView view) {
        if (!H) return;
        String url = String.valueOf(F);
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
