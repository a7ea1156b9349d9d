/*
 * Fills a list view with the SSIDs from each Wi-Fi scan-result broadcast. wificonnect creates and
 * registers it in onStart and unregisters it in onStop.
 */
package com.evderen.nettrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class wifireciever extends BroadcastReceiver {

        public WifiManager wifiManager;
        public ListView wifiDeviceList;
        public StringBuilder sb;

        public wifireciever(WifiManager wifiManager, ListView wifiDeviceList) {
            super();
            this.wifiManager = wifiManager;
            this.wifiDeviceList = wifiDeviceList;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored. Each scan rebuilds the whole list, keeping repeated or
            // empty SSIDs as they come.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                // sb collects the same names with a newline before each, but it is only kept in
                // the field.
                sb = new StringBuilder();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                ArrayList<String> deviceList = new ArrayList<>();
                for (ScanResult scanResult : scanResults) {
                    sb.append("\n").append(scanResult.SSID);
                    deviceList.add(scanResult.SSID);
                }
                ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, deviceList.toArray());
                wifiDeviceList.setAdapter(arrayAdapter);
            }
        }


}
