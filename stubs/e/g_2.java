package e;

import android.app.Activity;

/**
 * Stand-in for the support library's base activity: a plain framework Activity whose support
 * action bar hands on to the framework's action bar.
 */
public class g_2 extends Activity {

    public a getSupportActionBar() {
        return new a(getActionBar());
    }
}
