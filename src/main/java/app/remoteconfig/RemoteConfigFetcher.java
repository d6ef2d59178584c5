package app.remoteconfig;

import app.util.AppUtils;
import app.najva.core.DeviceInfoUtils;
import app.najva.core.network.StorageFile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.najva.sdk.core.works.FormRequestWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Decides on a background thread whether to request remote config and hands the request to
 * WorkManager.
 */
public class RemoteConfigFetcher extends Thread implements RemoteConfigTask {

    public Context context;
    /**
     * Dates are kept only to the day, so time of day is lost when the stored text is parsed back.
     */
    public SimpleDateFormat dateFormat;

    public RemoteConfigFetcher(Context context) {
        this.context = context;
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    }

    @Override
    public void run() {
        onSessionEnd();
    }

    @Override
    public void onSessionEnd() {
        // Without a stored token nothing is fetched or written.
        if (DeviceInfoUtils.hasStoredToken(context)) {
            //read the last login update time
            String timeToString = AppUtils.readFile(context, StorageFile.LAST_UPDATE_LOGIN_TIME.fileName);
            boolean fetchRemoteConfig = false;

            //If there is no last time, write the current date as the last config time.
            if (timeToString == null || timeToString.isEmpty()) {
                AppUtils.writeFile(context, StorageFile.LAST_CONFIG_TIME.fileName,
                        dateFormat.format(new Date(System.currentTimeMillis()))
                );
                Log.d("RemoteConfig", "checkLastLoginTime: loginTimeToString isEmpty");

                fetchRemoteConfig = true;
            } else {
                //find the last time as a date object
                try {
                    Date lastUserTime = dateFormat.parse(timeToString);

                    //fetch only if the last login is more than 14 days old and in the current month and year.
                    if (lastUserTime.before(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14)))
                            && lastUserTime.getMonth() == new Date(System.currentTimeMillis()).getMonth()
                            && lastUserTime.getYear() == new Date(System.currentTimeMillis()).getYear()) {
                        fetchRemoteConfig = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (fetchRemoteConfig) {


                FormRequestWorker.Builder builder = new FormRequestWorker.Builder(context);
                builder.baseUrl = "https://app.push.example/";
                OneTimeWorkRequest request = builder.build();


                WorkManager.getInstance().enqueue(request);

                LiveData<WorkInfo> liveData = WorkManager.getInstance().getWorkInfoByIdLiveData(
                        request.getId()
                );

                // observeForever has no lifecycle owner, so the saver must remove itself; it does so
                // once the work has finished. It must be called on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> liveData.observeForever(new RemoteConfigSaver(this, liveData)));
            }
        }
    }
}
