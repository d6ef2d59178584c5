/*
 * Watches the WorkInfo LiveData of the request that RemoteConfigFetcher enqueues. When that work
 * succeeds, it records today's date as the last config time, using the fetcher's date format. It
 * then reads the "response" output, takes its "remote_config" object and stores each entry in the
 * "name" shared preferences. It detaches itself once the work has finished.
 */
package app.remoteconfig;

import app.util.AppUtils;
import app.najva.core.network.StorageFile;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigSaver implements Observer {

    public final LiveData liveData;
    public final RemoteConfigFetcher fetcher;

    public RemoteConfigSaver(RemoteConfigFetcher remoteConfigFetcher, LiveData liveData) {
        this.fetcher = remoteConfigFetcher;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // Observer is raw, so this cast is unchecked; the fetcher only registers this saver on
        // WorkInfo LiveData.
        WorkInfo workInfo = (WorkInfo) o;
        // Non-terminal states are ignored; failed or cancelled work detaches the observer
        // without saving.
        if (workInfo != null && workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
            String response = workInfo.getOutputData().getString("response");

            // Written before parsing, so the date advances even if the response below fails to
            // parse.
            AppUtils.writeFile(fetcher.context, StorageFile.LAST_CONFIG_TIME.fileName,
                    fetcher.dateFormat.format(new Date(System.currentTimeMillis()))
            );
            Log.d("RemoteConfig", "saveRemoteConfig: " + response);

            try {

                JSONObject responseJsonObject = new JSONObject(response);
                Log.d("RemoteConfig", "saveRemoteConfig: " + responseJsonObject);
                JSONObject remoteConfigJsonObject = responseJsonObject.getJSONObject("remote_config");
                Log.d("RemoteConfig", "saveRemoteConfig: " + remoteConfigJsonObject);

                SharedPreferences sharedPreferences =
                        fetcher.context.getSharedPreferences("name", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();

                for (Iterator<String> it = remoteConfigJsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // Every value is stored as a string; existing keys are overwritten and keys
                    // absent from the response are kept.
                    editor.putString(key, remoteConfigJsonObject.getString(key));
                }

                // apply() commits asynchronously, unlike commit().
                editor.apply();


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Placed after the try block, so the observer is removed even when a JSONException was
            // caught.
            liveData.removeObserver(this);

        } else if (workInfo != null && workInfo.getState().isFinished()) {
            liveData.removeObserver(this);
        }
    }
}
