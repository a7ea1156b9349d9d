package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the support library's popup menu: hands on to the framework's PopupMenu and reports
 * the picked item to the listener d.
 */
public class u0_2 {
    public final PopupMenu popup;
    public final Menu b;
    public final c_2 c;
    public a_2 d;

    public u0_2(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
        b = popup.getMenu();
        c = new c_2(anchor);
        popup.setOnMenuItemClickListener(item -> d != null && d.onMenuItemClick(item));
    }

    /** Told which item was picked. */
    public interface a_2 {
        boolean onMenuItemClick(MenuItem item);
    }

    /** The popup's helper: f shows it, and is false without an anchor. */
    public class c_2 {
        public final View anchor;

        public c_2(View anchor) {
            this.anchor = anchor;
        }

        public boolean f() {
            if (anchor == null) return false;
            popup.show();
            return true;
        }
    }
}
