/*
 * Uploads one record through RetrofitClient's push_server call. When the server answers with a
 * success status, the record is marked in the local database through
 * DatabaseHandler.update_column(date). A failed call is issued again at once, with the same
 * arguments and no delay, until changed becomes true or count_retry reaches 5.
 */
package com.evderen.nettrap;

import android.content.Context;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class senddata_to {

    public Context context;
    /**
     * Counts retries for this instance and is never reset, so later records sent through the same
     * instance share what is left of the five.
     */
    public int count_retry;

    public senddata_to(Context context) {

        this.context = context;
        count_retry = 0;

    }

    /**
     * Static, so setting it true stops retries for every instance.
     */
    public static Boolean changed = false;

    public void serversent(final String usr_id, final String siteno, final String devno, final String date,
                           final String time, final String day, final String count) {

        // enqueue is already asynchronous; this thread only moves building the call off the
        // caller's thread.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                System.out.println("Trying");
                Call<ResponseBody> call = RetrofitClient
                        .getInstance()
                        .getApi()
                        .push_server(usr_id, siteno, devno, date, time, day, count);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The row is updated only when response.isSuccessful() holds. Otherwise nothing
                        // further is done.
                        if (response.isSuccessful()) {
                            System.out.println("data pushed");
                            // A handler is opened and closed for each successful push, and date is
                            // the only value passed to update_column.
                            DatabaseHandler db = new DatabaseHandler(context);
                            System.out.println(date);
                            db.update_column(date);
                            db.close();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        // retry up to 5 times on failure
                        if (!changed && count_retry < 5) {
                            System.out.println("no net");
                            serversent(usr_id, siteno, devno, date, time, day, count);
                            count_retry++;
                        }
                    }
                });
            }
        });
        thread.start();

}
}
