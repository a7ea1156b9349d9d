package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for the support library's base activity: a plain framework Activity whose support
 * action bar hands on to the framework's action bar.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
