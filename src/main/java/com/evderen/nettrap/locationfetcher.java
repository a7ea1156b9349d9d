/*
 * Turns a location fix into a place name. doInBackground starts a thread that gets the
 * LocationManager and default preferences, creates a listener, and stores the manager and listener
 * in static fields. The listener receives fixes only once something registers it with
 * locationManager. Each fix saves latitude and longitude as strings and reverse-geocodes one
 * address. When a locality is found, it is shown, saved under "locationname", and the listener is
 * unregistered.
 */
package com.evderen.nettrap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class locationfetcher extends AsyncTask<String, String, String> {
    public static LocationManager locationManager;
    public static LocationListener locationListener;
    public String locationdata;

    /**
     * Decimal strings from the latest fix, empty until one arrives.
     */
    public static String lattitu = "", longit = "";

    public SharedPreferences prefs;

    public List<Address> data;

    public String city;

    @SuppressLint("StaticFieldLeak")
    public Context ctx;

    public locationfetcher(Context ctx) {
        this.ctx = ctx;
    }


    @Override
    public String doInBackground(String... strings) {
        // The setup runs on this extra thread, and doInBackground returns null without waiting, so
        // locationManager and locationListener may still be null right after it returns.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
                prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        System.out.println("fetching location");
                        // Holds a newline plus latitude and longitude until the locality
                        // assignment below overwrites it.
                        locationdata = String.valueOf("\n" + location.getLatitude() + " " + location.getLongitude());
                        System.out.println(location.getLatitude());
                        longit = String.valueOf(location.getLongitude());
                        lattitu = String.valueOf(location.getLatitude());
                        Geocoder geocoder = new Geocoder(ctx);
                        try {
                            // Asks for at most one address; the lookup can block and throws
                            // IOException on network or other I/O trouble.
                            data = geocoder.getFromLocation(
                                    location.getLatitude(), location.getLongitude(), 1
                            );
                            // A null or empty result leaves the listener registered, so the next
                            // fix tries again.
                            if (data != null && data.size() > 0) {
                                city = data.get(0).getLocality();
                                System.out.println(city);
                                // Assigns the locality to locationdata and tests it; a null
                                // locality also leaves the listener registered.
                                if ((locationdata = city) != null) {
                                    System.out.println("location off");
                                    update(city);
                                    locationManager.removeUpdates(locationListener);
                                }

                            }
                        } catch (IOException e) {
                            // After an I/O failure the listener is removed, so no further fixes
                            // are handled.
                            locationManager.removeUpdates(locationListener);

                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {
                        Toast.makeText(ctx, "Fetching location...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProviderDisabled(String s) {
                        // Each time a provider is turned off, the system location settings screen
                        // is opened.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        ctx.startActivity(intent);
                    }
                };
            }
        });
        thread.start();
        return null;
    }

    /**
     * prefs is assigned on the setup thread before the listener exists, so it is set by the time a
     * fix calls this.
     */
    public void update(String fetchedname) {

        Toast.makeText(ctx,fetchedname,Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("locationname", fetchedname);
        System.out.println(fetchedname);
        editor.apply();

    }

}
