/*
 * Opens one TCP connection to a controller and sends text commands over it. doInBackground starts
 * its own thread, which connects, stores the socket and its streams in static fields, and then
 * opens the home screen. dataint, datawrite and fetchdata each start a fresh thread that writes to
 * the shared static writer. Because of this, they need a connection to exist first, and when
 * several run at once their order on the wire is not fixed.
 */
package com.evderen.nettrap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class socketconnection extends AsyncTask<Void, Void,Void> {

    @SuppressLint("StaticFieldLeak")
    public Context ctx;

    /**
     * The stream fields are static, so they are shared by every instance, and a new task's
     * connection replaces the one any earlier instance was writing to.
     */
    public static Socket client;
    public static OutputStream os;
    public static OutputStreamWriter osw;
    public static BufferedWriter bw;
    public static BufferedReader bf;
    public static InputStreamReader inp;




    public socketconnection(Context context) {
        this.ctx = context;

    }

    public void dataint(final int data){
        System.out.println(data);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bw.write("@"+data+"$");
                    bw.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }


    /**
     * Sends one character from a new thread. Any character other than 'R' goes out on its own with
     * no trailer.
     */
    public void  datawrite(final char data){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println(data);
                    // The 'R' case writes the character and its trailer at once, so no other send
                    // comes between them.
                    if (data=='R'){
                        bw.write(data + "X*9142#");
                        bw.flush();
                    }else {
                        // write(char) widens to write(int), which sends the single character
                        // itself, not its numeric code as text.
                        bw.write(data);
                        System.out.println(bw);
                        bw.flush();
                        System.out.println(bw);
                    }
                } catch (IOException e) {
                    System.out.println("error in sending");
                    e.printStackTrace();
                }
            }
        });
        thread.start();


    }

    /**
     * Returns null at once, because the connect work runs on a separate thread, so onPostExecute
     * learns nothing about whether the connection succeeded.
     */
    @Override
    public Void doInBackground(Void... params) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A connection made before is closed first, whole or half set up.
                    if (client != null) client.close();
                    // The host comes from the nettrap.controller.host system property, with a
                    // built-in default, and the port is 8899. The Socket constructor blocks until
                    // it connects or throws an IOException.
                    client = new Socket(System.getProperty("nettrap.controller.host", "192.168.1.161"),8899);
                    os = client.getOutputStream();
                    osw = new OutputStreamWriter(os);
                    bw = new BufferedWriter(osw);
                    inp = new InputStreamReader(client.getInputStream());
                    bf = new BufferedReader(inp);

                    while (!client.isConnected()) {
                        System.out.println("checking connection");
                    }
                    System.out.println("connected");
                    // Only a connect with all streams set up reaches next(), so the home screen
                    // opens only after the writer and reader exist. This call runs on the
                    // connecting thread.
                    next();

                    } catch (final IOException e) {

                    // Toasts can only be shown from a thread with a looper
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ctx.getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        return null;
    }

    /**
     * Sends the string exactly as given, with no framing or terminator added.
     */
    public void fetchdata(final String data1){
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        bw.write(data1);
                        bw.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
    }

    /**
     * Sets senddata_to.changed before starting home, so the flag is already true when the new
     * screen starts. ctx must be able to start an activity, as the wificonnect screen that builds
     * this task can.
     */
    public void next() {
        Intent intent = new Intent(ctx, home.class);
        senddata_to.changed=true;
        ctx.startActivity(intent);

    }

}
