/*
 * Checks how the GSM test screen renders the modem block that home reads from a local
 * BalerController. After the screen opens, the app's request ending in Z is awaited. The tests
 * then reply with a block between < and > that holds AT results followed by GPRMC data or an error
 * text. The last test calls the first entry of home.gsm_listners directly to check each lookup
 * table.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BalerController;

/** The GSM test, opened from home's menu; home reads the modem block from the controller stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GsmTest {
    /**
     * Shared AT results: SIM ready, signal 23, network and data registration 0,1, and the quoted
     * operator; each test appends its own GPS part.
     */
    private static final String RESULTS = "+CPIN: READY;+CSQ: 23,99+CREG: 0,1+CGREG: 0,1+COPS: 0,0,\"AIRTEL\"";
    private final Phone phone = new Phone();
    private BalerController baler;
    private GSM_test screen;

    @Before
    public void open() throws Exception {
        baler = new BalerController(BalerController.PORT);
        Phone.pick(phone.connect(), R.id.gsm_test);
        screen = (GSM_test) phone.settle(0);
        // Every test sends its block only after the app's request ending in Z has arrived.
        Phone.until(() -> baler.received.toString().endsWith("Z"));
    }

    @After
    public void close() throws Exception {
        phone.close();
        baler.close();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void modemBlockFillsEveryRow() throws Exception {
        baler.send("<" + RESULTS + "GPRMC,123519.00,A,4807.038,N,01131.000,E>");
        // The test waits for the location row and then reads the other rows, relying on all of
        // them being filled by then.
        Phone.until(() -> text(screen.locaction_status).length() > 0);
        assertEquals("READY", text(screen.sim_stst));
        assertEquals("Excellent", text(screen.signal));
        assertEquals("Registered, Home Network", text(screen.network));
        assertEquals("Registered, Home Network", text(screen.internet));
        assertEquals("AIRTEL", text(screen.operator));
        // The GPRMC time 123519.00 is shown as 12:35:19: hours, minutes and seconds split by
        // colons, with the fraction dropped.
        assertEquals("12:35:19", text(screen.status_utc));
        // Latitude and longitude keep their raw text, with the hemisphere letter after a comma.
        assertEquals("Latitude :4807.038,N \nLongitude :01131.000,E", text(screen.locaction_status));
        assertFalse(screen.dialog.isShowing());
        // A second block replaces the shown location, here with south and west hemispheres.
        baler.send("<" + RESULTS + "GPRMC,123519.00,A,3352.000,S,15112.000,W>");
        Phone.until(() -> text(screen.locaction_status).equals("Latitude :3352.000,S \nLongitude :15112.000,W"));
    }

    @Test
    public void blockWithoutFixReportsNoTimeAndNoLocation() throws Exception {
        // An error text in place of the GPRMC data still fills the modem rows but shows N/A for
        // both time and location.
        baler.send("<" + RESULTS + "GPS ERROR: no fix>");
        Phone.until(() -> text(screen.locaction_status).length() > 0);
        assertEquals("AIRTEL", text(screen.operator));
        assertEquals("N/A", text(screen.status_utc));
        assertEquals("N/A", text(screen.locaction_status));
    }

    @Test
    public void blockWithoutResultsShowsTheFailureAndTheCloseButton() throws Exception {
        // A block without AT results shows the failure text and reveals the close button, which
        // finishes the screen.
        baler.send("<ERROR>");
        Phone.until(() -> screen.buttn_close.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong! Check IOT module", text(screen.textView_popupstatus));
        assertTrue(screen.dialog.isShowing());
        screen.buttn_close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signalRegistrationAndSimTables() {
        GSM_listner results = home.gsm_listners.get(0);
        // Signal bands as checked at their edges: 20 is Excellent, 15 to 19 Good, 10 to 14 Better,
        // 2 to 9 Marginal, and 1, 99 or a non-number is Error.
        String[][] signals = {{"20", "Excellent"}, {"19", "Good"}, {"15", "Good"}, {"14", "Better"}, {"10", "Better"},
                {"9", "Marginal"}, {"2", "Marginal"}, {"1", "Error"}, {"99", "Error"}, {"--", "Error"}};
        for (String[] signal : signals) {
            results.signal_strength_completed(new StringBuilder(signal[0]));
            assertEquals(signal[0], signal[1], text(screen.signal));
        }
        // Network and data registration share one table: codes 1 to 5 map to names, while 0 and an
        // empty value give Error.
        String[][] codes = {{"1", "Registered, Home Network"}, {"2", "Not Registered"}, {"3", "Registration Denied"},
                {"4", "Unknown"}, {"5", "Registered Roaming"}, {"0", "Error"}, {"", "Error"}};
        for (String[] code : codes) {
            results.network_status_completed(new StringBuilder(code[0]));
            results.internet_registration_completed(new StringBuilder(code[0]));
            assertEquals(code[1], text(screen.network));
            assertEquals(code[1], text(screen.internet));
        }
        // A ready status is shown trimmed, SIM PIN shows Not Ready, and an empty operator name
        // shows Not Found.
        results.sim_status_completed(new StringBuilder(" Ready "));
        assertEquals("Ready", text(screen.sim_stst));
        results.sim_status_completed(new StringBuilder("SIM PIN"));
        assertEquals("Not Ready", text(screen.sim_stst));
        results.operator_name_completed(new StringBuilder());
        assertEquals("Not Found", text(screen.operator));
    }
}
