package android.support.v4.media;

import android.content.Context;

/** Stand-in for the support library's colour helper. */
public class a_2 {
    /** The colour resource's value. */
    public static int s(Context context, int id) {
        return context.getColor(id);
    }
}
