/*
 * Receives the instance-ID result of the SDK's separately named Firebase app, which is used when
 * the host's Firebase is not enabled.
 */
package app.notification;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Passes the token of the SDK's own Firebase app to the initializer.
 */
public class FirebaseTokenSuccessListener implements OnSuccessListener {

    public final PushNotificationInitializer initializer;
    public final Context context;

    public FirebaseTokenSuccessListener(PushNotificationInitializer pushNotificationInitializer, Context context) {
        initializer = pushNotificationInitializer;
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        InstanceIdResult result = (InstanceIdResult) o;
        // Same hand-off as the default listener: registerToken decides whether the token differs
        // enough from the stored one to start registration.
        PushNotificationInitializer.onTokenReceived(initializer, context, result.getToken());
    }
}
