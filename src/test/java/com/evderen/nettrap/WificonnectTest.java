package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WificonnectTest {
    @Test
    public void launcherShowsTheConnectedSsidAndActivatesGo() throws Exception {
        Phone phone = new Phone();
        phone.wifi("BALER1");
        wificonnect screen = (wificonnect) phone.open(phone.app.getPackageManager().getLaunchIntentForPackage(phone.app.getPackageName()));
        assertEquals("\"BALER1\"", ((EditText) screen.findViewById(R.id.editText)).getText().toString());
        assertEquals(screen.getColor(R.color.button_text_active), screen.go.getCurrentTextColor());
    }
}
