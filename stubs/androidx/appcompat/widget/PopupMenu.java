package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

/** Stand-in for the support library's popup menu: the framework's PopupMenu. */
public class PopupMenu extends android.widget.PopupMenu {
    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    /** Told which item was picked. */
    public interface OnMenuItemClickListener extends android.widget.PopupMenu.OnMenuItemClickListener {
    }
}
