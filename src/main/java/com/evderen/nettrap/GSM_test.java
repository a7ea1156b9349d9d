/*
 * Runs a step-by-step GSM module check screen. On start it shows a non-cancelable loading popup,
 * sends one command byte over the shared socket connection, then registers a listener with home
 * whose result callbacks each map raw module text to a label and color. Each result goes through
 * update_text, which on the UI thread closes the popup, writes the status view and, through
 * update_to_next, reveals the following row's progress image and recolors its label, so rows
 * advance from SIM to network, internet, signal, operator, location and time. A separate
 * connection listener finishes the activities when it reports true.
 */
package com.evderen.nettrap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

public class GSM_test extends AppCompatActivity {

    /**
     * Label and status pairs for each test row; the status view receives the result text and
     * color, while the label of the following row is recolored when that row becomes active.
     */
    public TextView text_sim_stat, sim_stst, text_network, network, text_internet, internet, text_signal, signal, text_operator, operator,
            locaction_text,locaction_status,text_utc,status_utc;


    /**
     * Progress images revealed one at a time by update_to_next as each preceding row completes.
     */
    public ImageView prog_0, prog_1, prog_2, prog_3, prog_4,prog_5,prog_6;
    public LottieAnimationView lottieAnimationView;
    /**
     * Popup shared by load, the listener callbacks and update_text; load assigns it before any
     * callback is registered.
     */
    public AlertDialog dialog;
    public TextView textView_popupstatus;
    public Button buttn_close;

    @SuppressLint("ResourceAsColor")

