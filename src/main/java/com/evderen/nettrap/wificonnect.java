/*
 * Drives the Wi-Fi connection screen. It shows the joined network, saves it and opens the
 * controller socket, lists scanned networks, shows the stored log, and uploads rows still waiting
 * to be sent. onCreate starts location fetching and an upload, wires the drawer and buttons, and
 * reconnects at once when the current network matches the saved SSID. The saved SSID in
 * preferences links check(), which writes it, to check_login(), which reads it on a later launch.
 * Location updates start only once permission is held and no saved connection was made, and the
 * scan receiver lives between onStart and onStop.
 */
package com.evderen.nettrap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class wificonnect extends AppCompatActivity {
    public WifiManager wifiManager;
    public wifireciever receiverWifi;
    private final int MY_PERMISSIONS_ACCESS_COARSE_LOCATION = 1;
    /**
     * Static, and set in onCreate before check_login reads the saved SSID from it.
     */
    public static SharedPreferences prefs;
    public DrawerLayout drawerLayout;
    public Button go;
    public NavigationView navigationView;
    public ImageView wifilogo;
    public ToggleButton wifi ;
    public TextView wifistatus,parts,operators,Usersmanual,privacy,log;
    public EditText ed_text;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public DatabaseHandler mydb;



    @SuppressLint("StaticFieldLeak")
    public static locationfetcher loc;

    /**
     * Opens the drawer when it is closed and closes it when it is open. Its single View parameter
     * matches the form of a layout click handler.
     */
    public void navigationcontroll(View v){
        if (drawerLayout.isDrawerOpen(navigationView)){
            drawerLayout.closeDrawer(navigationView,true);
        }else {
            drawerLayout.openDrawer(navigationView,true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(navigationView)){
            drawerLayout.closeDrawer(navigationView,true);
        }else {
            super.onBackPressed();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static socketconnection socket_connection;

    /**
     * Becomes true once check_login has started a connection from the saved SSID. configure() then
     * skips location updates.
     */
    public Boolean loginstatus=false;

    /**
     * onCreate has just started an upload, so the first resume after it does not start another.
     */
    public boolean first_resume=true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wificonnect);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.background));

        // The preferences and the Wi-Fi manager must be set before check_login runs at the end of
        // setup, because it reads both.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ed_text=(EditText) findViewById(R.id.editText);
        go=(Button) findViewById(R.id.go_butt);
        loc=new locationfetcher(this);
        loc.execute();

        // Starts the first upload of pending rows here. first_resume stops onPostResume from
        // repeating it straight after.
        pushdatatoserver();
        wifi=(ToggleButton)findViewById(R.id.toggleButton);
        wifilogo=(ImageView) findViewById(R.id.wifilogo);
        wifistatus=(TextView)findViewById(R.id.wifistatus);
        parts=(TextView) findViewById(R.id.bailer_parts);
        operators=(TextView) findViewById(R.id.operators);
        Usersmanual=(TextView) findViewById(R.id.user_manual);
        privacy=(TextView) findViewById(R.id.policy);
        log =(TextView) findViewById(R.id.logdata);
        drawerLayout =(DrawerLayout) findViewById(R.id.drawer);
        navigationView =(NavigationView) findViewById(R.id.frame);
        actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,R.string.open,R.string.close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        mydb=new DatabaseHandler(this);
        System.out.println("started");
        // Runs after mydb and the views exist. It may open the socket at once, and a successful
        // connect then starts the home screen.
        check_login();



        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() only acts when Wi-Fi is connected, so a tap with no network does
                // nothing.
                check();
            }
        });

        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds one text block from every stored row and shows it in a dialog. An empty
                // table shows an error dialog instead, and the cursor is closed before returning.
                Cursor cur =mydb.getAlldata();
                if (cur.getCount()==0){
                  showmessage("Error","no data");
                    cur.close();
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                while (cur.moveToNext()){

                    // Columns are read by index: 0 log, 1 date, 2 total bale count, 3 location, 6
                    // current bale and 7 baler time. Columns 8 and 9 are added only when they are
                    // not null.
                    stringBuilder.append("Log: ").append(cur.getString(0)).append("\n");
                    try {
                        // The catch lets a row whose column 9 cannot be read still add its other
                        // fields. The same holds for column 8 below.
                        if (cur.getString(9) != null){
                            stringBuilder.append("Baler: ").append(cur.getString(9)).append("\n");
                        }
                    }catch (IllegalStateException e){
                        System.out.println(e);
                    }
                    stringBuilder.append("Date: ").append(cur.getString(1)).append("\n");
                    stringBuilder.append("Total Bale Count: ").append(cur.getString(2)).append("\n");
                    stringBuilder.append("current Bale: ").append(cur.getString(6)).append("\n");
                    stringBuilder.append("Location: ").append(cur.getString(3)).append("\n");
                    try {
                        if (cur.getString(8) != null){
                            stringBuilder.append("upload status: ").append(cur.getString(8)).append("\n");
                        }
                    }catch (IllegalStateException e){
                        System.out.println(e);
                    }
                    stringBuilder.append("baler time: ").append(cur.getString(7)).append("\n\n");
                }
                cur.close();



                    showmessage("Data Log",stringBuilder.toString());


            }
        });

        parts.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                // Each drawer entry opens manuel_pages with a document address in the
                // clicked_state extra, then closes the drawer. This listener already runs on the
                // UI thread.
                String pdf="https://files.appmaker.example/manuals/parts";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(wificonnect.this, manuel_pages.class);
                        intent.putExtra("clicked_state",pdf);
                        startActivity(intent);
                        drawerLayout.closeDrawer(navigationView,true);
                    }
                });
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pdf="https://www.appmaker.example/privacy/policy.html";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(wificonnect.this, manuel_pages.class);
                        intent.putExtra("clicked_state",pdf);
                        startActivity(intent);
                        drawerLayout.closeDrawer(navigationView,true);
                    }
                });
            }
        });

        Usersmanual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pdf="https://files.appmaker.example/manuals/users";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(wificonnect.this, manuel_pages.class);
                        intent.putExtra("clicked_state",pdf);
                        startActivity(intent);
                        drawerLayout.closeDrawer(navigationView,true);
                    }
                });
            }
        });

        operators.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                String pdf="https://files.appmaker.example/manuals/operators";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(wificonnect.this, manuel_pages.class);
                        intent.putExtra("clicked_state",pdf);
                        startActivity(intent);
                        drawerLayout.closeDrawer(navigationView,true);
                    }
                });
            }
        });




        wifi.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener(){
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The toggle state is read again inside ischeckenabled, so the isChecked argument
                // itself is not used.
                ischeckenabled();

            }
        });


        // Before Android M, location permission is granted at install, so configure() runs without
        // a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A request is made only when both fine and coarse location are denied. Holding either
            // one goes straight to configure().
            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED)){

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Request code 10 is the one onRequestPermissionsResult matches on.
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            10);

                }else {
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            10);
                }
            }else {
                configure();
            }
        } else {
            configure();
        }
    }
    /**
     * Makes a new task on every call, and socketconnection closes any earlier socket before
     * connecting, so repeated calls replace the connection.
     */
    private void Exicuteconnection(){
        socket_connection =new socketconnection(this);
        socket_connection.execute();
    }
    private void check_login(){
        // The empty default means no network has been saved, so nothing connects on a first
        // launch.
        String status = prefs.getString("connection_ssid","");
        WifiInfo winfo = wifiManager.getConnectionInfo();
        // Both values come from getSSID, which wraps a name in double quotes, so they are compared
        // in the same form. Using contains rather than equals also accepts a current SSID that
        // merely includes the saved one.
        if (!status.equals("") && winfo.getSSID().contains(status)){
            Exicuteconnection();
            loginstatus=true;
        }
    }



    /**
     * Called from onCreate and after a permission result. It checks permission again because the
     * result handler only looks at the first grant.
     */
    private void configure(){
        System.out.println("configure");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED))  {
                return;
        }
        if (!loginstatus){
            try {
                // Asks the gps provider for updates at most every 100 ms, with no minimum
                // distance. Any exception is printed, and updates are then not registered.
                locationfetcher.locationManager.requestLocationUpdates("gps",100,0,locationfetcher.locationListener);
            }catch (Exception e){
                System.out.println(e);
            }
        }
    }


    /**
     * Runs on the UI thread. When on, it shows the on logo, opens the system Wi-Fi settings and
     * asks to enable Wi-Fi. When off, it shows the off logo and asks to disable Wi-Fi.
     */
    private void ischeckenabled(){

        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (wifi.isChecked()) {
                    wifilogo.setBackground(null);
                    wifilogo.setImageResource(R.drawable.ic_wifionlogo);
                    wifistatus.setText("Scanning");
                    Intent intentOpenWifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intentOpenWifiSettings);
                    wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(true);
                }
                else {
                    wifilogo.setBackground(null);
                    wifilogo.setImageResource(R.drawable.ic_wifiofflogo);
                    wifistatus.setText("Switch On wifi to see Avilable Devices");
                    wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(false);

                }
            }
        });
    }

    /**
     * Acts only when Wi-Fi is connected. It saves the current SSID as connection_ssid for
     * check_login on later launches, then opens the socket. Otherwise nothing happens.
     */
    public void check(){
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = conManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
            System.out.println(wInfo.getSSID());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("connection_ssid", wInfo.getSSID());
            editor.apply();
            Exicuteconnection();
        }




    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs again on every later resume, so rows still marked as needing upload can be sent more
        // than once if an earlier send has not finished.
        if (!first_resume) pushdatatoserver();
        first_resume=false;
        System.out.println("system post resumed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10 is handled, and only the first result, coarse location, decides
        // whether configure() runs. An empty result array is skipped.
        if (requestCode == 10  && grantResults.length > 0){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                configure();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the network field on every return to this screen, for example after the Wi-Fi
        // settings opened by the toggle.
        show_connected();
        System.out.println("system resumed");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is built on each start, bound to the current list view, and registered
        // only for scan-result broadcasts.
        receiverWifi = new wifireciever(wifiManager, (ListView) findViewById(R.id.wifilist));
        registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Override
    public void onStop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That is printed rather than breaking onStop.
        try {
            unregisterReceiver(receiverWifi);
        }catch (IllegalArgumentException e){
            System.out.println(e);
        }
        super.onStop();
    }

    /**
     * Reads the rows still needing upload on its own thread, with its own database handler, and
     * closes both when done. Each row is handed to senddata_to.serversent.
     */
    public void pushdatatoserver() {
        Thread t1 =new Thread(new Runnable() {
            @Override
            public void run() {
                    System.out.println("caa");
                    senddata_to set = new senddata_to(wificonnect.this);
                    DatabaseHandler mydb = new DatabaseHandler(wificonnect.this);
                    Cursor cur = mydb.getneeddata();
                    while (cur.moveToNext()) {
                        System.out.println(cur.getString(5));
                        System.out.println(cur.getString(8));
                        try {
                            // The columns passed on are 9 baler, 2 bale count, 6 hopper, 1 date, 5
                            // upload, 4 l_at and 7 time. A row that throws is printed, and the
                            // loop moves on to the next row.
                            String baler = cur.getString(9);
                            String bale = cur.getString(2);
                            String hopper = cur.getString(6);
                            String date = cur.getString(1);
                            String upload = cur.getString(5);
                            String l_at = cur.getString(4);
                            String time = cur.getString(7);
                            set.serversent(baler,bale,hopper,date,upload,l_at,time);
                        }catch (IllegalStateException e){
                            System.out.println(e);
                        }
                    }
                    cur.close();
                    mydb.close();
            }
        });
        t1.start();

    }


    /**
     * sethint shows the SSID as a hint with the inactive button look. settext shows it as text
     * with the active look.
     */
    public void sethint(final WifiInfo info){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ed_text.setText("");
                ed_text.setHint("");
                ed_text.setHint(info.getSSID());
                go.setBackgroundResource(R.drawable.button_back_lite);
                go.setTextColor(getApplicationContext().getResources().getColor(R.color.button_text_inactive));
            }
        });
    }

    public void settext(final WifiInfo info){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ed_text.setText("");
                ed_text.setHint("");
                ed_text.setText(info.getSSID());
                go.setBackgroundResource(R.drawable.button_back);
                go.setTextColor(getApplicationContext().getResources().getColor(R.color.button_text_active));
            }
        });
    }

    public void show_connected(){

        WifiInfo wInfo = wifiManager.getConnectionInfo();
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = conManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
           if (mWifi.isConnected()) {
                System.out.println(wInfo.getSSID());
                // Called from onResume on the UI thread, so each runOnUiThread body runs at once
                // in this order. The text and active colours set by settext are what remain.
                sethint(wInfo);
                settext(wInfo);
            }

    }


    /**
     * Posts to the UI thread, so background threads can call it too. setCancelable(true) lets back
     * dismiss the dialog.
     */
    public void showmessage(final String tittle, final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder=new AlertDialog.Builder(wificonnect.this);
                builder.setCancelable(true);
                builder.setTitle(tittle);
                builder.setMessage(message);
                builder.show();
            }
        });
    }


}
