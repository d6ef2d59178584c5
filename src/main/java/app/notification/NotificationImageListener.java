/*
 * Volley success callback for the first image of a big-picture notification. The bitmap becomes
 * the large icon, and then a second request fetches the image URL for the expanded view.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Response;

public class NotificationImageListener implements Response.Listener {
    public NotificationImageListener(NotificationUtils utils
            , Notification.Builder builder
            , Context context
            , String image
            , String title
            , String summary
            , String tag) {
        this.utils = utils;
        this.builder = builder;
        this.context = context;
        this.imageUrl = image;
        this.title = title;
        this.summary = summary;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object response) {
        Bitmap bitmap = (Bitmap) response;
        // With a null bitmap, neither the second request nor the notification happens.
        if (bitmap != null) {
            this.builder.setLargeIcon(bitmap);
            // Posting is left to loadBigPicture, so if the second download fails, the notification
            // is not shown.
            NotificationUtils.sendBigPicture(utils, this.context, this.builder, this.imageUrl, this.title, this.summary, this.tag);
        }
    }

    public final Notification.Builder builder;
    public final NotificationUtils utils;
    public final Context context;
    public final String imageUrl;
    public final String title;
    public final String summary;
    public final String tag;
}
