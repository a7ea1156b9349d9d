package com.evderen.nettrap;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does: Wi-Fi is connected to nettrap.ssid, the manifest's launcher
 * opens and its screen is printed; then each view id of nettrap.press is clicked in turn, and the
 * screen shown nettrap.wait ms (3000) after it is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        phone.wifi(System.getProperty("nettrap.ssid", "NETTRAP"));
        Activity shown = phone.launch();
        System.out.print(Phone.screen(shown));
        for (String id : System.getProperty("nettrap.press", "").split(",")) {
            if (id.isEmpty()) continue;
            shown.findViewById(shown.getResources().getIdentifier(id, "id", shown.getPackageName())).performClick();
            long end = System.currentTimeMillis() + Long.getLong("nettrap.wait", 3000);
            while (System.currentTimeMillis() < end) shown = phone.settle(end - System.currentTimeMillis());
            System.out.print(Phone.screen(shown));
        }
    }
}
