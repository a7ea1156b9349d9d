package androidx.core.app;

import android.app.Activity;

/** Stand-in for the support library's ActivityCompat. */
public class ActivityCompat {
    /** Asks for the permissions; the answer comes to onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
