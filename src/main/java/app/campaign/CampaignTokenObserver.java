/*
 * Watches the subscription work from the main thread and finishes setup once it succeeds. On
 * success it calls refresh on the controller's listener and reads cookie_token from the worker's
 * response. It broadcasts that token to the app's own package and stores it in shared preferences
 * and in a token file. It then enqueues a second form request with device details, saves the
 * operator name, and unregisters itself. A work that ends in any other finished state only
 * unregisters the observer.
 */
package app.campaign;

import app.util.AppUtils;
import app.najva.core.DeviceInfoUtils;
import app.najva.core.network.ApiEndpoint;
import app.najva.core.network.Logger;
import app.najva.core.network.StorageFile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.najva.sdk.core.works.FormRequestWorker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignTokenObserver implements Runnable{


    /**
     * Raw LiveData that carries WorkInfo values; onChanged casts each value back to WorkInfo.
     */
    public final LiveData liveData;
    public final CampaignControllerImpl controller;

    public CampaignTokenObserver(CampaignControllerImpl controller, LiveData liveData) {
        this.controller = controller;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        // observeForever is not tied to a lifecycle, so the observer stays until one of the two
        // finished branches below removes it.
        liveData.observeForever(new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                WorkInfo workInfo = (WorkInfo) o;
                // Unfinished states are ignored and the observer stays registered; once the work
                // finishes it removes itself, and only SUCCEEDED acts, so it acts at most once.
                if (workInfo != null && workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {

                    Logger.info("CampaignControllerImpl", "Subscribed token received");
                    // If the output has no response or it lacks cookie_token, the exceptions below
                    // are swallowed, token storage is skipped, and the device info request is
                    // still sent.
                    String response = workInfo.getOutputData().getString("response");

                    // Called before parsing, so the listener is refreshed even when the token
                    // cannot be read.
                    controller.listener.refresh();

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String token = jsonObject.getString("cookie_token");


                        Intent intent = new Intent();
                        intent.putExtra("najva\u0640token", token);
                        // setPackage limits delivery to this app's own receivers; putExtras copies
                        // the token extra from the blank intent built above.
                        controller.context.sendBroadcast(
                                new Intent("com.najva.sdk.NajvaCientReceiver.ACTION")
                                        .setPackage(controller.context.getPackageName())
                                        .putExtra("action", "najva-token").putExtras(intent));

                        SharedPreferences preferences = controller.context.getSharedPreferences("najva_public_prefs", Context.MODE_PRIVATE);

                        preferences.edit().putString("najva\u0640token", token).apply();




                        // The token ends up in three places (broadcast, preferences, token file),
                        // and each write runs only if parsing succeeded.
                        AppUtils.writeFile(controller.context, StorageFile.TOKEN_FILE_NAME.fileName, token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                    }


                    FormRequestWorker.Builder builder = new FormRequestWorker.Builder(controller.context);

                    builder.url = ApiEndpoint.CREATE_DEVICE_INFO.url;
                    HashMap<String, String> postParams = new HashMap<>();

                    postParams.put("sim_operator_name", DeviceInfoUtils.getOperatorName(controller.context));

                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;

                    // Makes the model name start with the maker, case-sensitively: maker "Maker"
                    // with model "One" becomes "Maker One", while model "Maker One" is kept as is.
                    if (!model.startsWith(manufacturer)) {
                        model =
                                manufacturer + " " + model;
                    }

                    postParams.put("device_model", model);
                    postParams.put("android_version", String.valueOf(Build.VERSION.RELEASE));
                    postParams.put("android_id", Settings.Secure.getString(controller.context.getContentResolver(),
                            Settings.Secure.ANDROID_ID));


                    JSONArray jsonArray = new JSONArray();
                    PackageManager packageManager = controller.context.getPackageManager();
                    List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(
                            PackageManager.GET_META_DATA);

                    // Only system applications are reported
                    for (ApplicationInfo app : installedApplications) {
                        // Tests the FLAG_SYSTEM bit, so only apps with that flag go into the
                        // package list.
                        if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("package_name", app.packageName);
                                jsonObject.put("app_label", app.loadLabel(packageManager));
                                jsonArray.put(jsonObject);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    String finalPackageInfo = jsonArray.toString();
                    try {
                        // The JSON array is URL-encoded before it is put into the form params.
                        // UTF-8 is always supported, so the raw-JSON fallback in the catch does
                        // not happen in practice.
                        finalPackageInfo = URLEncoder.encode(finalPackageInfo, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    postParams.put("android_package_info", finalPackageInfo);
                    postParams.put("manufacturer", Build.MANUFACTURER);

                    postParams.put("app_version", DeviceInfoUtils.getAppVersion(controller.context));



                    FormRequestWorker.Builder paramsBuilder = builder.setParams(postParams);
                    paramsBuilder.method = 1;

                    OneTimeWorkRequest workRequest =
                            paramsBuilder.build();

                    WorkManager.getInstance(controller.context).enqueue(workRequest);


                    // The operator name is saved after the device info request is enqueued; it
                    // does not wait for that request to succeed.
                    AppUtils.writeFile(controller.context, StorageFile.OPERATOR_NAME_FILE_NAME.fileName,
                            DeviceInfoUtils.getOperatorName(controller.context));

                    // Removed only after all success handling, so the success branch runs once for
                    // this work.
                    liveData.removeObserver(this);
                } else if (workInfo != null && workInfo.getState().isFinished()) {
                    // Failed or cancelled work unregisters the observer without sending anything.
                    liveData.removeObserver(this);
                }
            }
        });
    }
}
