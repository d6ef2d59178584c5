package app.notification;

import app.campaign.CampaignControllerImpl;
import app.location.LocationControllerImpl;
import app.najva.core.network.Logger;
import app.najva.core.network.StorageFile;
import app.remoteconfig.RemoteConfigFetcher;
import app.util.AppUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.najva.sdk.NajvaClient;

/**
 * Initializes Firebase and registers its token.
 */
public class PushNotificationInitializer extends Thread implements NotificationApi {

    public String token;
    public final Context context;

    public final String appKey;
    public final int configId;

    /**
     * Main constructor of the {@link PushNotificationInitializer}.
     *
     * @param context the running context
     * @param appKey  the API key stored in {@link AppUtils}
     * @param configId  the website id stored in {@link AppUtils}
     * @param token the firebase token
     * @see AppUtils
     */
    public PushNotificationInitializer(@NonNull Context context, @NonNull String appKey, int configId, String token) {
        this.context = context;
        this.appKey = appKey;
        this.configId = configId;
        this.token = token;
    }

    /**
     * Forwards to {@link #registerToken(Context, String)}.
     */
    public static void onTokenReceived(PushNotificationInitializer initializer, Context context, String token) {
        initializer.registerToken(context, token);
    }

    @Override
    public void run() {
        onSessionEnd();
    }

    @Override
    public void onSessionEnd() {
        // Initialize firebase with custom parameters
        FirebaseOptions options = new FirebaseOptions
                .Builder()
                .setApplicationId(StorageFile.FIREBASE_APPLICATION_ID.fileName)
                .setApiKey(StorageFile.FIREBASE_API_KEY.fileName)
                .setDatabaseUrl(StorageFile.FIREBASE_DATABASE_URL.fileName)
                .build();
        // With Firebase enabled in the configuration the default app is used, so the named "najva"
        // app is never created; initializing it twice under one name throws.
        if (!NajvaClient.configuration.isFirebaseEnabled()) {
            FirebaseApp.initializeApp(context, options, "najva");
        }
        Logger.info("PushNotification",
                "Firebase Initialized");

        // get firebase token
        if (!NajvaClient.configuration.isFirebaseEnabled()) {
            // This must use the same name as initializeApp above, or getInstance throws.
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance("najva")).getInstanceId()
                    .addOnSuccessListener(new FirebaseTokenSuccessListener(this, context));
        } else {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new FirebaseDefaultTokenListener(this, context));
        }
    }


    /**
     * Starts the campaign controller to register the firebase token when it has changed.
     *
     * @param context the running context
     * @param token   the firebase token
     */
    public final void registerToken(Context context, String token) {
        String srcToken = AppUtils.readFile(context, StorageFile.FIREBASE_TOKEN.fileName);
        // Registers when the token differs from the stored one, or when this instance had no token
        // and the new one is not empty; a null token never registers.
        boolean register = token != null && (!token.equals(srcToken) || this.token == null && !token.isEmpty());
        if (register) {
            Logger.info("PushNotification", "Registering firebase token to orvanta");

            // The API key, token and website id are stored before the controller starts, as
            // getAuthParams reads them.
            AppUtils.setApiKey(context, appKey);
            AppUtils.tokenId = token;
            AppUtils.websiteId = configId;

            CampaignControllerImpl controller = new CampaignControllerImpl(context
                    , new LocationControllerImpl(context)
                    , new RemoteConfigFetcher(context)
                    , AppUtils.getAuthParams());
            controller.start();
        }
    }
}
