/*
 * Robolectric tests of how the launcher screen reacts to the current Wi-Fi: showing its SSID with
 * an active go button, doing nothing on go with Wi-Fi down, and moving to home at start when the
 * saved connection_ssid matches.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BalerController;

@RunWith(RobolectricTestRunner.class)
public class WificonnectTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void launcherShowsTheConnectedSsidAndActivatesGo() throws Exception {
        phone.wifi("BALER1");
        wificonnect screen = (wificonnect) phone.launch();
        assertEquals("\"BALER1\"", ((EditText) screen.findViewById(R.id.editText)).getText().toString());
        assertEquals(screen.getColor(R.color.button_text_active), screen.go.getCurrentTextColor());
    }

    @Test
    public void goWithWifiDownDoesNothing() throws Exception {
        phone.wifi(null);
        wificonnect screen = (wificonnect) phone.launch();
        screen.go.performClick();
        // With no Wi-Fi the go click must leave the same screen after 500 ms and save no
        // connection_ssid.
        assertSame(screen, phone.settle(500));
        assertEquals("", wificonnect.prefs.getString("connection_ssid", ""));
    }

    @Test
    public void savedSsidOfTheCurrentWifiConnectsAtStartWithoutGo() throws Exception {
        try (BalerController baler = new BalerController(BalerController.PORT)) {
            phone.wifi("BALER");
            PreferenceManager.getDefaultSharedPreferences(phone.app).edit().putString("connection_ssid", "BALER").apply();
            phone.launch();
            // Within 5000 ms of launch the saved SSID alone must bring up home; the phone closes
            // before the controller.
            assertEquals(home.class, phone.settle(5000).getClass());
            phone.close();
        }
    }
}
