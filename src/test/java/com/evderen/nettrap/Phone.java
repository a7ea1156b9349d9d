package com.evderen.nettrap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Plays the phone around the app under Robolectric: the Wi-Fi link, and the activity stack that
 * Android would keep (started screens open on top, finished ones close and uncover the one below).
 */
public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Wi-Fi connected to the network, or down when ssid is null. */
    public void wifi(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState state = ssid == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, ssid != null));
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Opens the manifest's launcher, as Android does at the app's start. */
    public Activity launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(next);
        next.setup();
        return settle(0);
    }

    /** Runs the main thread for up to waitMillis, or until a screen opens or closes. */
    public Activity settle(long waitMillis) throws Exception {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return open(next);
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume();
                return settle(0);
            }
            Thread.sleep(waitMillis == 0 ? 0 : 20);
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Runs the main thread until the condition holds, for up to five seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Connects through the start screen's Go to the controller stand-in, and gives home. */
    public home connect() throws Exception {
        wifi("BALER");
        launch().findViewById(R.id.go_butt).performClick();
        return (home) settle(5000);
    }

    /** Stops home's reader and forgets the state that screens share through static fields. */
    public void close() {
        for (ActivityController<? extends Activity> screen : stack) {
            if (screen.get() instanceof home) ((home) screen.get()).loop = true;
        }
        home.toggle_status = 0;
        home.flag = 0;
        home.rota = 0;
        home.RPM_bool = home.bale_full_bool = home.shear_bolt_bool = home.count_bool = home.door_bool = false;
        home.gsm_listners.clear();
        home.conn_change.clear();
        senddata_to.changed = false;
    }

    /** Picks the item of home's popup menu. */
    public static void pick(home screen, int item) {
        byText(screen.getWindow().getDecorView(), "Menu").performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    /** The view that shows the text. */
    public static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** What the screen shows, a line a view. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getLocalClassName() + " ==\n");
        print(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "hint: " + text.getHint();
            out.append(view.getClass().getSimpleName()).append(view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                    .append(": ").append(shown.replace("\n", " | ")).append('\n');
        }
    }
}
