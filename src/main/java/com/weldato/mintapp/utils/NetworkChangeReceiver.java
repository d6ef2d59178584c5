package com.weldato.mintapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Connectivity helper. Screens call the static isConnected before sending a request and show
 * InternetDialog when it returns false. Nothing registers the receiver, so onReceive, which logs
 * the state, never runs.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("network", isConnected(context) ? "connected" : "disconnected");
    }

    /**
     * True when the active network is connected or connecting. Needs the ACCESS_NETWORK_STATE
     * permission.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
