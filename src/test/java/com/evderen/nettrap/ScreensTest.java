/*
 * Robolectric tests that drive the launcher wificonnect screen and the report_2, truck_speed,
 * manuel_pages and home screens through a Phone helper. The Locality shadow answers every
 * getFromLocation lookup with Konya, so a simulated fix always resolves to that town. Rows go in
 * through DatabaseHandler before a screen opens, and some checks read static fields of wificonnect
 * and locationfetcher.
 */
package com.evderen.nettrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;

import standin.BalerController;

/** The screens that need no baler: start screen's Wi-Fi, log, drawer and location, and the others. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.Locality.class)
public class ScreensTest {
    /**
     * Each test gets its own Phone, since JUnit builds a fresh instance per test, and close
     * releases it afterwards.
     */
    private final Phone phone = new Phone();

    /** Geocoder on this machine: every place is in Konya. */
    @Implements(Geocoder.class)
    public static class Locality {
        /**
         * Ignores the coordinates and max and returns one address whose locality is Konya; the
         * location test waits for that name in the locationname preference.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.ROOT);
            address.setLocality("Konya");
            return Collections.singletonList(address);
        }
    }

    @After
    public void close() {
        phone.close();
    }

    /**
     * Builds a GPS fix at latitude 37.87 and longitude 32.48, the values logged rows carry; speed
     * is in metres per second, so 25 gives 25 × 3.6 = 90 km/h on the truck screen.
     */
    private static Location fix(float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.87);
        location.setLongitude(32.48);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void gps(float speed) {
        LocationManager gps = (LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix(speed));
    }

    /**
     * Stores one row with count 12, current bale 4, time 3.5 and baler BF; the log dialog shows it
     * with upload status pending.
     */
    private void logged(String date) {
        new DatabaseHandler(phone.app).insertdata(date, "12", "Konya", "32.48", "37.87", "4", "3.5", "BF");
    }

    @Test
    public void wifiToggleScansAndTurnsWifiOnOrOff() throws Exception {
        wificonnect screen = (wificonnect) phone.launch();
        screen.wifi.performClick();
        assertEquals("Scanning", screen.wifistatus.getText().toString());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(phone.app).getNextStartedActivity().getAction());
        assertTrue(screen.wifiManager.isWifiEnabled());
        screen.wifi.performClick();
        assertEquals("Switch On wifi to see Avilable Devices", screen.wifistatus.getText().toString());
        assertFalse(screen.wifiManager.isWifiEnabled());
    }

    @Test
    public void scanResultsFillTheList() throws Exception {
        wificonnect screen = (wificonnect) phone.launch();
        // Results keep the order given, so BALER2 sits at list position 1; the receiver fills its
        // adapter only after the scan-results broadcast, which is why the check waits on the
        // count.
        shadowOf(screen.wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("BALER1", "b1", "", -40, 2412), ShadowScanResult.newInstance("BALER2", "b2", "", -60, 2437)));
        phone.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Phone.until(() -> screen.receiverWifi.wifiDeviceList.getCount() == 2);
        assertEquals("BALER2", ((ListView) screen.findViewById(R.id.wifilist)).getItemAtPosition(1));
    }

    @Test
    public void dataLogShowsEveryRowOrNoData() throws Exception {
        wificonnect screen = (wificonnect) phone.launch();
        screen.log.performClick();
        // With the table empty the dialog says no data; after one row it lists each field, ending
        // in a blank line.
        assertEquals("no data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        logged("2026-12-18 10:00:00");
        screen.log.performClick();
        assertEquals("Log: 1\nBaler: BF\nDate: 2026-12-18 10:00:00\nTotal Bale Count: 12\ncurrent Bale: 4\n"
                        + "Location: Konya\nupload status: pending\nbaler time: 3.5\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void drawerLinksOpenTheirPagesAndMenuAndBackOpenAndCloseTheDrawer() throws Exception {
        wificonnect screen = (wificonnect) phone.launch();
        // links and pages are parallel: the i-th link must open manuel_pages with the i-th URL in
        // the clicked_state extra and leave the drawer closed, so Menu reopens it each time.
        TextView[] links = {screen.parts, screen.operators, screen.Usersmanual, screen.privacy};
        String[] pages = {"https://files.appmaker.example/manuals/parts", "https://files.appmaker.example/manuals/operators",
                "https://files.appmaker.example/manuals/users", "https://www.appmaker.example/privacy/policy.html"};
        for (int i = 0; i < links.length; i++) {
            Phone.byText(screen.drawerLayout, "Menu").performClick();
            assertTrue(screen.drawerLayout.isDrawerOpen(screen.navigationView));
            links[i].performClick();
            Intent page = shadowOf(phone.app).getNextStartedActivity();
            assertEquals(manuel_pages.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("clicked_state"));
            assertFalse(screen.drawerLayout.isDrawerOpen(screen.navigationView));
        }
        // After navigationcontroll, the first back press must close the drawer without finishing
        // the screen, and only the second finishes it.
        screen.navigationcontroll(null);
        screen.onBackPressed();
        assertFalse(screen.drawerLayout.isDrawerOpen(screen.navigationView) || screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void manualPageLoadsThePageItWasOpenedOn() throws Exception {
        wificonnect screen = (wificonnect) phone.launch();
        screen.operators.performClick();
        // settle(0) gives the screen the click opened; its WebView must load the URL from the
        // extra with JavaScript on.
        manuel_pages page = (manuel_pages) phone.settle(0);
        assertEquals("https://files.appmaker.example/manuals/operators", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void locationIsAskedForAndOnceGrantedAGpsFixSavesItsLocalityWhichHomeShows() throws Exception {
        try (BalerController baler = new BalerController(BalerController.PORT)) {
            phone.wifi("BALER");
            // The static listener is captured before launch so the wait below can tell when
            // locationfetcher installs a new one.
            LocationListener before = locationfetcher.locationListener;
            wificonnect screen = (wificonnect) phone.launch();
            // Launch must ask for location with request code 10, the code that is then answered as
            // granted by hand.
            assertEquals(10, shadowOf(screen).getLastRequestedPermission().requestCode);
            Phone.until(() -> locationfetcher.locationListener != before);
            shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            screen.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            gps(0);
            // The shadowed Geocoder turns the fix into Konya, saved under locationname, while
            // lattitu keeps the latitude as the string 37.87.
            Phone.until(() -> "Konya".equals(wificonnect.prefs.getString("locationname", "")));
            assertEquals("37.87", locationfetcher.lattitu);
            screen.go.performClick();
            home main = (home) phone.settle(5000);
            assertEquals("Konya", ((TextView) main.findViewById(R.id.textlocation)).getText().toString());
            // The phone closes inside the try, so its screens shut before the controller does.
            phone.close();
        }
    }

    @Test
    public void previousTripsListTheLoggedRowsNewestFirst() throws Exception {
        logged("2026-12-18 10:00:00");
        logged("2026-12-18 11:00:00");
        // Rows logged at 10:00 and 11:00 must list newest first, putting 11:00 at position 0.
        report_2 screen = (report_2) phone.open(new Intent(phone.app, report_2.class));
        assertEquals(2, screen.trips.getCount());
        assertTrue(((String) screen.trips.getItemAtPosition(0)).contains("Date: 2026-12-18 11:00:00"));
    }

    @Test
    public void truckSpeedShowsTheGpsSpeedInKmhOnTheDial() throws Exception {
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        truck_speed screen = (truck_speed) phone.open(new Intent(phone.app, truck_speed.class));
        gps(25);
        Phone.until(() -> screen.speed.getText().toString().equals("90 km/h"));
        // For 90 km/h the needle must turn to 12.85714 × 10 = 128.5714 degrees, within 0.01.
        Phone.until(() -> Math.abs(screen.speedometer.needleimg.getRotation() - 12.85714f * 10) < 0.01);
    }
}
