/*
 * Volley error callback for an image request. It only logs the error message, written as "null"
 * when the error has none.
 */
package app.notification;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class ImageLoadErrorListener implements Response.ErrorListener {
    public ImageLoadErrorListener(NotificationUtils utils) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.wtf(String.valueOf(error.getMessage()), "utf-8");
    }
}
