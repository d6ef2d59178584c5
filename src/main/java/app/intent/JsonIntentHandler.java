package app.intent;

import app.util.IntentHandler;
import app.najva.core.network.JsonCache;

import android.content.Context;
import android.content.Intent;

import com.najva.sdk.NajvaClient;

/**
 * Delivers JSON payloads to the listener, or keeps them in JsonCache when none is registered.
 */
public class JsonIntentHandler implements IntentHandler {

    public Context context;

    /**
     * The constructor for the JsonIntentHandler class.
     *
     * @param context The context passed to the JSON cache.
     */
    public JsonIntentHandler(Context context) {
        this.context = context;
    }

    /**
     * If the user has set a listener for receiving JSON data, then call the listener's onReceiveJson
     * method with the JSON string. Otherwise, pass the JSON string to the JSON cache.
     *
     * @param intent The intent that was received.
     */
    @Override
    public void handleIntent(Intent intent) {

        // May be null when the intent lacks the extra; it is passed along as is.
        String json = intent.getStringExtra("json-data");

        if (NajvaClient.configuration.getNajvaJsonDataListener() != null) {
            NajvaClient.configuration.getNajvaJsonDataListener().onReceiveJson(
                    json
            );
        } else {
            // The cache is created on first use here, so a payload arriving before any listener is
            // set is not dropped.
            if (JsonCache.instance == null) {
                JsonCache.instance = new JsonCache();
            }
            JsonCache.instance.append(context, json);
        }
    }
}
