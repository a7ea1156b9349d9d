package y;

import android.app.Activity;

/** Stand-in for the support library's ActivityCompat. */
public class a_2 {
    /** Asks for the permissions; the answer comes to onRequestPermissionsResult. */
    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
