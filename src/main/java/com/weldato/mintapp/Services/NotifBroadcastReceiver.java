/*
 * Receives broadcasts and compares their action with three fixed strings for a notification click,
 * a dismissal and a button click. Only the button-click branch reads an extra, the button ID, and
 * its value is not kept.
 */
package com.weldato.mintapp.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.weldato.mintapp.pusheco.NOTIF_CLICKED")) {
        }

        if (intent.getAction().equals("com.weldato.mintapp.NOTIF_DISMISSED")) {
        }

        if (intent.getAction().equals("com.weldato.mintapp.pusheco.NOTIF_BTN_CLICKED")) {
            intent.getStringExtra("pushe_notif_btn_id");
        }
    }

}
