package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for Glide's request manager: the Glide instance and the context. */
public class RequestManager {
    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** A request for the image at the URL, as a Drawable. */
    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(glide, context).load(url);
    }
}
