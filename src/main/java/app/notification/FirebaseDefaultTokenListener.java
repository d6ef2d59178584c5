/*
 * Receives the instance-ID result of the default Firebase app, which PushNotificationInitializer
 * uses when the host's Firebase is enabled.
 */
package app.notification;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Passes the token of the default Firebase app to the initializer.
 */
public class FirebaseDefaultTokenListener implements OnSuccessListener {

    public final PushNotificationInitializer initializer;
    public final Context context;

    public FirebaseDefaultTokenListener(PushNotificationInitializer pushNotificationInitializer, Context context) {
        initializer = pushNotificationInitializer;
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        InstanceIdResult result = (InstanceIdResult) o;
        // The token goes to onTokenReceived, which registers it only when it is non-null and
        // differs from the stored token, or when no token was known before and it is non-empty.
        PushNotificationInitializer.onTokenReceived(initializer, context, result.getToken());
    }
}
