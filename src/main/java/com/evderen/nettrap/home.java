/*
 * Runs the live baler status screen. A background thread reads the controller's characters from
 * socketconnection.bf one at a time and sorts them into four kinds: RPM frames between '@' and
 * '$', status frames between '[' and ')', modem replies between '<' and '>', and single-letter
 * event codes. Each kind goes to its own parser (publishProgress/rotate,
 * onProgressUpdate/resetview, showfull_GSM_data, show), which stores results in static fields and
 * posts view changes to the UI thread. The static sensor flags set along the way are passed to the
 * diagnostics screen as extras. A handler ticking every second watches Wi-Fi; on loss, and also on
 * logout and Back, save_data writes a record of the displayed values through DatabaseHandler.
 */
package com.evderen.nettrap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.gif.GifImageView;

public class home extends AppCompatActivity {

    /**
     * Outcome of the latest insert attempt in save_data, which returns this value.
     */
    public boolean saving_status=false;
    /**
     * Last character taken from the stream by the read thread; it is overwritten on every read and
     * tested by every branch of the loop in move().
     */
    public static char input = ' ';
    public Date dd;
    /**
     * read is 1 inside a status frame ('[' up to ')'), flag is 1 inside an RPM frame ('@' up to
     * '$'), rota is the last parsed RPM, and toggle_status is set to 0 by code 'A' and to 1 by
     * code 'M'; while it is 0, shutdown and diagnostics only show a toast.
     */
    public static int read = 0, flag = 0, rota = 0, toggle_status = 0;
    /**
     * Fields of the last status frame: "[12]-3?{bf7}(5)" gives totbalecount "12", hr "3",
     * BALER_NAME "BF7", currentbalecount "5"; a field whose delimiters are missing becomes null.
     */
    public static String totbalecount = "", currentbalecount = "", BALER_NAME = "", hr = "";
    /**
     * sb collects a status frame, ab an RPM frame and sim_data a modem reply; all three are filled
     * on the read thread and emptied right after their frame is parsed.
     */
    public StringBuilder sb, ab, sim_data;
    @SuppressLint("StaticFieldLeak")
    public static TextView logout;
    @SuppressLint("StaticFieldLeak")
    public static TextView balecount;

    @SuppressLint("StaticFieldLeak")
    public static TextView rpm;

    public ImageView popup_img_icon, needle_img;

    public static GifImageView gifImageView;

    @SuppressLint("StaticFieldLeak")
    public static TextView optime;
    @SuppressLint("StaticFieldLeak")
    public static TextView totbale;

    @SuppressLint("StaticFieldLeak")
    public static Button control;
    public AlertDialog.Builder alert1;
    /**
     * Receivers of the parsed modem fields; registration only appends, so a listener added twice
     * is called twice, and nothing in this class removes entries.
     */
    public static List<GSM_listner> gsm_listners = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    public static TextView currentlocation;
    public DatabaseHandler mydb;

    /**
     * Told connectionlost(true) by the watchdog, but only after a Wi-Fi loss whose save succeeded.
     */
    public static List<ConnectionStatus> conn_change = new ArrayList<>();
    public Speedometer speedometer;
    /**
     * Latest positive RPM reading; zero or negative readings leave it unchanged.
     */
    public int rotation_value;

    @SuppressLint("StaticFieldLeak")
    public ImageView lottieAnimationView;

    /**
     * Shows the options menu anchored at v. Shutdown and diagnostics need toggle_status to be
     * nonzero; otherwise they only show a toast. The other items open their screens directly.
     */
    public void dignostics_settings(View v)

