/*
 * Posts the one-day period reminder when its alarm broadcast arrives. onReceive picks the tap
 * target from the stored Period1 URL, fills the period_notif layout with a drop icon and the
 * stored title and description, and ensures the "Period" channel exists. It then logs
 * Notif_1_day_period with the phone number and posts under ID 1001, which is also the
 * PendingIntent request code.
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

public class AlarmNotifPeriod1 extends BroadcastReceiver {

    /**
     * Channel ID used when building the notification and when registering the channel;
     * AlarmNotifPeriod3 uses the same value.
     */
    public static final String PERIOD_CHANNEL = "Period";

    @Override
    public void onReceive(Context context, Intent intent) {
        SessionManager sessionManager = new SessionManager(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent newIntent;
        // A stored value equal to the text "null" means no link, so the tap opens MainActivity;
        // otherwise the string is parsed as a URI and viewed with ACTION_VIEW.
        if (sessionManager.getUrlPeriod1().equals("null"))
            newIntent = new Intent(context, MainActivity.class);
        else {
            newIntent = new Intent(Intent.ACTION_VIEW);
            newIntent.setData(Uri.parse(sessionManager.getUrlPeriod1()));
        }

        RemoteViews notif = new RemoteViews(context.getPackageName(), R.layout.period_notif);

        notif.setImageViewResource(R.id.image, R.drawable.ic_drop_white);
        notif.setTextViewText(R.id.title, sessionManager.getTitlePeriod1());
        notif.setTextViewText(R.id.text, sessionManager.getDesPeriod1());

        // Null when the alarm intent has no inputExtra, which leaves the content text empty.
        String input = intent.getStringExtra("inputExtra");

        //Create NotificationChannel

        createNotificationChannel(context);

        //Build the Notification

        Bundle params = new Bundle();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Logs the stored phone number under a key equal to the event name, then repeats the same
        // bundle as VIEW_ITEM.
        params.putString("Notif_1_day_period", sessionManager.getPhoneNumber());
        firebaseAnalytics.logEvent("Notif_1_day_period", params);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Request code 1001 sets this PendingIntent apart from the other reminders' codes; a
        // matching existing one is reused.
        PendingIntent newPendingIntent = PendingIntent.getActivity(context, 1001, newIntent, PendingIntent.FLAG_IMMUTABLE);

        // The custom view is what shows, with the plain title and text set too. Auto-cancel
        // dismisses on tap, and high priority covers devices without channels.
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

        // A fixed ID of 1001 makes a repeat alarm replace the earlier one-day period notification.
        notificationManager.notify(1001, notification);

    }

    /**
     * Only runs on API 26 and above; registering the already-existing "Period" ID on each alarm
     * keeps a single channel.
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
