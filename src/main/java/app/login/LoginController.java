package app.login;

import app.najva.core.DeviceInfoUtils;
import app.najva.core.network.ApiEndpoint;
import app.najva.core.network.CookieManager;
import app.najva.core.network.Logger;
import app.najva.core.network.StorageFile;
import app.util.AppUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.najva.sdk.core.works.FormRequestWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Default implementation of the {@link LoginApi}
 *
 * @see LoginApi
 */
public class LoginController extends Thread implements LoginApi {

    public final Context context;
    public final String apiKey;
    public final int website;

    /**
     * Main constructor of the {@link LoginController} that builds a new instance of it.
     * @param context  the running context
     * @param apiKey the API key
     * @param website {@link AppUtils#websiteId}
     */
    public LoginController(Context context, String apiKey, int website) {
        this.context = context;
        this.apiKey = apiKey;
        this.website = website;
    }

    /**
     * Runs {@link #onSessionEnd()} on this thread.
     */
    @Override
    public void run() {
        onSessionEnd();
    }

    /**
     * Sends the current user request unless the last login was already stored today.
     */
    @Override
    public void onSessionEnd() {
        Logger.info("LoginController", "updateLastLogin: initialized");

        // The hh pattern is the 12 hour clock with no AM or PM marker, so a stored afternoon time
        // reads back as the same morning hour.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
        String lastLoginTime = AppUtils.readFile(context, StorageFile.LAST_UPDATE_LOGIN_TIME.fileName);
        boolean shouldUpdate = true;

        if (lastLoginTime != null) {
            try {
                Date last = sdf.parse(lastLoginTime);
                // within the last 24 hours and on the same calendar day
                if (new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24))
                        .before(last)
                        && last.getDay() == new Date(System.currentTimeMillis()).getDay()
                        && last.getMonth() == new Date(System.currentTimeMillis()).getMonth()
                        && last.getYear() == new Date(System.currentTimeMillis()).getYear()) {
                    shouldUpdate = false;
                }
            } catch (ParseException e) {
                shouldUpdate = true;
            }
        }

        // Nothing is sent until a token has been stored.
        if (shouldUpdate && DeviceInfoUtils.hasStoredToken(context)) {
            StringBuilder urlBuilder = new StringBuilder(ApiEndpoint.API_CURRENT_USER.url + "?");

            HashMap<String, String> params = new HashMap<>();
            params.put("update_time", "1");
            params.put("get_token", "1");
            params.put("api_key", this.apiKey);
            params.put("website", String.valueOf(this.website));

            String sCook = CookieManager.create(context).getCookie();
            if (sCook != null) {
                try {
                    // Drops the first twelve characters and the last one of the cookie; a cookie
                    // shorter than thirteen characters throws and is skipped.
                    sCook = sCook.substring(12, sCook.length() - 1);
                    // The key contains the Arabic tatweel character instead of an underscore.
                    params.put("najva\u0640token", sCook);
                } catch (Exception ignored) {
                }
            }

            Set<String> keySet = params.keySet();
            // HashMap gives no fixed order, so parameter order in the URL can vary; values are
            // appended without URL encoding.
            for (String key : keySet) {
                urlBuilder.append(key)
                        .append("=")
                        .append(params.get(key))
                        .append("&");
            }

            // Removes the trailing "&" left by the loop.
            if (!params.isEmpty())
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);

            String url = urlBuilder.toString();
            FormRequestWorker.Builder builder = new FormRequestWorker.Builder(context);
            builder.url = url;
            OneTimeWorkRequest worker = builder.build();
            WorkManager.getInstance(context).enqueue(worker);

            // The observer is posted to the main thread because LiveData.observeForever must be
            // called there.
            LiveData<WorkInfo> liveData = WorkManager.getInstance().getWorkInfoByIdLiveData(worker.getId());
            new Handler(Looper.getMainLooper()).post(new LoginWorkObserver(this, liveData));
        }
    }


    /**
     * Stores the current time as the last login time.
     *
     * <p>Called from {@link LoginWorkObserver#run()} once the login request has succeeded.
     *
     * @param loginController the {@link LoginController} object
     */
    public static void runUpdate(LoginController loginController) {
        // Runs only after the request succeeded, so a failed request leaves the old time and the
        // next session tries again.
        loginController.saveLastLoginTime();

    }

    /**
     * Saves the current time as the last login time.
     */
    public final void saveLastLoginTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
        AppUtils.writeFile(context, StorageFile.LAST_UPDATE_LOGIN_TIME.fileName, sdf.format(new Date(System.currentTimeMillis())));
    }
}
