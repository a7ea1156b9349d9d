package h1;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's ResourcesCompat. */
public class i_2 {
    /** The drawable under the theme. */
    public static Drawable a(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
