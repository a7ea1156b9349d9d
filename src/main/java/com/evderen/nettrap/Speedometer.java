/*
 * Drives a dial of two image views: a background re-inflated with a different theme at each step,
 * and a needle rotated in proportion to the step. setposition maps a value onto steps 0 to 14 and
 * schedules a timer task that moves old_percentage one step per run toward that target, calling
 * animate for each step. When the target step is drawn, the task cancels itself and calls every
 * registered listener. The counters and the task are static, so all instances share one animation.
 */
package com.evderen.nettrap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Speedometer {

    public Context ctx;
    public Activity activity;
    public boolean finished = false;
    public int Stylefile;
    public int drawable_file;
    public int MinValue;
    public int MaxValue;
    public List<Speedmeterlistner> speedmeterlistners;
    public boolean meter_fullloaded = false;
    public ImageView Animview, needleimg;
    public Drawable drawable;
    public ContextThemeWrapper wrapperd;

    /**
     * old_percentage is the step last drawn and position_percent is the target; both start at 0.
     */
    public static int old_percentage, position_percent;

    /**
     * One timer thread for every dial, and the animation it runs. A new setposition cancels the
     * animation still running, so only one task moves the step counters.
     */
    public static final Timer timer = new Timer(true);
    public static TimerTask task;


    public Speedometer(final Context ctx, Activity activity, int style, int drawable,
                       final int MinValue, final int MaxValue, final ImageView Animview, final ImageView needleimg) {

        this.ctx = ctx;
        this.activity = activity;
        this.Stylefile = style;
        this.drawable_file = drawable;
        this.MinValue = MinValue;
        this.MaxValue = MaxValue;
        this.Animview = Animview;
        this.needleimg = needleimg;
        this.speedmeterlistners = new ArrayList<>();

        wrapperd = new ContextThemeWrapper(ctx, style);

        this.drawable = ResourcesCompat.getDrawable(ctx.getResources(), drawable, wrapperd.getTheme());

        Animview.setImageDrawable(this.drawable);
        needleimg.setRotation(0);

    }

    /**
     * Called from the timer thread, so the view changes are posted to the UI thread. If R.style
     * has no field named name, the stack trace is printed and the old image stays, but the needle
     * still turns to percent times about 12.86 degrees, so step 7 gives about 90.
     */
    public void animate(final String name, final int percent) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int styleID = ((R.style.class).getDeclaredField(name).getInt(null));
                    Drawable drawable = ResourcesCompat.getDrawable(ctx.getResources(), drawable_file, setwraper(styleID).getTheme());

                    Animview.setImageDrawable(drawable);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                }
                // 14 steps spread the needle over 180 degrees
                needleimg.setRotation((float) 12.85714 * percent);
            }
        });

    }

    /**
     * Returns -1 on any failure; for a static field getInt ignores its object argument.
     */
    public static int getResId(String variableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    public void setposition(int Speedvalue) {

        System.out.println("progress is" + Speedvalue);
        // Speedvalue 50 with MaxValue 100 gives 700 / 100 = 7. Values above MaxValue are cut to
        // 14, and a MaxValue of 0 throws ArithmeticException.
        position_percent = (Speedvalue * 14) / MaxValue;
        if (position_percent > 14) {
            position_percent = 14;
        }
        // The new task continues from wherever the cancelled one left old_percentage.
        if (task != null) task.cancel();

        // The first run is immediate and the period is 40 ms, one step per run, so a full sweep
        // from 0 to 14 ends after about 560 ms.
        timer.schedule(task = new TimerTask() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                String name;
                System.out.println("percent is " + position_percent);

                // Going down from 9 to target 7, it draws back_color_10, 9 and 8 and stops with
                // old_percentage at 6, one below the target.
                if (position_percent < old_percentage) {
                    System.out.println("updated_backword_count...." + old_percentage);
                    name = "back_color_" + (old_percentage + 1);
                    System.out.println(name);

                    animate(name, old_percentage);

                    old_percentage--;
                    if (old_percentage == position_percent - 1) {
                        // Listeners are called on the timer thread, not the UI thread.
                        cancel();
                        for (Speedmeterlistner speedmeterlistner : speedmeterlistners)
                            speedmeterlistner.isfinishedanimation();
                    }
                } else {
                    // Going up from 3 to target 5, it draws Update_color_3, 4 and 5 and stops with
                    // old_percentage at 5. A start equal to the target draws once and stops.
                    if (old_percentage <= position_percent) {
                        System.out.println("updated_forword_count...." + old_percentage);
                        name = "Update_color_" + (old_percentage);
                        System.out.println(name);
                        animate(name, old_percentage);
                        if (old_percentage == position_percent) {
                            cancel();
                            for (Speedmeterlistner speedmeterlistner : speedmeterlistners)
                                speedmeterlistner.isfinishedanimation();
                        } else old_percentage++;
                    }
                }
            }
        }, 0, 40);

    }

    public ContextThemeWrapper setwraper(int themeresource) {
        wrapperd = new ContextThemeWrapper(ctx, themeresource);
        return wrapperd;

    }

    public void speedaddlistner(Speedmeterlistner speedmeterlistner) {
        speedmeterlistners.add(speedmeterlistner);
    }


}
