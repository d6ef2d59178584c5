/*
 * Covers two separate paths. The first is the referral card opened from the settings screen: it
 * shows the user's ref_code, and its share button sends a PNG through a FileProvider URI. The
 * second is the push entry points the manifest declares. That test checks, through the package
 * manager, that MyFcmService and NotifBroadcastReceiver are the resolved handlers, then feeds them
 * a message and three broadcasts and checks that no activity was started.
 */
package com.weldato.mintapp.blog;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.Services.MyFcmService;
import com.weldato.mintapp.Services.NotifBroadcastReceiver;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The referral story card behind the Instagram icon, and the push handlers the manifest registers. */
public class DialogsAndHandlersTest extends AppTest {

    @Test
    public void instagramIconSharesTheReferralCardAsAnImage() throws Exception {
        MainActivity main = startSignedIn("09120012011");
        main.findViewById(R.id.profile).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.instagram).performClick();
        settle();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's text must equal the ref_code the backend holds for this user.
        assertEquals(backend.users.get("09120012011").get("ref_code"), ((TextView) card.findViewById(R.id.textView2)).getText().toString());

        card.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app's fileprovider authority, and the file in cache/images must be
        // non-empty, which shows the card was written out before sharing.
        assertEquals("com.weldato.mintapp.fileprovider", image.getAuthority());
        assertTrue(new File(new File(settings.getCacheDir(), "images"), "image.png").length() > 0);
    }

    @Test
    public void pushMessagesAndNotificationBroadcastsReachTheirHandlers() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Only the first resolved service is checked; it must be the app's own MyFcmService.
        assertEquals(MyFcmService.class.getName(), services.get(0).serviceInfo.name);
        FirebaseMessagingService fcm = Robolectric.buildService(MyFcmService.class).create().get();
        // A data-only message with a title key; the test only requires that handling it does not
        // throw.
        fcm.onMessageReceived(new RemoteMessage.Builder("mint@fcm.googleapis.com").addData("title", "مینت").build());

        for (String action : new String[]{"com.weldato.mintapp.pusheco.NOTIF_CLICKED", "com.weldato.mintapp.NOTIF_DISMISSED",
                "com.weldato.mintapp.pusheco.NOTIF_BTN_CLICKED"}) {
            // The same button id extra goes on every action, so the button-click path has one to
            // read.
            Intent broadcast = new Intent(action).putExtra("pushe_notif_btn_id", "b1");
            assertTrue(shadowOf(app).getReceiversForIntent(broadcast).get(0) instanceof NotifBroadcastReceiver);
            app.sendBroadcast(broadcast);
            // settle runs anything the receiver posted before the final check.
            settle();
        }
        // Their code shows and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
