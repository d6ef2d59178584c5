/*
 * Registers the device's push token with the subscription endpoint on a background thread, once
 * per new token. run just calls onSessionEnd. That method compares the token_id param with the
 * token saved in the firebase token file and stops if they match. Otherwise it stores the new
 * token and enqueues a WorkManager form request with all params. It then posts a
 * CampaignTokenObserver to the main looper to watch that work's LiveData and finish setup when the
 * server answers.
 */
package app.campaign;

import app.util.AppUtils;
import app.najva.core.DeviceInfoUtils;
import app.najva.core.network.ApiEndpoint;
import app.najva.core.network.Logger;
import app.najva.core.network.StorageFile;
import app.location.LocationController;
import app.remoteconfig.RemoteConfigTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.najva.sdk.core.works.FormRequestWorker;

import java.util.HashMap;

public class CampaignControllerImpl extends Thread implements CampaignController {
    public final Context context;
    public final LocationController listener;
    public final HashMap<String, String> params;

    /**
     * params must carry token_id: it is both the value compared with the saved token and the value
     * written to storage.
     */
    public CampaignControllerImpl(@NonNull Context context, @NonNull LocationController listener,
                                  @NonNull RemoteConfigTask remoteConfigTask,
                                  @NonNull HashMap<String, String> params) {
        this.context = context;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        onSessionEnd();
    }

    @Override
    public void onSessionEnd() {
        Context context = this.context;
        HashMap<String, String> params = this.params;
        Logger.info("CampaignControllerImpl", "addSubscriberToCampaign: starting initialization");
        // With no stored token the comparison is skipped, so the subscribe request is always sent.
        boolean firsTime = !DeviceInfoUtils.hasStoredToken(context);

        if (!firsTime) {
            String receivedToken = params.get("token_id");
            String firebaseToken = AppUtils.readFile(context, StorageFile.FIREBASE_TOKEN.fileName);
            // Both sides are trimmed, so a saved token "abc\n" still matches a received "abc" and
            // no second subscription is sent.
            if (firebaseToken != null &&
                    firebaseToken.trim().equals(receivedToken.trim())) {
                Logger.info("CampaignControllerImpl", "addSubscriberToCampaign: already subscribed!");
                return;
            }
        }

        String receivedToken = params.get("token_id");
        // The token is saved before the request is enqueued, so a later run with the same token
        // returns early even if this request fails.
        AppUtils.writeFile(context, StorageFile.FIREBASE_TOKEN.fileName,
                receivedToken);

        FormRequestWorker.Builder builder = new FormRequestWorker.Builder(context);
        builder.url = ApiEndpoint.ADD_SUBSCRIBER_URL.url;
        builder.method = 1;
        OneTimeWorkRequest request = builder.setParams(params).build();

        WorkManager.getInstance(context).enqueue(request);
        LiveData<WorkInfo> liveData =
                WorkManager.getInstance().getWorkInfoByIdLiveData(request.getId());
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // LiveData.observeForever must be called on the main thread, so the observer is registered
        // through a main-looper post and not on this worker thread.
        mainHandler.post(new CampaignTokenObserver(this, liveData));
    }
}
