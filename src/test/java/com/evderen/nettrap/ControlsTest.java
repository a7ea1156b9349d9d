/*
 * Drives the controls and actuator settings screens from a connected home and checks the exact
 * text each action sends to a local BalerController. Before each test, home's start frame X*9142#
 * is awaited and cleared. Each step then uses sent to wait for one expected frame and consume it,
 * so the frames must arrive in the order the test expects. After each test, Phone.close resets the
 * static state that home shares with the screens.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BalerController;

/** Controls and actuator settings, opened from home and sending to the controller stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Phone phone = new Phone();
    private BalerController baler;
    private home main;

    @Before
    public void connect() throws Exception {
        baler = new BalerController(BalerController.PORT);
        main = phone.connect();
        // Discarding the start frame means each later sent check sees only the test's own output.
        Phone.until(() -> baler.received.toString().equals("X*9142#"));
        baler.received.setLength(0);
    }

    @After
    public void close() throws Exception {
        phone.close();
        baler.close();
    }

    /**
     * Waits up to five seconds for the received text to equal the frame exactly, then clears it;
     * extra or missing bytes fail by timeout.
     */
    private void sent(String expected) throws InterruptedException {
        Phone.until(() -> baler.received.toString().equals(expected));
        baler.received.setLength(0);
    }

    private void slide(SeekBar bar, int value) {
        bar.setProgress(value);
        // Setting progress alone is not what the test relies on; it calls onStopTrackingTouch
        // directly, as a finished drag would, to trigger the send.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private int background(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void controlsSendBarValuesCommandsAndResetAndFollowTheMode() throws Exception {
        main.control.performClick();
        controls screen = (controls) phone.settle(0);
        assertEquals(R.drawable.toggle_auto, background(screen.toggleButton));
        slide(screen.seekBar1, 5);
        // Bar 1 set to 5 must produce @510$, and bar 3 set to 7 must produce @517$.
        sent("@510$");
        slide(screen.seekBar3, 7);
        sent("@517$");
        assertEquals(7, controls.share.getInt("progress3", 0));
        screen.tail_op.performClick();
        sent("a");
        screen.tail_close.performClick();
        sent("b");
        screen.netfeed.performClick();
        sent("N");
        screen.reset.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.buttnyes).performClick();
        // Confirming reset sends R followed by the start frame again.
        sent("RX*9142#");
        shadowOf(screen).clickMenuItem(R.id.actuator);
        assertEquals(actuator_settings.class, phone.settle(0).getClass());
        // With toggle_status set to 1 before reopening, controls shows toggle_manual instead of
        // toggle_auto, so its picture follows home's shared mode.
        home.toggle_status = 1;
        main.control.performClick();
        assertEquals(R.drawable.toggle_manual, background(((controls) phone.settle(0)).toggleButton));
    }

    @Test
    public void actuatorSettingsSendTheBarWithValue2AndTheirCommands() throws Exception {
        main.control.performClick();
        phone.settle(0);
        shadowOf(phone.top()).clickMenuItem(R.id.actuator);
        actuator_settings screen = (actuator_settings) phone.settle(0);
        slide(screen.seekBar2, 12);
        sent("@1120$");
        assertEquals(12, controls.share.getInt("progress1", 0));
        screen.Act_fwd.performClick();
        sent("h");
        screen.Act_rev.performClick();
        sent("g");
        Phone.byText(screen.getWindow().getDecorView(), "Home").performClick();
        sent("H");
        screen.close.performClick();
        assertTrue(screen.isFinishing());
    }
}
