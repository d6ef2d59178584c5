/*
 * Volley success callback for a notification's icon. Once the bitmap arrives, it becomes the
 * builder's large icon and the notification is posted under the given tag.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Response;

public class NotificationIconListener implements Response.Listener {
    public NotificationIconListener(NotificationUtils utils, Notification.Builder builder, Context context, String tag) {
        this.utils = utils;
        this.builder = builder;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object response) {
        Bitmap bitmap = (Bitmap) response;
        // A null bitmap leaves the notification unposted, since no other branch calls
        // showNotification.
        if (bitmap != null) {
            this.builder.setLargeIcon(bitmap);
            this.utils.showNotification(this.context, this.builder, this.tag);
        }

    }

    public final Notification.Builder builder;
    public final NotificationUtils utils;
    public final Context context;
    public final String tag;
}
