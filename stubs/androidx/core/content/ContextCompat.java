package androidx.core.content;

import android.content.Context;

/** Stand-in for the support library's ContextCompat. */
public class ContextCompat {
    /** The colour resource's value. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
