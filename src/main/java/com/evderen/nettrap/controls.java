/*
 * Control screen whose buttons each write one command character to wificonnect.socket_connection,
 * with a confirmation dialog before the reset character. Three numbers live in static fields
 * shared with actuator_settings: the two seek bars here edit value1 and value3, and
 * actuator_settings edits value2. onCreate loads all three from default preferences. Releasing a
 * bar saves its key and sends the three values joined as one decimal number through dataint. The
 * menu opens actuator_settings, and a listener registered with home closes the task when the
 * connection is lost.
 */
package com.evderen.nettrap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class controls extends AppCompatActivity {

    /**
     * Scratch values for the joined number: the decimal strings of value1 to value3, their
     * concatenation, and its int value. Both screens overwrite them on each send.
     */
    public static String aa, bb, cc, out;
    public static int result;
    /**
     * These defaults apply until preferences are read, and the same numbers are the getInt
     * fallbacks below.
     */
    public static int value1 = 1, value2 = 1, value3 = 0;
    public SeekBar seekBar1;
    public SeekBar seekBar3;

    public Button yes, no;
    /**
     * Static so actuator_settings can save value2 through it; it is only assigned in onCreate.
     */
    public static SharedPreferences share;

    public TextView textView1, textView3;

    public Button reset, netfeed;

    public Button tail_op, tail_close;

    public ToggleButton toggleButton;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controlls);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        seekBar1 = (SeekBar) findViewById(R.id.see);
        seekBar3 = (SeekBar) findViewById(R.id.seekb);
        textView1 = (TextView) findViewById(R.id.prog);
        textView3 = (TextView) findViewById(R.id.progre);

        netfeed = (Button) findViewById(R.id.netfeed_switch);
        tail_op = (Button) findViewById(R.id.switch1);
        tail_close = (Button) findViewById(R.id.switch7);
        toggleButton = (ToggleButton) findViewById(R.id.toggle);


        reset = (Button) findViewById(R.id.reset_count);

        getSupportActionBar().setTitle(null);


        // toggle_status 0 selects the auto background and any other value selects manual; this is
        // read once, when the screen is created.
        if (home.toggle_status == 0)
            toggleButton.setBackgroundResource(R.drawable.toggle_auto);
        else toggleButton.setBackgroundResource(R.drawable.toggle_manual);

        home.connectionListner(new ConnectionStatus() {
            @Override
            public void connectionlost(boolean islost) {
                if (islost) finishAffinity();
            }
        });

        share = PreferenceManager.getDefaultSharedPreferences(this);
        // The keys map as "progress" to value1, "progress1" to value2 and "progress3" to value3.
        // value2 has no bar here but must be loaded, because every number sent includes it.
        value1 = share.getInt("progress", 1);
        value3 = share.getInt("progress3", 0);
        value2 = share.getInt("progress1", 1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seekBar1.setProgress(value1);
                seekBar3.setProgress(value3);
                textView1.setText(String.valueOf(value1));
                textView3.setText(String.valueOf(value3));
            }
        });

        // Both bars share this editor; each puts its own key and applies right after sending.
        final SharedPreferences.Editor editor = share.edit();

        tail_op.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wificonnect.socket_connection.datawrite('a');

            }
        });

        tail_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wificonnect.socket_connection.datawrite('b');
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog and its yes and no buttons are built anew on every click, replacing
                // the yes and no fields.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(controls.this);
                View mView = getLayoutInflater().inflate(R.layout.resetpopup, null);
                yes = (Button) mView.findViewById(R.id.buttnyes);
                no = (Button) mView.findViewById(R.id.buttnno);
                mBuilder.setView(mView);
                final AlertDialog dialog = mBuilder.create();
                dialog.show();
                // Taps outside the dialog do not close it, so only its buttons or back can.
                dialog.setCanceledOnTouchOutside(false);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // 'R' is sent only after yes is pressed; no just closes the dialog.
                        wificonnect.socket_connection.datawrite('R');
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        netfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wificonnect.socket_connection.datawrite('N');
            }
        });


        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Dragging only updates the label; saving and sending wait for the touch to end.
                setprogress(textView1, String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // With value1 12, value2 1 and value3 0, the strings join to "1210", which is sent
                // as 1210. Joined digits beyond the int range would make parseInt throw
                // NumberFormatException.
                value1 = seekBar.getProgress();
                editor.putInt("progress", seekBar.getProgress());
                aa = String.valueOf(value1);
                bb = String.valueOf(value2);
                cc = String.valueOf(value3);
                out = aa + bb + cc;
                result = Integer.parseInt(out);
                wificonnect.socket_connection.dataint(result);
                editor.apply();
            }
        });


        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setprogress(textView3, String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // These are the same steps as seekBar1, here for value3 under "progress3".
                value3 = seekBar.getProgress();
                editor.putInt("progress3", seekBar.getProgress());
                aa = String.valueOf(value1);
                bb = String.valueOf(value2);
                cc = String.valueOf(value3);
                out = aa + bb + cc;
                result = Integer.parseInt(out);
                wificonnect.socket_connection.dataint(result);
                editor.apply();
            }
        });
    }


    /**
     * Runs immediately when called on the UI thread, as the seek bar callbacks are; the trailing
     * space is part of the label.
     */
    private void setprogress(final TextView textView, final String value) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(value + " ");
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_data_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every menu item opens actuator_settings, whichever one was chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(getApplicationContext(), actuator_settings.class);
        startActivity(i);
        return super.onOptionsItemSelected(item);
    }
}
