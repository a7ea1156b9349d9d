/*
 * Exercises home after a real connect through the start screen's Go button to a local
 * BalerController. Frames sent from the controller are awaited until the views show their effect.
 * The frame tests cover counts, RPM and one-letter state codes. Other tests cover logout, back,
 * Wi-Fi loss, the menu and the popup icon, checking saved database rows, the shared socket,
 * preferences and the next started activity. Phone.close stops home's reader after each test and
 * resets the static fields that home shares with other screens.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BalerController;

/** What home does, with the app connected on Go to the controller stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Phone phone = new Phone();
    private BalerController baler;
    private home screen;

    @Before
    public void connect() throws Exception {
        baler = new BalerController(BalerController.PORT);
        screen = phone.connect();
    }

    @After
    public void close() throws Exception {
        phone.close();
        baler.close();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int picture(int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends a frame and blocks until the given view shows the expected text, so the assertions
     * after it run once the frame has reached the screen.
     */
    private void send(String frame, int view, String shown) throws Exception {
        baler.send(frame);
        Phone.until(() -> text(view).equals(shown));
    }

    /**
     * Opens a fresh DatabaseHandler on home's context and counts every logged row.
     */
    private int rows() {
        return new DatabaseHandler(screen).getAlldata().getCount();
    }

    @Test
    public void goConnectsAndHomeAsksTheBalerToStart() throws Exception {
        Phone.until(() -> baler.received.toString().equals("X*9142#"));
        // The SSID is saved in the quoted form that the Wi-Fi info reports for the BALER network
        // set by Phone.wifi.
        assertEquals("\"BALER\"", PreferenceManager.getDefaultSharedPreferences(screen).getString("connection_ssid", ""));
    }

    @Test
    public void countFrameFillsTheCountsAndShowsThePopupIconAfterBE() throws Exception {
        // Count frame as tested: total in square brackets, time operated between the dash and ?, a
        // code in braces, and the current count in parentheses; code bf shows the popup icon.
        send("[12]-3.5?{bf}(4)", R.id.currentbalecount, "4");
        assertEquals("12", text(R.id.totalbale));
        assertEquals("3.5", text(R.id.timeoperated));
        assertEquals(View.VISIBLE, screen.popup_img_icon.getVisibility());
        // BE hides the icon, and a later AZ does not bring it back.
        send("[13]-3.6?{BE}(5)", R.id.currentbalecount, "5");
        assertEquals(View.GONE, screen.popup_img_icon.getVisibility());
        send("[14]-3.7?{AZ}(6)", R.id.currentbalecount, "6");
        assertEquals(View.GONE, screen.popup_img_icon.getVisibility());
    }

    @Test
    public void rpmFrameSetsTheTextTurnsTheNeedleAndSwitchesThePicture() throws Exception {
        send("@125$", R.id.rpm, "125 RPM");
        // At 125 RPM the needle settles at 7 steps of 12.85714 degrees, which is 90 degrees; the
        // wait covers the dial's step animation.
        Phone.until(() -> Math.abs(screen.needle_img.getRotation() - 12.85714f * 7) < 0.01);
        assertEquals(R.drawable.baleject, picture(R.id.balestatus));
        assertTrue(home.RPM_bool);
        // A zero RPM frame switches the status picture to pto_off.
        send("@0$", R.id.rpm, "0 RPM");
        assertEquals(R.drawable.pto_off, picture(R.id.balestatus));
    }

    @Test
    public void stateCodesShowTheirPicturesAndSetModeAndSensorFlags() throws Exception {
        // Each letter is paired with its status picture; the loop waits for each picture before
        // sending the next letter.
        int[][] states = {{'X', R.drawable.net_cutting}, {'B', R.drawable.sbbolt}, {'R', R.drawable.ropewinding},
                {'F', R.drawable.gifful}, {'C', R.drawable.baler_eject_anim}, {'Z', R.drawable.ropebreak},
                {'E', R.drawable.error_actuator1}};
        for (int[] state : states) {
            baler.send(String.valueOf((char) state[0]));
            Phone.until(() -> picture(R.id.balestatus) == state[1]);
        }
        // After D and M, the door flag is set and the mode is manual; by then the shear bolt,
        // count and bale-full flags are set as well.
        baler.send("DM");
        Phone.until(() -> home.door_bool && home.toggle_status == 1);
        assertTrue(home.shear_bolt_bool && home.count_bool && home.bale_full_bool);
        // A returns toggle_status to 0, the mode in which controls shows toggle_auto.
        baler.send("A");
        Phone.until(() -> home.toggle_status == 0);
    }

    @Test
    public void logoutSavesARowClosesTheSocketAndForgetsTheSsid() throws Exception {
        send("[12]-3.5?{BF}(4)", R.id.currentbalecount, "4");
        // Logout must save one row, close the shared socket, blank the saved SSID and finish home.
        screen.findViewById(R.id.textlogout).performClick();
        assertEquals(1, rows());
        assertTrue(socketconnection.client.isClosed());
        assertEquals("", wificonnect.prefs.getString("connection_ssid", null));
        assertTrue(screen.isFinishing());
        // After two seconds of main-thread time, no runner callback may remain queued on home's
        // static handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(home.handle.hasCallbacks(home.runner));
    }

    @Test
    public void readerStopsWhenTheControllerClosesTheConnection() throws Exception {
        // A frame without its closing $ stays in the read buffer ab.
        baler.send("@12");
        Phone.until(() -> screen.ab.toString().equals("@12"));
        baler.close();
        // After the controller closes, ab keeps its 3 characters, showing the reader stopped
        // instead of adding more.
        Thread.sleep(300);
        assertEquals(3, screen.ab.length());
    }

    @Test
    public void backSavesARowAndMovesTheAppToTheBackground() {
        // Back is consumed (onKeyDown returns true), saves a row and moves the task to the
        // background.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, rows());
        assertTrue(shadowOf(screen).isTaskMovedToBack());
    }

    @Test
    public void wifiLostSavesOneRowAndClosesEveryScreen() throws Exception {
        // The one-element array lets the lambda record the value that the connection listener
        // receives.
        boolean[] told = {false};
        home.connectionListner(lost -> told[0] = lost);
        // Dropping Wi-Fi must, within three seconds, save exactly one row, pass true to the
        // listener, finish home and close the socket.
        phone.wifi(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, rows());
        assertTrue(told[0] && screen.isFinishing() && socketconnection.client.isClosed());
    }

    @Test
    public void menuGatesShutdownAndDiagnosticsOnManualModeAndOpensTheOtherScreens() throws Exception {
        // In automatic mode, shutdown only shows a toast and diagnostics starts nothing.
        Phone.pick(screen, R.id.shutdown);
        assertEquals("Set baler in manual Mode", ShadowToast.getTextOfLatestToast());
        Phone.pick(screen, R.id.dignos);
        assertNull(shadowOf(phone.app).getNextStartedActivity());
        baler.send("M");
        Phone.until(() -> home.toggle_status == 1);
        Phone.pick(screen, R.id.shutdown);
        // In manual mode, shutdown sends X*5065# followed by CR LF.
        Phone.until(() -> baler.received.toString().endsWith("X*5065#\r\n"));
        home.count_bool = true;
        // Diagnostics receives home's sensor flags as extras: count_check is true here and
        // rpm_check is false.
        Phone.pick(screen, R.id.dignos);
        Intent diagnostics = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(Dignostics.class.getName(), diagnostics.getComponent().getClassName());
        assertTrue(diagnostics.getBooleanExtra("count_check", false));
        assertFalse(diagnostics.getBooleanExtra("rpm_check", true));
        // The remaining items each start their own screen, checked pairwise against the class
        // array.
        int[] items = {R.id.prev_trips, R.id.wificonnectr, R.id.speedcounter, R.id.gsm_test};
        Class<?>[] screens = {report_2.class, wificonnect.class, truck_speed.class, GSM_test.class};
        for (int i = 0; i < items.length; i++) {
            Phone.pick(screen, items[i]);
            assertEquals(screens[i].getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void popupIconShowsInstructionsWhoseNextOpensDiagnosticsInManualModeOnly() throws Exception {
        send("[12]-3.5?{BF}(4)", R.id.currentbalecount, "4");
        screen.popup_img_icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.butt_next).performClick();
        // In automatic mode, Next on the instruction dialog starts nothing; once toggle_status is
        // 1, the same button opens diagnostics.
        assertNull(shadowOf(phone.app).getNextStartedActivity());
        home.toggle_status = 1;
        screen.popup_img_icon.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.butt_next).performClick();
        assertEquals(Dignostics.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void controlsButtonOpensControls() {
        screen.control.performClick();
        assertEquals(controls.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }
}
