package app.intent;

import app.util.IntentHandler;

import android.content.Intent;

import com.najva.sdk.NajvaClient;

/**
 * Passes the token from a subscription intent to the configured subscription listener.
 */
public class SubscriptionIntentHandler implements IntentHandler {

    /**
     * If there is a listener for user subscription, then call the listener's onUserSubscribed method
     * with the user's token.
     *
     * @param intent The intent that was received.
     */
    @Override
    public void handleIntent(Intent intent) {
        String userToken = intent.getStringExtra("najva\u0640token");
        if (NajvaClient.configuration.getUserSubscriptionListener() != null) {
            NajvaClient.configuration.getUserSubscriptionListener().onUserSubscribed(userToken);
        }
    }
}
