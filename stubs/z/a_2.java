package z;

import android.content.Context;

/** Stand-in for the support library's ContextCompat. */
public class a_2 {
    /** The colour resource's value. */
    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
