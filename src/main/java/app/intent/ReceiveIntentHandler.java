package app.intent;

import app.util.IntentHandler;

import android.content.Intent;

import com.najva.sdk.NajvaClient;

/**
 * Reports a received notification's message id to the configured receive listener.
 */
public class ReceiveIntentHandler implements IntentHandler {

    /**
     * If the configuration's receive notification listener is not null, then call the listener's
     * onReceiveNotification method with the message id.
     *
     * @param intent The intent that was received.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (NajvaClient.configuration.getReceiveNotificationListener() != null) {
            NajvaClient.configuration.getReceiveNotificationListener().onReceiveNotification(
                    intent.getStringExtra("message_id")
            );
        }
    }
}
