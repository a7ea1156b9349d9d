/*
 * Builds one text entry per row returned by the database handler's getAlldata, in the cursor's
 * order, and shows the entries in the trips list through a plain ArrayAdapter.
 */
package com.evderen.nettrap;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Previous trips: the logged bale rows, newest first.
 */
public class report_2 extends AppCompatActivity {
    public ListView trips;
    public DatabaseHandler mydb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_2);
        trips = (ListView) findViewById(R.id.trips);
        mydb = new DatabaseHandler(this);
        List<String> rows = new ArrayList<>();
        Cursor cur = mydb.getAlldata();
        while (cur.moveToNext()) {
            // Columns are read by index (9, 1, 2, 6, 3, 7), so each six-line entry depends on the
            // column order of getAlldata's result.
            rows.add("Baler: " + cur.getString(9) + "\nDate: " + cur.getString(1)
                    + "\nTotal Bale Count: " + cur.getString(2) + "\ncurrent Bale: " + cur.getString(6)
                    + "\nLocation: " + cur.getString(3) + "\nbaler time: " + cur.getString(7));
        }
        // The adapter keeps only the built strings, so the cursor can be closed before the list is
        // filled.
        cur.close();
        trips.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
