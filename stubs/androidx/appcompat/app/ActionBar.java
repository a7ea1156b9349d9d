package androidx.appcompat.app;

/** Stand-in for the support library's action bar: hands the title on to the framework's. */
public class ActionBar {
    public final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        if (bar != null) bar.setTitle(title);
    }
}