    private void load() {
        // load is called from onCreate on the UI thread, so runOnUiThread runs this block
        // immediately and the dialog fields are set before the command byte is written and before
        // the listeners exist.
        runOnUiThread(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GSM_test.this);
                View customLayout = getLayoutInflater().inflate(R.layout.loading_popup, null);
                builder.setView(customLayout);
                dialog = builder.create();
                lottieAnimationView = customLayout.findViewById(R.id.progress_lottie);
                textView_popupstatus = customLayout.findViewById(R.id.textView2);
                buttn_close = customLayout.findViewById(R.id.buttnclose);
                lottieAnimationView.setAnimation(R.raw.loading);
                lottieAnimationView.playAnimation();
                lottieAnimationView.loop(true);
                // Non-cancelable, so back presses and outside touches leave it open; it closes
                // only through the cancel calls in update_text, the close button and the
                // connection listener.
                dialog.setCancelable(false);
                dialog.show();

                // Closing cancels the popup and also finishes this activity.
                buttn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        finish();
                    }
                });
            }
        });
        // ask the module for the GSM test data
        wificonnect.socket_connection.datawrite((char) 90);

    }

    /**
     * Has the public void(View) signature Android requires for a layout onClick handler; it just
     * finishes the activity.
     */
    public void back_fn(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_s_m_test);
        text_sim_stat = findViewById(R.id.sim_text);
        sim_stst = findViewById(R.id.sim_stat);
        text_network = findViewById(R.id.network_registration_text);
        network = findViewById(R.id.network_registration_status);
        text_internet = findViewById(R.id.internet_registration_text);
        internet = findViewById(R.id.internet_registration_status);
        text_signal = findViewById(R.id.signal_strength_text);
        signal = findViewById(R.id.signal_strength_status);
        text_operator = findViewById(R.id.operator_name_text);
        operator = findViewById(R.id.operator_name_status);
        locaction_text = findViewById(R.id.location_text);
        locaction_status = findViewById(R.id.location_status);
        text_utc = findViewById(R.id.UTC_text);
        status_utc = findViewById(R.id.UTC_status);
        prog_0 = findViewById(R.id.progress_0);
        prog_1 = findViewById(R.id.progress_1);
        prog_2 = findViewById(R.id.progress_2);
        prog_3 = findViewById(R.id.progress_3);
        prog_4 = findViewById(R.id.progress_4);
        prog_5 = findViewById(R.id.progress_5);
        prog_6 = findViewById(R.id.progress_6);

        // Runs before the listeners below are registered, since their callbacks read dialog,
        // lottieAnimationView and the popup views that load assigns.
        load();

        home.connectionListner(new ConnectionStatus() {
            @Override
            public void connectionlost(boolean connection) {
                // A true value cancels the popup, and finishAffinity finishes this activity
                // together with those below it in the task that share its affinity.
                if (connection == true) {
                    dialog.cancel();
                    finishAffinity();
                }
            }
        });

        home. GSM_Listner_add(new GSM_listner() {

            @Override
            public void UTC_time(String Hours, String Minutes, String Seconds) {
                // Any one part equal to "NA" makes the whole time unavailable; otherwise the parts
                // are joined as received, e.g. "12", "05", "30" shows 12:05:30. This last row
                // advances its own label and prog_6.
                if (Hours.equals("NA")||Minutes.equals("NA")||Seconds.equals("NA")){
                    update_text(status_utc, text_utc, prog_6, "N/A", ContextCompat.getColor(GSM_test.this, R.color.bad));
                }else{
                    update_text(status_utc, text_utc, prog_6, Hours+":"+Minutes+":"+Seconds, ContextCompat.getColor(GSM_test.this, R.color.perfect));
                }


            }

            @Override
            public void close() {
                // Posts the change to the UI thread, switching the popup to an error message and
                // animation and making its close button visible.
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        textView_popupstatus.setText("Something went wrong! Check IOT module");
                        lottieAnimationView.setAnimation(R.raw.error_file);
                        lottieAnimationView.playAnimation();
                        buttn_close.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void operator_name_completed(StringBuilder buff) {
                // All whitespace, including spaces inside the name, is removed, so "Net One "
                // appears as NetOne; an empty buffer shows Not Found.
                if (!buff.toString().isEmpty()) {
                    update_text(operator, locaction_text, prog_5, buff.toString().replaceAll("\\s+", ""), ContextCompat.getColor(GSM_test.this, R.color.perfect));
                } else {
                    update_text(operator, locaction_text, prog_5, "Not Found", ContextCompat.getColor(GSM_test.this, R.color.bad));

                }

            }

            @Override
            public void location_data(StringBuilder Lon, StringBuilder Lat) {
                // N/A appears only when both coordinates are empty; if just one is empty the row
                // still shows the perfect color with a blank value. This row advances the time
                // row's label and prog_6.
                if (Lon.toString().isEmpty() && Lat.toString().isEmpty()){
                    update_text(locaction_status, text_utc, prog_6, "N/A",ContextCompat.getColor(GSM_test.this, R.color.bad));
                }else{
                    update_text(locaction_status, text_utc, prog_6, "Latitude :"+Lat +" \nLongitude :"+Lon , ContextCompat.getColor(GSM_test.this, R.color.perfect));

                }

            }

            @Override
            public void signal_strength_completed(StringBuilder buff) {
                // Stays 0 when parsing fails, which falls through to the Error branch; whitespace
                // is stripped first, so 18 with surrounding spaces or a line break parses to 18
                // and shows Good.
                int SS = 0;
                try {
                    SS = Integer.parseInt(buff.toString().replaceAll("\\s+", ""));
                } catch (NumberFormatException e) {
                    System.out.println("exceptionnnnnn");
                }

                // Thresholds: 20 to 31 Excellent, 15 to 19 Good, 10 to 14 Better, 2 to 9
                // Marginal; 0, 1, 99 (not known), negative or unparsable values show "Error".
                if (SS >= 20 && SS <= 31) {
                    //Excellent: rssi 20~31
                    update_text(signal, text_operator, prog_4, "Excellent", ContextCompat.getColor(GSM_test.this, R.color.perfect));
                } else if (SS >= 15 && SS<= 19) {
                    //Good: rssi 15~19
                    update_text(signal, text_operator, prog_4, "Good", ContextCompat.getColor(GSM_test.this, R.color.good));
                } else if (SS >= 10 && SS <= 14) {
                    //Better: rssi 10~14
                    update_text(signal, text_operator, prog_4, "Better", ContextCompat.getColor(GSM_test.this, R.color.better));
                } else if (SS >= 2 && SS <= 9) {
                    //Marginal: rssi 2~9
                    update_text(signal, text_operator, prog_4, "Marginal", ContextCompat.getColor(GSM_test.this, R.color.bad));
                } else {
                    update_text(signal, text_operator, prog_4, "Error", ContextCompat.getColor(GSM_test.this, R.color.bad));
                }
            }

            @Override
            public void network_status_completed(StringBuilder buff) {
                // Whitespace is stripped before each comparison, so "5" followed by a line break
                // shows Registered Roaming; anything outside 1 to 5, including 0 or an empty
                // reply, shows Error.
                if (buff.toString().replaceAll("\\s+", "").equals("1")) {
                    //Registered
                    update_text(network, text_internet, prog_2, "Registered, Home Network", ContextCompat.getColor(GSM_test.this, R.color.perfect));
                } else if (buff.toString().replaceAll("\\s+", "").equals("2")) {
                    //Not Registered
                    update_text(network, text_internet, prog_2, "Not Registered", ContextCompat.getColor(GSM_test.this, R.color.better));
                } else if (buff.toString().replaceAll("\\s+", "").equals("3")) {
                    //Registration Denied
                    update_text(network, text_internet, prog_2, "Registration Denied", ContextCompat.getColor(GSM_test.this, R.color.bad));
                } else if (buff.toString().replaceAll("\\s+", "").equals("4")) {
                    //Unknown
                    update_text(network, text_internet, prog_2, "Unknown", ContextCompat.getColor(GSM_test.this, R.color.better));
                } else if (buff.toString().replaceAll("\\s+", "").equals("5")) {
                    //Registered Roaming
                    update_text(network, text_internet, prog_2, "Registered Roaming", ContextCompat.getColor(GSM_test.this, R.color.good));
                } else {
                    update_text(network, text_internet, prog_2, "Error", ContextCompat.getColor(GSM_test.this, R.color.bad));
                }
            }

            @Override
            public void internet_registration_completed(StringBuilder buff) {
                // Uses the same 1 to 5 mapping as the network row, then advances the signal row.
                if (buff.toString().replaceAll("\\s+", "").equals("1")) {
                    //Registered
                    update_text(internet, text_signal, prog_3, "Registered, Home Network", ContextCompat.getColor(GSM_test.this, R.color.perfect));
                } else if (buff.toString().replaceAll("\\s+", "").equals("2")) {
                    //Not Registered
                    update_text(internet, text_signal, prog_3, "Not Registered", ContextCompat.getColor(GSM_test.this, R.color.better));
                } else if (buff.toString().replaceAll("\\s+", "").equals("3")) {
                    //Registration Denied
                    update_text(internet, text_signal, prog_3, "Registration Denied", ContextCompat.getColor(GSM_test.this, R.color.bad));
                } else if (buff.toString().replaceAll("\\s+", "").equals("4")) {
                    //Unknown
                    update_text(internet, text_signal, prog_3, "Unknown", ContextCompat.getColor(GSM_test.this, R.color.better));
                } else if (buff.toString().replaceAll("\\s+", "").equals("5")) {
                    //Registered Roaming
                    update_text(internet, text_signal, prog_3, "Registered Roaming", ContextCompat.getColor(GSM_test.this, R.color.good));
                } else {
                    update_text(internet, text_signal, prog_3, "Error", ContextCompat.getColor(GSM_test.this, R.color.bad));
                }
            }

            @Override
            public void sim_status_completed(StringBuilder buff) {
                // The match is case-insensitive on the stripped text, but the shown value is that
                // stripped text as received, e.g. " READY" displays READY and "ready" displays
                // ready. This first row advances the network row and prog_1.
                if (buff.toString().replaceAll("\\s+", "").toLowerCase().equals("ready")) {
                    update_text(sim_stst, text_network, prog_1, buff.toString().replaceAll("\\s+", ""), ContextCompat.getColor(GSM_test.this, R.color.perfect));
                } else {
                    update_text(sim_stst, text_network, prog_1, "Not Ready", ContextCompat.getColor(GSM_test.this, R.color.bad));
                }
            }
        });


    }


    /**
     * Shared by every result callback: set receives the status and color, while next_text and
     * next_prog belong to the row to activate next.
     */
    public void update_text(TextView set, TextView next_text, ImageView next_prog, String status, int color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every result cancels the popup, so it closes as soon as the first result
                // arrives.
                dialog.cancel();
                // Exceptions from the view updates are caught and dropped, which also skips
                // update_to_next for that row.
                try {
                    set.setText(status);
                    set.setTextColor(color);
                    update_to_next(next_text, next_prog);
                } catch (Exception e) {
                }

            }
        });

    }

    /**
     * Called from update_text's UI-thread block; the label takes the background color and the
     * row's progress image becomes visible.
     */
    public void update_to_next(TextView next_text, ImageView next_prog) {
        next_prog.setVisibility(View.VISIBLE);
        next_text.setTextColor(getApplicationContext().getResources().getColor(R.color.background));
    }


}
