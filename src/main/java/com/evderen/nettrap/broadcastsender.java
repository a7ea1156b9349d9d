/*
 * Receiver that shows a short toast naming the action of each intent delivered to it, keeping no
 * state.
 */
package com.evderen.nettrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class broadcastsender extends BroadcastReceiver {

    public broadcastsender()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context,"Action: " + intent.getAction(),Toast.LENGTH_SHORT).show();
    }
}
