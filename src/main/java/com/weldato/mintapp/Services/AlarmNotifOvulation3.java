/*
 * Posts the three-day ovulation reminder when its alarm fires. It follows the same steps as the
 * one-day receiver but reads the Ovulation3 title, description and URL from SessionManager, and
 * logs Notif_3_day_ovulation. It uses 2003 as both the PendingIntent request code and the
 * notification ID, so it neither replaces nor is replaced by the one-day reminder. Both receivers
 * share the "Ovulation" channel.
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

public class AlarmNotifOvulation3 extends BroadcastReceiver {
    /**
     * Must match the ID passed to NotificationChannel below; the same value appears in
     * AlarmNotifOvulation1, so both reminders land in one channel.
     */
    public static final String OVULATION_CHANNEL = "Ovulation";

    @Override
    public void onReceive(Context context, Intent intent) {
        SessionManager sessionManager = new SessionManager(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent newIntent;
        // The literal text "null" marks a missing link and sends the tap to MainActivity; any
        // other stored string is treated as a URI for ACTION_VIEW.
        if (sessionManager.getUrlOvulation3().equals("null"))
            newIntent = new Intent(context, MainActivity.class);
        else {
            newIntent = new Intent(Intent.ACTION_VIEW);
            newIntent.setData(Uri.parse(sessionManager.getUrlOvulation3()));
        }



        RemoteViews notif = new RemoteViews(context.getPackageName(), R.layout.ovulation_notif);

        notif.setImageViewResource(R.id.image, R.drawable.ic_stork_white);
        notif.setTextViewText(R.id.title, sessionManager.getTitleOvulation3());
        notif.setTextViewText(R.id.text, sessionManager.getDesOvulation3());


        // May be null when the scheduling intent carried no inputExtra; then the content text is
        // simply empty.
        String input = intent.getStringExtra("inputExtra");

        //Create NotificationChannel

        createNotificationChannel(context);

        //Build the Notification

        Bundle params = new Bundle();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // The parameter value is the user's stored phone number, and the same bundle is logged
        // again as VIEW_ITEM.
        params.putString("Notif_3_day_ovulation", sessionManager.getPhoneNumber());
        firebaseAnalytics.logEvent("Notif_3_day_ovulation", params);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Request code 2003 keeps this PendingIntent separate from the other reminders. With the
        // same code and an equal intent, the system returns the existing PendingIntent.
        PendingIntent newPendingIntent = PendingIntent.getActivity(context, 2003, newIntent, PendingIntent.FLAG_IMMUTABLE);

        // Tapping runs newPendingIntent and, with auto-cancel, clears the notification; high
        // priority and default sound apply where no channel exists.
        Notification notification = new NotificationCompat.Builder(context, OVULATION_CHANNEL)
                .setContentTitle("Ovulation Notification")
                .setContentText(input)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(notif)
                .setContentIntent(newPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .build();

        // ID 2003 means each new three-day alarm replaces its own previous notification.
        notificationManager.notify(2003, notification);

    }

    /**
     * Skipped below API 26, which has no channels. Re-creating the existing "Ovulation" channel on
     * later alarms makes no second channel.
     */
    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Ovulation Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(OVULATION_CHANNEL, name, importance);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
