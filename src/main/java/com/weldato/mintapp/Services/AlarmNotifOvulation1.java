/*
 * Posts the one-day ovulation reminder when its alarm broadcast arrives. onReceive reads this
 * reminder's title, description and optional link from SessionManager, chooses what a tap opens,
 * and fills the ovulation_notif custom layout. It then makes sure the "Ovulation" channel exists,
 * logs two analytics events and posts the notification under ID 2001.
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

public class AlarmNotifOvulation1 extends BroadcastReceiver {

    /**
     * Channel ID used both by the builder and by createNotificationChannel, so the two must stay
     * equal; AlarmNotifOvulation3 declares the same value and shares the channel.
     */
    public static final String OVULATION_CHANNEL = "Ovulation";


    @Override
    public void onReceive(Context context, Intent intent) {
        SessionManager sessionManager = new SessionManager(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent newIntent;
        // The stored URL is compared with the literal text "null", which here means no link, so a
        // tap opens MainActivity. Any other value is parsed as a URI and opened with ACTION_VIEW.
        // The getter must not return a Java null, or equals throws.
        if (sessionManager.getUrlOvulation1().equals("null"))
            newIntent = new Intent(context,MainActivity.class);
        else{
            newIntent = new Intent(Intent.ACTION_VIEW);
            newIntent.setData(Uri.parse(sessionManager.getUrlOvulation1()));}

        RemoteViews notif = new RemoteViews(context.getPackageName(), R.layout.ovulation_notif);

        notif.setImageViewResource(R.id.image, R.drawable.ic_stork_white);
        notif.setTextViewText(R.id.title, sessionManager.getTitleOvulation1());
        notif.setTextViewText(R.id.text, sessionManager.getDesOvulation1());

        // Optional extra from the intent that fired the alarm; when it is absent, input is null
        // and the content text is left empty.
        String input = intent.getStringExtra("inputExtra");

        //Create NotificationChannel

        createNotificationChannel(context);

        //Build the Notification

        Bundle params = new Bundle();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // The event name and its single parameter key are the same string, and the value is the
        // stored phone number. The same bundle is then logged a second time as the standard
        // VIEW_ITEM event.
        params.putString("Notif_1_day_ovulation", sessionManager.getPhoneNumber());
        firebaseAnalytics.logEvent("Notif_1_day_ovulation", params);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Request code 2001 keeps this PendingIntent apart from the other reminders; an existing
        // match for the same code and intent is reused.
        PendingIntent newPendingIntent = PendingIntent.getActivity(context, 2001, newIntent, PendingIntent.FLAG_IMMUTABLE);

        // The custom RemoteViews supplies the visible layout, and the plain title and text are set
        // alongside it. Auto-cancel clears the notification once it is tapped. The high priority
        // matters below Android 8, where no channel sets importance.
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

        // Posting with a fixed ID replaces any earlier one-day ovulation notification instead of
        // stacking a new one.
        notificationManager.notify(2001, notification);

    }

    /**
     * Channels only exist from Android 8 (API 26), so older versions skip this. Creating a channel
     * whose ID already exists makes no duplicate, so calling this on every alarm keeps one
     * channel.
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