    {


        PopupMenu popup = new PopupMenu(this, v);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());


        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch ((item.getItemId())) {
                    case R.id.shutdown: {
                        if (toggle_status == 0) {
                            Toast.makeText(home.this, "Set baler in manual Mode", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try {
                                // Sends a fixed command line ending in CRLF over the shared socket
                                // writer; the flush pushes it out now instead of leaving it in the
                                // buffer. Any failure, such as a closed socket, is only printed.
                                socketconnection.bw.write("X*5065#\r\n");
                                socketconnection.bw.flush();
                                System.out.println("tried to shutdown");
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                        }


                    }
                    // The shutdown item reports the click as handled whether or not the command
                    // was sent.
                    return true;
                    case R.id.prev_trips: {
                        home.this.startActivity(new Intent(home.this, report_2.class));
                        return true;
                    }
                    case R.id.wificonnectr: {
                        home.this.startActivity(new Intent(home.this, wificonnect.class));
                        return true;
                    }
                    case R.id.speedcounter: {
                        home.this.startActivity(new Intent(home.this, truck_speed.class));
                        return true;
                    }
                    case R.id.gsm_test: {
                        home.this.startActivity(new Intent(home.this, GSM_test.class));
                        return true;
                    }

                    case R.id.dignos: {
                        try {
                            if (toggle_status == 0) {
                                Toast.makeText(home.this, "Set baler in manual Mode", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Intent GoToTarget1 = new Intent(home.this, Dignostics.class);

                                // The five static sensor flags go out under these keys; each is
                                // true if the matching data has arrived since the flags were last
                                // false.
                                GoToTarget1.putExtra("rpm_check", RPM_bool);
                                GoToTarget1.putExtra("limit_check", bale_full_bool);
                                GoToTarget1.putExtra("shear_check", shear_bolt_bool);
                                GoToTarget1.putExtra("count_check", count_bool);
                                GoToTarget1.putExtra("door_check", door_bool);
                                home.super.startActivity(GoToTarget1);
                            }


                        } catch (Exception e) {

                            System.out.println(e);
                        }

                    }

                }

                // The diagnostics case and any unlisted item id fall through to here, so every
                // click counts as handled.
                return true;

            }
        });
    }

    public static void GSM_Listner_add(GSM_listner gsm_listner) {

        gsm_listners.add(gsm_listner);

    }

    public static void connectionListner(ConnectionStatus connectionStatus1) {
        conn_change.add(connectionStatus1);
    }

    /**
     * Tick count of the timercut timer; one field is shared by all timers, so overlapping calls
     * advance the same count.
     */
    public int counter = 0;

    public static NetworkInfo mWifi;
    public static ConnectivityManager connManager;
    /**
     * loop ends the read loop in move() and is volatile so the reader thread sees a change made on
     * the UI thread; disconected makes the watchdog act on a Wi-Fi loss only once.
     */
    public volatile Boolean loop=false, disconected=false;
    /**
     * Guards the single return of the needle to 0 after the startup sweep; rotate also sets it, so
     * a live reading arriving first cancels that return.
     */
    public boolean animation_started=false;
    /**
     * 1 once the running animation 's' has been shown for the current run of the shaft, and 0
     * after a zero or negative reading, so 's' is shown once per start.
     */
    public int rpm_anim_status=0;

    /**
     * Last positive RPM the needle was moved to; it is not reset by a zero reading.
     */
    public int old_rotation_value=0;
    /**
     * True between '<' and '>'; while it is true, event letters are not shown and characters are
     * gathered into sim_data.
     */
    public Boolean gsm_data=false;

    public static Runnable runner;
    /**
     * handle is created in onCreate on the main thread, so runner and everything it posts run on
     * the UI thread.
     */
    public static Handler handle;

    /**
     * rotate and show set these flags to true when the matching data arrives; nothing in this
     * class sets them back to false.
     */
    public static Boolean RPM_bool=false, bale_full_bool=false, shear_bolt_bool=false, count_bool=false, door_bool=false;


    /**
     * Binds the views, builds the dial, starts the Wi-Fi watchdog, wires the buttons, fills the
     * location label, then starts the reader thread (move) before the thread that sends the fetch
     * request (startfetch).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        dd = new Date();
        // Launch time on a 12-hour clock ('hh'), unlike the 24-hour 'HH' used for saved records.
        ss = DateFormat.format("yyyy-MM-dd hh:mm:ss", dd.getTime());

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        logout = findViewById(R.id.textlogout);
        balecount = findViewById(R.id.currentbalecount);
        alert1 = new AlertDialog.Builder(home.this);
        optime = findViewById(R.id.timeoperated);
        totbale = findViewById(R.id.totalbale);
        control = findViewById(R.id.button_controll);
        gifImageView = findViewById(R.id.balestatus);
        rpm = findViewById(R.id.rpm);
        currentlocation = findViewById(R.id.textlocation);
        lottieAnimationView = findViewById(R.id.lottie_view);
        needle_img = findViewById(R.id.needle);
        popup_img_icon = findViewById(R.id.popup_option);
        // The nested listener e handles the icon; resetview later shows or hides the icon
        // depending on the baler name.
        popup_img_icon.setOnClickListener(new e(this));

        sb = new StringBuilder();
        ab = new StringBuilder();
        sim_data = new StringBuilder();
        mydb = new DatabaseHandler(home.this);
        connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The dial is built first, since loadrpm needs speedometer. On the UI thread,
        // runOnUiThread runs the action at once, so the dial exists before the sweep to 250
        // starts; the dial's finish listener then brings the needle back to 0.
        init_rpm();
        loadrpm(250);

        handle = new Handler();

        handle.post(runner = new Runnable() {

            @Override
            public void run() {
                 mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


                // Once both coordinates are filled in, location updates are removed; this call
                // repeats on every tick while they stay filled.
                if(!locationfetcher.longit.equals("")&&!locationfetcher.lattitu.equals(""))
                {
                    locationfetcher.locationManager.removeUpdates(locationfetcher.locationListener);
                }


                // disconected keeps this branch from running again after the first loss.
                if (!mWifi.isConnected()&& !disconected ) {

                    Toast.makeText(home.this, "connection losted", Toast.LENGTH_SHORT).show();

                    Date dd = new Date();
                    // Setting loop stops the read thread after its current read returns.
                    loop = true;
                    CharSequence ss = DateFormat.format("yyyy-MM-dd HH:mm:ss", dd.getTime());
                    // This runnable runs on the UI thread, so save_data's posted insert runs
                    // immediately and the returned flag is the outcome of this insert.
                    if ((save_data(ss.toString()))) {
                        Toast.makeText(home.this, "Data saved succesfuly", Toast.LENGTH_SHORT).show();

                        try {
                            socketconnection.client.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        disconected=true;
                        // Listeners are notified only on this successful-save path, right before
                        // the whole task is finished.
                        for (ConnectionStatus connectionStatus : conn_change) {
                            connectionStatus.connectionlost(true);

                        }

                        finishAffinity();
                    } else {
                        Toast.makeText(home.this.getApplicationContext(), "Data not saved", Toast.LENGTH_SHORT).show();
                         // A failed save still sets the flag, so the watchdog does not try again
                         // and the screen stays open.
                         disconected = true;
                    }

                }
                // A finishing screen stops its watchdog.
                if (!isFinishing()) handle.postDelayed(this, 1000);
            }
        });



        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Date dd = new Date();
                // loop is set before the save, so reading stops even if the save fails and the
                // screen stays open.
                loop=true;
                CharSequence ss = DateFormat.format("yyyy-MM-dd HH:mm:ss", dd.getTime());


                    if(save_data(ss.toString()))
                    {

                        Toast.makeText(home.this, "Data saved succesfuly",Toast.LENGTH_SHORT).show();
                        try {
                            socketconnection.client.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Blanks the SSID stored under connection_ssid in wificonnect.prefs; apply
                        // writes it asynchronously.
                        SharedPreferences.Editor editor = wificonnect.prefs.edit();
                        editor.putString("connection_ssid","");
                        editor.apply();
                        // The screen closes only after a successful save; on failure save_data
                        // shows its warning dialog instead.
                        home.this.finish();
                    }
            }
        });

        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), controls.class);

                home.this.startActivity(intent);

            }
        });


        System.out.println("hello sir");
        // Fills the location label before reading starts; that label text is saved with every
        // record.
        updateTextView();

        move();
        startfetch();
    }

      /**
       * Back saves a record and sends the whole task to the background without finishing, so the
       * watchdog keeps re-posting itself and the reader thread keeps going.
       */
      @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

          if(keyCode==KeyEvent.KEYCODE_BACK)
          {
              if(save_data(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString()))
              {
                  Toast.makeText(getApplicationContext(), "Data saved succesfuly", Toast.LENGTH_SHORT).show();

              }
              else
              {
                  Toast.makeText(getApplicationContext(), "Data not saved", Toast.LENGTH_SHORT).show();
              }
              moveTaskToBack(true);
              return true;
          }

      // Other keys are reported as unhandled, and super.onKeyDown is not called for them.
      return false;

    }

    /**
     * Click listener of the popup icon: shows the instruction dialog on the UI thread.
     */
    public static final class e implements View.OnClickListener {
        public final home outer;

        public e(home outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            // Posts a ShowPopupTask built with this listener onto the UI thread, so the click can
            // be handled from there.
            outer.runOnUiThread(new ShowPopupTask(this));
        }
    }

    /**
     * Builds the instruction dialog from its own layout. Next opens diagnostics with the sensor
     * flags when toggle_status is nonzero, otherwise it shows a toast; in both cases the dialog is
     * then cancelled. Close only cancels.
     */
    final void show_pop_up() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(home.this);
        final View mView = getLayoutInflater().inflate(R.layout.instruction_popup, null);
        Button close = mView.findViewById(R.id.butt_close);
        Button next = mView.findViewById(R.id.butt_next);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Touching outside cannot dismiss the dialog; only its two buttons close it.
        dialog.setCanceledOnTouchOutside(false);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggle_status == 0) {
                    Toast.makeText(home.this, "Set baler in manual Mode", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent GoToTarget1 = new Intent(home.this, Dignostics.class);


                    GoToTarget1.putExtra("rpm_check",RPM_bool);
                    GoToTarget1.putExtra("limit_check",bale_full_bool);
                    GoToTarget1.putExtra("shear_check",shear_bolt_bool);
                    GoToTarget1.putExtra("count_check",count_bool);
                    GoToTarget1.putExtra("door_check",door_bool);
                    home.this.startActivity(GoToTarget1);
                }
                dialog.cancel();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    // rpm dial
    private void init_rpm() {
        // The dial is created on the UI thread. Its finish callback sends the needle back to 0
        // after the first full sweep, and animation_started keeps that to a single time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                  speedometer = new Speedometer(home.this, home.this, R.style.DefaultScene,
                        R.drawable.ic_color_dial, 0, 250, lottieAnimationView, needle_img);
                speedometer.speedaddlistner(new Speedmeterlistner() {
                    @Override
                    public void isfinishedanimation() {
                        System.out.println("the meter readed fully");
                        if (!animation_started) {
                            animation_started = true;
                            loadrpm(0);
                        }


                    }
                });

            }
        });
    }

    /**
     * Posts the needle move to the UI thread, so the read-thread parsers can call it; speedometer
     * must already be assigned by init_rpm.
     */
    private void loadrpm(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                speedometer.setposition(position);

            }
        });

    }
    // main data read thread
    private void move() {
        // Reader loop on its own thread: each character first updates the RPM-frame state, then
        // the modem buffer, then the status-frame state or event dispatch. It runs until loop
        // becomes true, the stream ends or a read fails, and nothing here restarts it.
        new Thread(new Runnable() {
            @Override
            public void run() {


                while (!loop) {

                    try {
                        int character = socketconnection.bf.read();
                        // -1 is the end of the stream: the controller closed the connection.
                        if (character == -1) break;
                        input = (char) character;
                        System.out.println(input);
                    } catch (IOException e) {
                        System.out.println(e);
                        // A read failure ends the loop for good; data then stops flowing until a
                        // new reader is started.
                        break;
                    }

                    // '$' closes the RPM frame: ab "@123$" becomes rotate("123"), and the buffer
                    // is emptied for the next frame.
                    if (input == '$') {
                        flag = 0;
                        ab.append(input);

                        publishProgress(ab);


                        ab.delete(0, ab.length());
                    } else if (flag == 1) {
                        ab.append(input);
                    } else if (input == '@') {

                        flag = 1;
                        ab.append(input);
                    }

                    // Modem reply characters are gathered except inside RPM frames. '<' itself is
                    // skipped because gsm_data turns true further down, while '>' is kept because
                    // gsm_data turns false only afterwards.
                    if (gsm_data && flag != 1)
                        sim_data.append(input);
                    // ')' closes the status frame; it is parsed on this thread, and
                    // onProgressUpdate posts the view updates.
                    if (input == ')') {
                        read = 0;
                        sb.append(input);

//                        Publish progress------------
                        onProgressUpdate(sb);
//                      Delete sb
                        sb.delete(0, sb.length());

                    } else {
                        // Inside a status frame, every character is appended and continue skips
                        // the tests below, so letters in the baler name are not taken as event
                        // codes.
                        if (read == 1) {
                            sb.append(input);
                            continue;
                        } else if (input == '[') {
                            read = 1;
                            sb.append(input);
                            continue;
                        } else if (input == 'X' || input == 'B' || input == 'R'
                                || input == 'F' || input == 'C' || input == 'Z' || input == 'A' || input == 'M' || input == 'E' || input == 's' || input == 'D') {
                            // Event letters are ignored while a modem reply is open, since letters
                            // inside the reply would otherwise trigger animations.
                            System.out.println("charecter received " + input);
                            if (!gsm_data) {
                                show(input);
                            }
                        } else if (input == '<') {
                            gsm_data = true;
                        }


                        // '>' ends the modem reply; it is parsed and the buffer is emptied so the
                        // next reply starts fresh.
                        if (input == '>') {


                            gsm_data = false;
                            System.out.println("Sim data :" + sim_data);
                            showfull_GSM_data(sim_data);

                            sim_data.delete(0, sim_data.length());
                        }
                    }


                }
            }
        }).start();

    }
    



    /**
     * Pulls each field from the frame by its own delimiter pair; StringUtils.substringBetween
     * returns null when a pair is missing. The name is upper-cased afterwards, and a null name
     * throws here and stays null.
     */
    private void onProgressUpdate(StringBuilder sb) {

        try {

            totbalecount = StringUtils.substringBetween(String.valueOf(sb), "[", "]");
            System.out.println(totbalecount);
        } catch (NullPointerException ae) {
            ae.printStackTrace();
        }

        try {

            hr = StringUtils.substringBetween(String.valueOf(sb), "-", "?");
            System.out.println(hr);
        } catch (NullPointerException ae) {
            ae.printStackTrace();
        }

        try {

            BALER_NAME = StringUtils.substringBetween(String.valueOf(sb), "{", "}");
            System.out.println(BALER_NAME);
            BALER_NAME = BALER_NAME.toUpperCase();
        } catch (NullPointerException ae) {
            ae.printStackTrace();
        }
        try {

            currentbalecount = StringUtils.substringBetween(String.valueOf(sb), "(", ")");
            System.out.println(currentbalecount);
        } catch (NullPointerException ae) {
            ae.printStackTrace();
        }

        resetview();
    }

    private void publishProgress(StringBuilder ab) {

        try {
            String temp =StringUtils.substringBetween(String.valueOf(ab), "@", "$");
            rotate(temp);

        } catch (NullPointerException e) {
            System.out.println(e);
        }

    }

    private void resetview() {

        runOnUiThread(new Runnable() {
            @Override

            public void run() {

                balecount.setText(currentbalecount);
                // If a field still contains RPM delimiters, the frames overlapped in the stream,
                // so the field is extracted a second time.
                if (balecount.getText().toString().contains("@") || balecount.getText().toString().contains("$")) {
                    currentbalecount = StringUtils.substringBetween(String.valueOf(currentbalecount), "(", ")");
                    balecount.setText(currentbalecount);
                }
                optime.setText(hr);
                if (optime.getText().toString().contains("@") || optime.getText().toString().contains("$")) {
                    hr = StringUtils.substringBetween(String.valueOf(hr), "-", "?");
                    optime.setText(hr);
                }
                totbale.setText(totbalecount);
                if (totbale.getText().toString().contains("@") || totbale.getText().toString().contains("$")) {
                    totbalecount = StringUtils.substringBetween(String.valueOf(totbalecount), "[", "]");
                    totbale.setText(totbalecount);
                }

                try {
                    // Name rule: a first letter above 'B' shows the icon, a first letter below 'B'
                    // hides it, and for 'B' the icon shows only if the second letter is above 'E'
                    // ("BF7" shows it, "BE2" hides it). A null or one-letter "B" name throws, the
                    // catch absorbs it, and visibility stays as it was.
                    if (!BALER_NAME.isEmpty()) {

                        if (BALER_NAME.charAt(0) >= 'B') {
                            if (BALER_NAME.charAt(0) == 'B') {
                                if (BALER_NAME.charAt(1) > 'E') {
                                    popup_img_icon.setVisibility(View.VISIBLE);

                                } else {
                                    popup_img_icon.setVisibility(View.GONE);
                                }
                            }
                            else {
                                popup_img_icon.setVisibility(View.VISIBLE);

                            }


                        } else {
                            popup_img_icon.setVisibility(View.GONE);

                        }
                    }
                }
                catch (Exception ignored) {

                }

            }
        });


    }
    /**
     * Handles one RPM reading on the UI thread: zero or negative stops the dial and shows the idle
     * image, and positive moves the needle and shows the running animation once per start.
     */
    public void rotate(final  String value) {
        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Set before parsing, so even a non-numeric frame marks the RPM sensor as seen.
                RPM_bool=true;
                try {
                    // A non-numeric value throws NumberFormatException; the label, needle and
                    // animation then stay unchanged.
                    rota = Integer.parseInt(value);
                    rpm.setText(rota + " RPM");
                    animation_started=true;
                    System.out.println(value);
                    if (rota == 0) {
                        loadrpm(rota);
                        rpm_anim_status = 0;
                        show('k');
                        System.out.println("rota ==0");
                    } else if (rota > 0) {
                        rotation_value=rota;

                        // The needle moves only when the reading differs from the last positive
                        // one; "120" after "120" changes only the label.
                        if (rota > old_rotation_value) {
                            old_rotation_value = rota;
                            loadrpm(rota);
                            System.out.println("called higher");


                        }
                        else if (rota < old_rotation_value) {
                            old_rotation_value = rota;
                            loadrpm(rota);

                            System.out.println("called lower");

                        }
                        // After the first positive reading, status 1 stops 's' from being shown
                        // again until a zero or negative reading sets it back to 0.
                        if (rpm_anim_status != 0) {
                            return;

                        }
                        rpm_anim_status = 1;
                        show('s');
                        System.out.println("anim status 0 called");

                    } else {
                        // Negative readings are handled the same way as zero.
                        loadrpm(rota);
                        rpm_anim_status = 0;
                        show('k');
                        System.out.println("else part");

                    }
                }
                catch (NumberFormatException e){
                    System.out.println("numeric exeption");
                }
            }
        });

    }
    /**
     * Sends a fixed request through wificonnect.socket_connection on a new thread, off the UI
     * thread.
     */
    private void startfetch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                wificonnect.socket_connection.fetchdata("X*9142#");
            }
        }).start();

    }
    /**
     * Builds a cancelable dialog on the UI thread, so the read thread can call it too.
     */
    public void showmessage(final String title, final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        AlertDialog.Builder b = new AlertDialog.Builder(home.this);
        b.setCancelable(true);
        b.setTitle(title);
        b.setMessage(message);
        b.show();




            }
        });
    }
    /**
     * Posts the insert to the UI thread and returns saving_status. Every caller here is on the UI
     * thread, where runOnUiThread runs the action at once, so the value returned reflects this
     * insert; a failed insert also shows a warning dialog.
     */
    public Boolean save_data(final String time) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("snfnm");
                AlertDialog.Builder b = new AlertDialog.Builder(home.this);
                // The record holds what the labels display, plus the coordinates and baler name
                // kept in static fields.
                if (mydb.insertdata(time, totbale.getText().toString(), currentlocation.getText().toString(),
                        locationfetcher.longit, locationfetcher.lattitu,
                        balecount.getText().toString(), optime.getText().toString(), BALER_NAME)) {
                    saving_status=true;
                } else {
                    b.setCancelable(true);
                    b.setTitle("Update Warning");
                    b.setMessage("Data can't be save, Please uninstall the current App and install new one");
                    b.show();
					saving_status=false;

                }
            }
        });

        return saving_status;
    }

    public void updateTextView() {
        // The location name comes from default preferences under "locationname"; an empty or
        // missing value shows "Not Found".
        SharedPreferences mySharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String name = mySharedPref.getString("locationname", "");
        if (name.equals("")) {
            currentlocation.setText("Not Found");
        } else {
            currentlocation.setText(name);
        }

    }

    /**
     * These accessors return the static sensor flags that show and rotate set.
     */
    public boolean sensorcheck_rpm() {

        return RPM_bool;


    }
    public boolean sensor_full_bale_check() {


        return bale_full_bool;


    }
    public boolean sensor_shearbolt() {


        return shear_bolt_bool;
    }

    public boolean sensor_count() {


        return count_bool;
    }
    public boolean sensor_door() {


        return door_bool;
    }

    /**
     * One-shot delay: the timer ticks every 100 ms starting at once. The count rises from 0 to 41
     * over ticks at 0 to 4000 ms, and the tick at 4100 ms reaches the else branch, shows 's' if
     * the shaft is still turning, then stops.
     */
    private void timercut() {
        final Timer th1 = new Timer();
        new Thread(new Runnable() {
            @Override
            public void run() {

                TimerTask tr = new TimerTask() {
                    @Override
                    public void run() {


                        if (counter <= 40) {
                            counter += 1;

                        } else {
                                   if (rota != 0 )
                                  show('s');

                            // Cancelling ends the timer, and resetting the shared count lets the
                            // next call start from zero.
                            th1.cancel();
                            counter = 0;
                        }



                    }
                };

                th1.schedule(tr, 0, 100);
            }
        }
        ).start();

    }
    /**
     * Maps an event code to an animation or a flag on the UI thread: 'B' and 'C' also start
     * timercut, 'A' and 'M' set the mode, 'D' marks the door sensor, and 'k' comes only from
     * rotate. Unknown codes do nothing.
     */
    public void show(final char code) {
        runOnUiThread(new Runnable() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void run() {
                if (code == 'X' || code == 'B' || code == 'Z') {
                    if (code == 'Z')
                        gifImageView.setImageResource(R.drawable.ropebreak);
                    if (code == 'X')
                        gifImageView.setImageResource(R.drawable.net_cutting);
                    // A shear bolt event sets its sensor flag, and timercut later switches back to
                    // the running animation if RPM is still nonzero.
                    if (code == 'B') {
                        gifImageView.setImageResource(R.drawable.sbbolt);
                        shear_bolt_bool = true;
                        timercut();
                    }
                }
                else if (code == 'R') {

                    gifImageView.setImageResource(R.drawable.ropewinding);

                    count_bool=true;

                } else if (code == 'F') {

                    gifImageView.setImageResource(R.drawable.gifful);
                    bale_full_bool=true;
                } else if (code == 'C') {

                    gifImageView.setImageResource(R.drawable.baler_eject_anim);
                    timercut();
                } else if (code == 'A' || code == 'M') {

                    // 'A' sets 0 and 'M' sets 1, which decides whether shutdown and diagnostics
                    // are allowed.
                    if (code == 'A') {
                        toggle_status = 0;

                    } else {
                        toggle_status = 1;

                    }

                }
                else if (code == 'E') {

                    gifImageView.setImageResource(R.drawable.error_actuator1);

                }
                else if (code == 's') {
                    gifImageView.setImageResource(R.drawable.baleject);
                }
                else if (code == 'k') {
                    gifImageView.setImageResource(R.drawable.pto_off);

                }
                else if (code =='D'){
                    door_bool=true;
                }


            }
        });

    }

    // parses the modem reply stage by stage: sim status, signal strength, network and internet
    // registration, operator name, UTC time, latitude and longitude
    public void showfull_GSM_data(StringBuilder strinput) {


        // One buffer per reply field. stage counts finished fields (0 sim, 1 signal, 2 network, 3
        // internet, 4 operator, 5 time, 6 latitude, 7 longitude), and each *bool marks the field
        // being gathered now.
        StringBuilder signal_str = new StringBuilder();
        StringBuilder net_registration = new StringBuilder();
        StringBuilder operator_name = new StringBuilder();
        StringBuilder internet_registration = new StringBuilder();
        StringBuilder utctime = new StringBuilder();
        StringBuilder lat_string = new StringBuilder(), lng_string = new StringBuilder();
        StringBuilder sim_status = new StringBuilder();
        int stage = 0;
        boolean utcbool = false, latbool = false, longbool = false, simbool = false, operatorbool = false
                , netbool = false, internetbool = false, signalbool = false;
        // Each character is first appended to any open field. The stage tests at the end then may
        // open the next field, so the opening delimiter itself is never gathered.
        for (int i = 0; i < strinput.length(); i++) {

            // Each '>' in the reply calls close() on every listener before that character is
            // parsed.
            if (strinput.charAt(i)=='>'){
                for (GSM_listner gsm_listner : gsm_listners) {
                    gsm_listner.close();
                }
            }
            // Longitude is gathered up to and including its 'E' or 'W', then it is sent together
            // with the latitude.
            if (longbool) {
                try{
                lng_string.append(strinput.charAt(i));

                if (strinput.charAt(i) == 'E' || strinput.charAt(i) == 'W') {
                    stage++;
                    longbool = false;
                    System.out.println("longitude = " + lng_string);
                    for (GSM_listner gsm_listner : gsm_listners) {
                        gsm_listner.location_data(lng_string, lat_string);
                    }

                }
            }
            catch (Exception e){
                    // On failure the longitude is emptied and reported, and the parser moves on.
                    lng_string.delete(0,lng_string.length());
                    System.out.println("longitude = " + lng_string);
                    for (GSM_listner gsm_listner : gsm_listners) {
                        gsm_listner.location_data(lng_string, lat_string);
                    }

                    longbool = false;
                    stage++;

        }
            }
            // Latitude is gathered from the character after its comma up to and including 'N' or
            // 'S', as in "1234.5678,N".
            if (latbool) {
                try{
                    lat_string.append(strinput.charAt(i));

                if (strinput.charAt(i) == 'N' || strinput.charAt(i) == 'S') {
                    stage++;
                    System.out.println("lattitude = " + lat_string);
                    latbool = false;
                }
            }
            catch (Exception e){
                    lat_string.delete(0,lat_string.length());
                stage++;
                latbool = false;
            }

        }

            // Time trace: after "C:" the field gathers ": 123456" up to the '.', the first
            // character and the spaces are dropped, and "123456" gives 12, 34 and 56.
            if (utcbool) {


              try{

                utctime.append(strinput.charAt(i));
                // At the last index, charAt(i + 1) throws; the catch below then reports empty time
                // values and moves on.
                if (strinput.charAt(i + 1) == '.') {
                    stage++;
                    utcbool = false;
                    utctime = utctime.deleteCharAt(0);
                    String str = utctime.toString();
                    str = str.replaceAll("\\s+", "");
                    String hour = str.substring(0, 2);
                    String minute = str.substring(2, 4);
                    String second = str.substring(4);
                    System.out.println("gsm_data = " + hour + ":" + minute + ":" +
                            second);
                    for (GSM_listner gsm_listner : gsm_listners) {
                        gsm_listner.UTC_time(hour, minute, second);

                    }
                }
            }
            catch(Exception e){
                // On any failure, including a time shorter than four digits, empty hour, minute
                // and second values are sent.
                System.out.println("gsm_data = "  );

                for (GSM_listner gsm_listner : gsm_listners) {
                    gsm_listner.UTC_time("", "", "");

                }
                stage++;
                utcbool = false;
            }

            }
            // The operator name is gathered until the next character is a quote: a quoted name
            // "NET" yields NET.
            if (operatorbool) {
                try{

                operator_name.append(strinput.charAt(i));
                if (strinput.charAt(i + 1) == '"') {
                    stage++;
                    operatorbool = false;
                    System.out.println("operator_name = " + operator_name);
                    for (GSM_listner gsm_listner : gsm_listners) {
                        gsm_listner.operator_name_completed(operator_name);
                    }
                }
            }
            catch(Exception e){
                    // On failure the name is emptied and reported, so listeners always receive a
                    // call for this stage.
                    operator_name.delete(0,operator_name.length());
                    System.out.println("operator_name = " + operator_name);
                    for (GSM_listner gsm_listner : gsm_listners) {
                        gsm_listner.operator_name_completed(operator_name);
                    }
                    stage++;
                    operatorbool = false;

            }

            }

            try {

                // The value is the single character after the comma: ": 0,1" gives "1".
                if (internetbool) {
                    if (strinput.charAt(i) == ',') {

                        internet_registration.append(strinput.charAt(i + 1));
                        stage++;
                        internetbool = false;
                        System.out.println("internet registration = " + internet_registration);
                        for (GSM_listner gsm_listner : gsm_listners) {
                            gsm_listner.internet_registration_completed(internet_registration);
                        }
                    }
                }
            }
            catch(Exception e){
                // At the end of the input, charAt(i + 1) throws; the field is then reported empty.
                internet_registration.delete(0,internet_registration.length());
                System.out.println("internet registration = " + internet_registration);
                for (GSM_listner gsm_listner : gsm_listners) {
                    gsm_listner.internet_registration_completed(internet_registration);
                }
                stage++;
                internetbool = false;

            }
            try {

                if (netbool) {

                    if (strinput.charAt(i) == ',') {
                        // Same rule as internet registration: the character after the comma.
                        net_registration.append(strinput.charAt(i + 1));
                        stage++;
                        netbool = false;
                        System.out.println("net registration = " + net_registration);
                        for (GSM_listner gsm_listner : gsm_listners) {
                            gsm_listner.network_status_completed(net_registration);
                        }
                    }
                }
            }
            catch(Exception e){
                System.out.println("net registration = " + net_registration);
                net_registration.delete(0,net_registration.length());
                for (GSM_listner gsm_listner : gsm_listners) {
                    gsm_listner.network_status_completed(net_registration);
                }
                stage++;
                netbool = false;
            }


            try {

                // Signal text runs up to the comma, keeping the leading space: ": 21,99" gives "
                // 21".
                if (signalbool) {
                    signal_str.append(strinput.charAt(i));
                    if (strinput.charAt(i + 1) == ',') {
                        stage++;
                        signalbool = false;
                        System.out.println("Signal Strength = " + signal_str);
                        for (GSM_listner gsm_listner : gsm_listners) {
                            gsm_listner.signal_strength_completed(signal_str);
                        }
                    }
                }
            }
            catch(Exception e){
                signal_str.delete(0,signal_str.length());
                System.out.println("Signal Strength = " + signal_str);
                for (GSM_listner gsm_listner : gsm_listners) {
                    gsm_listner.signal_strength_completed(signal_str);
                }
                signalbool = false;
                stage++;
            }

            try {


                // Sim status runs up to the semicolon: ": READY;" gives " READY".
                if (simbool) {
                    sim_status.append(strinput.charAt(i));
                    if (strinput.charAt(i + 1) == ';') {
                        stage++;
                        simbool = false;
                        System.out.println("Sim status = " + sim_status);
                        for (GSM_listner gsm_listner : gsm_listners) {
                            gsm_listner.sim_status_completed(sim_status);
                        }

                    }
                }
            }catch (Exception ignored){
                sim_status.delete(0,sim_status.length());
                System.out.println("Sim status = " + sim_status);
                for (GSM_listner gsm_listner : gsm_listners) {
                    gsm_listner.sim_status_completed(sim_status);
                }
                stage++;
                simbool = false;
            }
            // Opens the field that matches the current stage; stages 0 to 3 are each opened by the
            // next ':'.
            if (stage == 0) {
                if (strinput.charAt(i) == ':') {
                    simbool = true;
                }

            } else if (stage == 1) {
                if (strinput.charAt(i) == ':') {
                    signalbool = true;

                }

            } else if (stage == 2) {

                if (strinput.charAt(i) == ':') {

                    netbool = true;

                }

            } else if (stage == 3) {

                if (strinput.charAt(i) == ':') {

                    internetbool = true;

                }
            } else if (stage == 4) {

                if (strinput.charAt(i) == '"') {
                    operatorbool = true;

                } else {
                    if (!operatorbool) {
                        // With no quote, a 'G' or 'Q' ends the operator stage with an empty name,
                        // and the parser moves on to the time.
                        if (strinput.charAt(i) == 'G' || strinput.charAt(i) == 'Q') {
                            System.out.println("timeee");
                            for (GSM_listner gsm_listner : gsm_listners) {
                                gsm_listner.operator_name_completed(operator_name);
                            }
                            stage++;
                        }
                    }

                }
            } else if (stage == 5) {

                // 'C' followed by ',' or ':' opens the time field.
                if ((strinput.charAt(i) == 'C') && ((strinput.charAt(i + 1) == ','))
                        || (strinput.charAt(i) == 'C') && ((strinput.charAt(i + 1) == ':'))) {
                    utcbool = true;

                } else if (!utcbool) {
                    // An 'R:' before any time means the reply has no time; NA times and empty
                    // coordinates are sent.
                    if ((strinput.charAt(i) == 'R') && ((strinput.charAt(i + 1) == ':'))) {
                        for (GSM_listner gsm_listner : gsm_listners) {
                            gsm_listner.UTC_time("NA", "NA", "NA");

                        }

                        lng_string.delete(0,lng_string.length());
                        lat_string.delete(0,lat_string.length());

                        for (GSM_listner gsm_listner : gsm_listners) {
                            gsm_listner.location_data(lng_string, lat_string);
                        }
                        // Skipping to stage 8 ends field parsing for the rest of this reply.
                        stage += 3;
                        latbool = false;
                        utcbool = false;
                    }
                }

            } else if (stage == 6) {
                // After the time, "A," is skipped. The first comma not followed by 'A' or 'V'
                // opens the latitude, while a comma before 'V' leads to the branch below.
                if ((strinput.charAt(i) == 'A') && ((strinput.charAt(i + 1) == ',')) ||
                        (strinput.charAt(i) == ',') && ((strinput.charAt(i + 1) != 'A'))) {

                    if ((strinput.charAt(i) == ',') && ((strinput.charAt(i + 1) != 'V'))) {
                        latbool = true;

                    }
                } else if (strinput.charAt(i) == 'V') {
                    for (GSM_listner gsm_listner : gsm_listners) {
                        gsm_listner.location_data(lng_string, lat_string);
                    }
                    // After 'V', the empty coordinates are sent and stage 8 skips latitude and
                    // longitude.
                    stage = stage + 2;
                    latbool = false;
                }
            } else if (stage == 7) {
                // The comma after the hemisphere letter opens the longitude.
                if (strinput.charAt(i) == ',') {
                    longbool = true;


                }
            }
        }
    }



    /**
     * Launch time stamp set in onCreate.
     */
    public CharSequence ss;







}
