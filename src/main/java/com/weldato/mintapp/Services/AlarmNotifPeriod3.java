/*
 * Posts the three-day period reminder when its alarm fires. It reads the Period3 title,
 * description and URL from SessionManager, fills the period_notif layout and logs
 * Notif_3_day_period. It posts in the shared "Period" channel under ID 1003. That ID also serves
 * as the PendingIntent request code, keeping it distinct from the one-day period reminder.
 */
package com.weldato.mintapp.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.view.MainActivity;

public class AlarmNotifPeriod3 extends BroadcastReceiver {
    /**
     * Must equal the ID given to NotificationChannel below; shared with AlarmNotifPeriod1.
     */
    public static final String PERIOD_CHANNEL = "Period";

    @Override
    public void onReceive(Context context, Intent intent) {
        SessionManager sessionManager = new SessionManager(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent newIntent;
        // The text "null" stands for no link and falls back to MainActivity; any other value opens
        // as a URI through ACTION_VIEW.
        if (sessionManager.getUrlPeriod3().equals("null"))
            newIntent = new Intent(context, MainActivity.class);
        else {
            newIntent = new Intent(Intent.ACTION_VIEW);
            newIntent.setData(Uri.parse(sessionManager.getUrlPeriod3()));
        }

        RemoteViews notif = new RemoteViews(context.getPackageName(), R.layout.period_notif);

        notif.setImageViewResource(R.id.image, R.drawable.ic_drop_white);
        notif.setTextViewText(R.id.title, sessionManager.getTitlePeriod3());
        notif.setTextViewText(R.id.text, sessionManager.getDesPeriod3());

        // Absent extras give null here, and the content text stays empty.
        String input = intent.getStringExtra("inputExtra");

        //Create NotificationChannel

        createNotificationChannel(context);

        //Build the Notification

        Bundle params = new Bundle();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // The value sent is the stored phone number; the bundle goes out twice, once under the
        // custom name and once as VIEW_ITEM.
        params.putString("Notif_3_day_period", sessionManager.getPhoneNumber());
        firebaseAnalytics.logEvent("Notif_3_day_period", params);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Request code 1003 keeps this PendingIntent distinct from the other reminders; an
        // existing match with an equal intent is reused.
        PendingIntent newPendingIntent = PendingIntent.getActivity(context, 1003, newIntent, PendingIntent.FLAG_IMMUTABLE);

        // Shows the custom layout, clears itself on tap, and uses high priority and default sound
        // where there are no channels.
        Notification notification = new NotificationCompat.Builder(context, PERIOD_CHANNEL)
                .setContentTitle("Period Notification")
                .setContentText(input)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(notif)
                .setContentIntent(newPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .build();

        // ID 1003 makes a new three-day period alarm replace its previous notification.
        notificationManager.notify(1003, notification);

    }

    /**
     * Channels need API 26 or later; repeating creation with the same ID leaves one "Period"
     * channel.
     */
    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Period Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(PERIOD_CHANNEL, name, importance);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
