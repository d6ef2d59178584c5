/*
 * Receives Firebase Cloud Messaging messages for the app; onMessageReceived takes no action on
 * them.
 */
package com.weldato.mintapp.Services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFcmService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

}
