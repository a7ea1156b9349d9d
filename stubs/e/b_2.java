package e;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for the support library's drawer toggle: keeps the action bar's home indicator in step
 * with the drawer.
 */
public class b_2 implements DrawerLayout.d {
    public final Delegate a;
    public final DrawerLayout b;
    public g.d c;
    public int d;
    public int e;
    public boolean f;

    public b_2(Activity activity, DrawerLayout drawerLayout, int openDesc, int closeDesc) {
        this.a = new Delegate(activity);
        this.b = drawerLayout;
        this.c = new g.d();
        this.e = openDesc;
        this.d = closeDesc;
    }

    public void e(float position) {
        c.setProgress(position);
    }

    @Override
    public void a(View drawerView, boolean opened) {
        e(opened ? 1.0F : 0.0F);
        a.b(c, opened ? e : d);
    }

    /** The toggle's delegate: the activity's action bar. */
    public static class Delegate {
        public final Activity activity;

        public Delegate(Activity activity) {
            this.activity = activity;
        }

        public boolean d() {
            ActionBar bar = activity.getActionBar();
            return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        public void b(Drawable indicator, int description) {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setHomeAsUpIndicator(indicator);
                bar.setHomeActionContentDescription(description);
            }
        }
    }
}
