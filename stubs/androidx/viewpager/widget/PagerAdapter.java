package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's PagerAdapter: the base a pager asks for its pages. */
public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object obj);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object obj);

    public int getItemPosition(Object obj) {
        return POSITION_UNCHANGED;
    }
}
