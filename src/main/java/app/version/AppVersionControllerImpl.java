/*
 * Detects an app version change on a background thread and reports it. run just calls
 * onSessionEnd. It reads the last stored version, overwrites it with the current one, and enqueues
 * a form request when the two differ or none was stored.
 */
package app.version;

import app.util.AppUtils;
import app.najva.core.DeviceInfoUtils;
import app.najva.core.network.ApiEndpoint;
import app.najva.core.network.Logger;
import app.najva.core.network.StorageFile;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.najva.sdk.core.works.FormRequestWorker;

public class AppVersionControllerImpl extends Thread implements AppVersionController {

    public final Context context;

    public AppVersionControllerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        onSessionEnd();
    }

    @Override
    public void onSessionEnd() {
        Logger.info("AppVersionController", "checkAppVersion: initialized");
        String appVersionFromStorage = AppUtils.readFile(context,
                StorageFile.APP_VERSION_FILE_NAME.fileName);

        String appVersion = DeviceInfoUtils.getAppVersion(context);

        // The new version is stored before the request is sent, so a failed request is not
        // repeated on the next run with the same version.
        AppUtils.writeFile(context, StorageFile.APP_VERSION_FILE_NAME.fileName,
                DeviceInfoUtils.getAppVersion(context));

        // Examples: stored "1.2" and current "1.3" send a request; "1.2" and "1.2" send none; a
        // first run with no stored version sends one.
        if (appVersionFromStorage == null || !appVersionFromStorage.equalsIgnoreCase(appVersion)) {
            FormRequestWorker.Builder builder = new FormRequestWorker.Builder(context);
            builder.url = ApiEndpoint.UPDATE_OPERATOR.url;
            builder.method = 1;
            // The version goes into the builder's preferences; no request params are set here.
            builder.preferences.edit().putString("app_version", appVersion).apply();

            OneTimeWorkRequest request = builder.build();

            WorkManager.getInstance(context).enqueue(request);
        }
    }
}
