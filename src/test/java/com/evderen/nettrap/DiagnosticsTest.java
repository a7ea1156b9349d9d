/*
 * Steps through the diagnostics screen opened from home's menu and checks the pass or fail
 * animation each of its five steps shows. Before each test, the BalerController sends M so home
 * enters manual mode, which the menu needs to open diagnostics. The setup also fixes home's static
 * sensor flags, so the expected result of each step is known in advance.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BalerController;

/** Diagnostics, opened from home's menu in manual mode, against the controller stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private final Phone phone = new Phone();
    private BalerController baler;
    private Dignostics screen;

    @Before
    public void open() throws Exception {
        baler = new BalerController(BalerController.PORT);
        home main = phone.connect();
        baler.send("M");
        Phone.until(() -> home.toggle_status == 1);
        // RPM, bale full and door are set; shear bolt and count stay false after Phone.close, and
        // the expected pass and fail list depends on that mix.
        home.RPM_bool = home.bale_full_bool = home.door_bool = true;
        Phone.pick(main, R.id.dignos);
        screen = (Dignostics) phone.settle(0);
    }

    @After
    public void close() throws Exception {
        phone.close();
        baler.close();
    }

    @Test
    public void stepsShowPassOrFailFromTheSensorFlagsAndExitClearsThem() throws Exception {
        screen.check.performClick();
        screen.yes.performClick();
        screen.check.performClick();
        screen.check.performClick();
        assertEquals("Finish", screen.check.getText().toString());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.buttnno).performClick();
        screen.check.performClick();
        // Waiting until the received text ends in BC lets the screen's sends complete before the
        // animations are read.
        Phone.until(() -> baler.received.toString().endsWith("BC"));
        int[] shown = {screen.lottie_0.animation, screen.lottie_1.animation, screen.lottie_2.animation,
                screen.lottie_3.animation, screen.lottie_4.animation};
        // The five expected animations, in step order: pass, fail, pass, fail, pass.
        int[] expected = {R.raw.success, R.raw.failure, R.raw.success, R.raw.failure, R.raw.success};
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(shown));
        assertEquals("Exit", screen.check.getText().toString());
        screen.check.performClick();
        assertTrue(screen.isFinishing());
        // Exit clears home's three sensor flags, so a later run starts again from false.
        assertFalse(home.RPM_bool || home.bale_full_bool || home.door_bool);
    }

    @Test
    public void shearBoltNoInvertsTheReadingAndDoorYesMovesOn() throws Exception {
        // With the flag set to true, answering no on this step still shows failure, so the answer
        // inverts the reading.
        home.shear_bolt_bool = true;
        screen.check.performClick();
        screen.no.performClick();
        assertEquals(R.raw.failure, screen.lottie_1.animation);
        screen.check.performClick();
        screen.check.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.buttnyes).performClick();
        // Answering yes at the door dialog ends the run: item_count reaches 5 and the button reads
        // Exit.
        assertEquals(5, screen.item_count);
        assertEquals("Exit", screen.check.getText().toString());
    }
}
