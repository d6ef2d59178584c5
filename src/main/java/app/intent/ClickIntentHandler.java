package app.intent;

import app.util.IntentHandler;

import android.content.Intent;

import com.najva.sdk.NajvaClient;

/**
 * Forwards notification click intents to the configured click listener.
 */
public class ClickIntentHandler implements IntentHandler {


    /**
     * If the configuration's notification click listener is not null, then call its
     * onClickNotification method with the message id and the button id.
     *
     * @param intent The intent that was received.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (NajvaClient.configuration.getNotificationClickListener() != null) {
            NajvaClient.configuration.getNotificationClickListener().onClickNotification(
                    intent.getStringExtra("message_id"),
                    intent.getIntExtra("button_id", -1)
            );
        }
    }
}
