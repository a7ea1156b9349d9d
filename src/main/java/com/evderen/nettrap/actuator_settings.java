/*
 * Settings screen that sends actuator commands over wificonnect.socket_connection: each button
 * writes one character, and the seek bar edits value2, the middle one of the three numbers kept
 * statically in controls. Releasing the bar stores it under "progress1" through controls.share and
 * sends the three values joined into one number. A listener registered with home closes the task
 * when the connection is reported lost.
 */
package com.evderen.nettrap;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class actuator_settings extends AppCompatActivity {

    public Button Act_fwd, Act_rev;
    public ImageButton close;
    public TextView textView2;
    public SeekBar seekBar2;

    public SharedPreferences shareone;

    private void sentitem(char a)
    {
        wificonnect.socket_connection.datawrite(a);
    }


    /**
     * Sends 'H'. Its public (View) signature is the shape Android needs for a layout onClick
     * handler.
     */
    public void sethome(View view)
    {
        sentitem('H');
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actuator_settings);

        Act_fwd=(Button)findViewById(R.id.switch4);
        Act_rev=(Button)findViewById(R.id.switch5);
        close=(ImageButton) findViewById(R.id.close_butt);
        seekBar2 = (SeekBar) findViewById(R.id.seek);
        textView2 = (TextView) findViewById(R.id.progr);

        shareone = PreferenceManager.getDefaultSharedPreferences(this);
        // finishAffinity closes this screen and the activities beneath it in the same task.
        home.connectionListner(new ConnectionStatus() {
            @Override
            public void connectionlost(boolean islost) {
                if (islost) finishAffinity();

            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts from whatever controls.value2 holds, which is 1 unless controls loaded
                // another value from preferences.
                seekBar2.setProgress(controls.value2);
                textView2.setText(String.valueOf(controls.value2));
            }
        });

        // controls.share is only assigned in controls.onCreate, so that screen must have been
        // created first, or this line fails with a null reference.
        final SharedPreferences.Editor editor = controls.share.edit();


        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the label changes while dragging; nothing is saved or sent until the touch
                // ends.
                setprogress(textView2, String.valueOf(i));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controls.value2 = seekBar.getProgress();
                editor.putInt("progress1", seekBar.getProgress());

                // With value1 3, value2 5 and value3 0, the strings join to "350", which is sent
                // as the int 350.
                controls.aa = String.valueOf(controls.value1);
                controls.bb = String.valueOf(controls.value2);
                controls.cc = String.valueOf(controls.value3);
                controls.out = controls.aa + controls.bb + controls.cc;
                controls.result = Integer.parseInt(controls.out);
                wificonnect.socket_connection.dataint(controls.result);
                editor.apply();
            }
        });

        Act_fwd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sentitem('h');
            }
        });

        Act_rev.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sentitem('g');
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * The seek bar calls this on the UI thread, so runOnUiThread sets the text at once; the
     * trailing space is part of the label.
     */
    private void setprogress(final TextView textView, final String value) {

        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                textView.setText(value + " ");
            }
        });


    }


}
