/*
 * Wraps one broadcast as a Runnable: run puts the JSON under the "json-data" extra and sends it
 * with the client receiver's action.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts a JSON payload to the client receiver.
 */
public final class BroadcastRunnable implements Runnable {
    public final String json;
    public final Context context;

    public BroadcastRunnable(String json, Context context) {
        this.json = json;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent data = new Intent();
        data.putExtra("json-data", json);
        Context context = this.context;
        Intent broadcastIntent = new Intent("com.najva.sdk.NajvaCientReceiver.ACTION");
        broadcastIntent.putExtra("action", "json-data");
        // putExtras copies the helper intent's extras, so the broadcast carries both "action" set
        // to "json-data" and the JSON itself under "json-data".
        broadcastIntent.putExtras(data);
        context.sendBroadcast(broadcastIntent);
    }
}
