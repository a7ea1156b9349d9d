/*
 * Sets the framework action bar's home indicator and description only at fully open or closed,
 * whereas the library's toggle also follows the drawer's slide in between.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for the support library's drawer toggle: keeps the action bar's home indicator in step
 * with the drawer.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final Activity activity;
    public final DrawerLayout drawerLayout;
    public final DrawerArrowDrawable slider = new DrawerArrowDrawable();
    public final int openDrawerContentDescRes;
    public final int closeDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
                                 int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    /** Sets the indicator and its description from the start drawer's state. */
    public void syncState() {
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        show(drawer != null && drawerLayout.isDrawerOpen(drawer));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        show(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        show(false);
    }

    private void show(boolean open) {
        slider.setProgress(open ? 1.0F : 0.0F);
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(slider);
            bar.setHomeActionContentDescription(open ? openDrawerContentDescRes : closeDrawerContentDescRes);
        }
    }
}
