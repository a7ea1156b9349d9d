package e;

import android.app.ActionBar;

/** Stand-in for the support library's action bar: p sets its title. */
public class a {
    public final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    public void p(CharSequence title) {
        if (bar != null) bar.setTitle(title);
    }
}
