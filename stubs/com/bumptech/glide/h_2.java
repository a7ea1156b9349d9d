package com.bumptech.glide;

import android.content.Context;

/** Stand-in for Glide's request manager: the Glide instance and the context. */
public class h_2 {
    public final b_2 a;
    public final Context b;

    public h_2(b_2 glide, Context context) {
        this.a = glide;
        this.b = context;
    }
}
