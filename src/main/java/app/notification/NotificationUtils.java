/*
 * Builds and posts push notifications. loadBigPicture downloads an image with Volley and, on
 * success, applies a big-picture style and calls showNotification, which sets the small icon,
 * vibration and light and posts under a tag. addButtonAction turns a JSON button description into
 * an action whose tap goes through createPendingIntent to the SDK's intent service. verifyApiKey
 * compares a message's api_key with the stored key. Instance methods keep no fields, so one object
 * can serve any number of notifications.
 */
package app.notification;

import app.najva.core.network.Logger;
import app.najva.core.network.StorageFile;
import app.najva.core.network.VolleyManager;
import app.util.AppUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageRequest;
import com.google.firebase.messaging.RemoteMessage;
import com.najva.sdk.NajvaClient;
import com.najva.sdk.NajvaConfiguration;
import com.najva.sdk.R;
import com.najva.sdk.push_notification.service.NajvaNotificationIntentService;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {
    public NotificationUtils() {
    }

    /**
     * Forwards to {@link #loadBigPicture}.
     */
    public static void sendBigPicture(NotificationUtils utils
            , Context context
            , Notification.Builder builder
            , String image
            , String title
            , String summary
            , String tag) {
        // Static entry point, so NotificationImageListener can start the second download through
        // the utils instance it holds.
        utils.loadBigPicture(context, builder, image, title, summary, tag);
    }

    /**
     * Checks that the message's api_key matches the stored API key.
     */
    public boolean verifyApiKey(@NonNull Context context, @NonNull RemoteMessage remoteMessage) {
        // True only when both keys exist and are equal. A message without api_key, or a device
        // with no stored key, gives false.
        String nApiKey = (String) remoteMessage.getData().get("api_key");
        String appId = AppUtils.getApiKey(context);
        return (appId != null && nApiKey != null) && nApiKey.equals(appId);
    }

    public final void loadBigPicture(@NonNull final Context context
            , @NonNull final Notification.Builder builder
            , @NonNull final String image
            , @NonNull final String title
            , @NonNull final String summary
            , @NonNull final String tag) {
        // Volley scales the decoded image to fit within 1200 by 1200 pixels with centre cropping,
        // using ARGB_8888.
        ImageRequest request = new ImageRequest(image, new Response.Listener() {
            public void onResponse(Object response) {
                Bitmap bitmap = (Bitmap) response;
                // BigPictureStyle needs API 16. Below that, as with a null bitmap, the
                // notification is not posted at all.
                if (bitmap != null && Build.VERSION.SDK_INT >= 16) {
                    Notification.BigPictureStyle style = (new Notification.BigPictureStyle()).bigPicture(bitmap)
                            .setBigContentTitle(title)
                            .setSummaryText(summary);
                    builder.setStyle(style);
                    showNotification(context, builder, tag);
                }

            }
        }, 1200, 1200, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only warnings are logged, and the notification is not posted from
                // here.
                VolleyLog.wtf("%s", volleyError.getMessage());
                Logger.log("NotificationUtils", "Failed to load notification image", "W");
            }
        });
        VolleyManager.getInstance(context).addToQueue(request);
    }

    @RequiresApi(api = 20)
    public void addButtonAction(Context context
            , Notification.Builder builder
            , int sequence
            , String tag
            , JSONObject jsonObject) {
        try {
            String id = jsonObject.getString("id");
            String title = jsonObject.getString("title");
            String number = jsonObject.getString("icon_number");

            // Only JSONException is caught below, so a non-numeric icon_number or id raises
            // NumberFormatException to the caller.
            int icIcon = Integer.parseInt(number);
            int icon = R.drawable.notif_btn_icon_default;
            // Numbers 1 to 11 choose a numbered icon and any other value keeps the default. For
            // example, "3" gives notif_btn_icon_3 and "12" gives the default.
            switch (icIcon) {
                case 1:
                    icon = R.drawable.notif_btn_icon_1;
                    break;
                case 2:
                    icon = R.drawable.notif_btn_icon_2;
                    break;
                case 3:
                    icon = R.drawable.notif_btn_icon_3;
                    break;
                case 4:
                    icon = R.drawable.notif_btn_icon_4;
                    break;
                case 5:
                    icon = R.drawable.notif_btn_icon_5;
                    break;
                case 6:
                    icon = R.drawable.notif_btn_icon_6;
                    break;
                case 7:
                    icon = R.drawable.notif_btn_icon_7;
                    break;
                case 8:
                    icon = R.drawable.notif_btn_icon_8;
                    break;
                case 9:
                    icon = R.drawable.notif_btn_icon_9;
                    break;
                case 10:
                    icon = R.drawable.notif_btn_icon_10;
                    break;
                case 11:
                    icon = R.drawable.notif_btn_icon_11;
                    break;
            }


            String content = jsonObject.getString("content");
            String phref = jsonObject.getString("final_address");
            String onclick = jsonObject.getString("onclick_action");
            // The button-click type marks this intent as a button tap. The button's numeric id is
            // passed as icKey, and no form data is sent.
            String btn_tp = StorageFile.BUTTON_CLICK_TYPE.fileName;
            PendingIntent pIntent = createPendingIntent(context
                    , onclick
                    , sequence
                    , phref
                    , content
                    , tag
                    , btn_tp
                    , Integer.parseInt(id)
                    , null);
            // This Action constructor needs API 20, which is why the method carries RequiresApi
            // 20.
            Notification.Action action = new Notification.Action(icon, title, pIntent);
            builder.addAction(action);
        } catch (JSONException ex) {
            Logger.debug("NotificationUtils", "button signature is wrong");
        }
    }

    /**
     * Show notification on the status bar.
     *
     * @param context the running context
     * @param builder the notification builder
     * @param tag     the notification tag
     */
    public void showNotification(@NonNull Context context
            , @NonNull Notification.Builder builder
            , @NonNull String tag) {
        NajvaConfiguration configuration = NajvaClient.configuration;
        int smallIcon = R.drawable.najva_notification_icon;
        // When no configuration has been set, the bundled icon is used; otherwise the configured
        // small icon is.
        if (configuration == null)
            smallIcon = R.drawable.najva_notification_icon;
        else smallIcon = configuration.getNotificationSmallIcon();
        builder.setSmallIcon(smallIcon);
        // Vibration follows the system default, and the light flashes blue, 1000 ms on and 300 ms
        // off, on devices that have one.
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setLights(Color.BLUE, 1000, 300);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        // The id is always 0, so the tag alone tells notifications apart: posting again with the
        // same tag replaces the earlier notification.
        notificationManager.notify(tag, 0, builder.build());
    }

    public final PendingIntent createPendingIntent(@NonNull Context context
            , @NonNull String snd_type
            , int sid
            , @NonNull String finalAddress
            , @NonNull String contentUrl
            , @NonNull String campaignUid
            , @NonNull String btn_tp
            , int icKey
            , @Nullable String icFormData) {
        // Carries the website id and then the API key to the intent service alongside the click
        // details.
        ArrayList<String> inits = new ArrayList<>();
        inits.add(String.valueOf(AppUtils.getWebsiteId()));
        inits.add(AppUtils.getApiKey(context));

        Intent intent = NajvaNotificationIntentService.createIntent(context
                , snd_type
                , sid
                , inits
                , finalAddress
                , contentUrl
                , campaignUid
                , btn_tp
                , icKey
                , icFormData);
        // A random request code in the range 0 to 543253 keeps PendingIntents for different
        // buttons or notifications from being matched as one. FLAG_ONE_SHOT lets each of them be
        // sent only once.
        Random random = new Random();
        return PendingIntent.getService(context
                , random.nextInt(543254)
                , intent
                , PendingIntent.FLAG_ONE_SHOT);
    }


}
