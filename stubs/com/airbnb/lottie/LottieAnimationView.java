package com.airbnb.lottie;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Lottie animation view, a renderer: it shows the raw resource as a still
 * picture.
 */
public class LottieAnimationView extends ImageView {
    public int animation;
    public boolean loop;
    public boolean playing;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int raw) {
        animation = raw;
        setImageBitmap(BitmapFactory.decodeStream(getResources().openRawResource(raw)));
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void playAnimation() {
        playing = true;
        invalidate();
    }
}
