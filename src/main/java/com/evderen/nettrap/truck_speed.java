/*
 * Listens for GPS fixes and shows each fix's speed in km/h, both as text and on a Speedometer dial
 * that runs from 0 to 120. onCreate requests updates for at most every 100 ms with no minimum
 * distance. onDestroy removes the same listener, so the two lifecycle calls share the
 * locationManager and speedListener fields.
 */
package com.evderen.nettrap;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Speed counter: the truck's GPS speed in km/h, on a dial like home's RPM dial.
 */
public class truck_speed extends AppCompatActivity {
    public Speedometer speedometer;
    public TextView speed;
    public LocationManager locationManager;

    public LocationListener speedListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // GPS gives metres per second.
            int kmh = Math.round(location.getSpeed() * 3.6f);
            // Example: 10 m/s times 3.6 gives 36, shown as "36 km/h" and passed to the dial as the
            // needle position.
            speed.setText(kmh + " km/h");
            speedometer.setposition(kmh);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_speed);
        speed = (TextView) findViewById(R.id.speed);
        speedometer = new Speedometer(this, this, R.style.DefaultScene, R.drawable.ic_color_dial, 0, 120,
                (ImageView) findViewById(R.id.lottie_view), (ImageView) findViewById(R.id.needle));
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Any exception from the request, such as a SecurityException when location permission is
        // missing, is printed and swallowed, so the screen still opens but never shows a speed.
        try {
            locationManager.requestLocationUpdates("gps", 100, 0, speedListener);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener before super.onDestroy stops further fixes from reaching this
        // activity's views.
        locationManager.removeUpdates(speedListener);
        super.onDestroy();
    }
}
