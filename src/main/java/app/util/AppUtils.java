/*
 * Static helpers shared across the SDK. They hold process-wide auth state (token id, api key,
 * website id) and bundle it into request params. They read and write small text files in the files
 * dir, the cache dir or an absolute path, and they check permissions. They also look up the
 * advertising id through a binder and map Volley errors to WorkManager results. Only the api key
 * is persisted, to the "name" preferences, and getApiKey reloads it lazily. The file helpers
 * swallow IO errors: reads return null and writes do nothing.
 */
package app.util;

import app.najva.core.service.BinderWrapper;
import app.najva.core.service.ServiceIntent;
import app.najva.core.service.TokenServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker.Result;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class AppUtils {
    /**
     * Plain static fields, written without synchronization and shared by all threads. tokenId and
     * websiteId are kept only in memory, and websiteId is 0 until set.
     */
    public static String tokenId, apiKey;
    public static int websiteId;

    public static void setTokenId(@NonNull String id) {
        tokenId = id;
    }

    /**
     * Updates the in-memory key at once; the preference write is applied asynchronously.
     */
    public static void setApiKey(@NonNull Context context, @NonNull String key) {
        context.getSharedPreferences("name", Context.MODE_PRIVATE)
                .edit().putString("api_key", key).apply();
        AppUtils.apiKey = key;
    }

    /**
     * Builds a fresh map on each call, so callers may add to it. Unset values pass through: before
     * setTokenId, token_id maps to null, and website_id is "0".
     */
    public static HashMap<String, String> getAuthParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("token_id", tokenId);
        params.put("api_key", apiKey);
        params.put("website_id", String.valueOf(websiteId));

        return params;
    }

    public static void setWebsiteId(int type) {
        websiteId = type;
    }

    public static int getWebsiteId() {
        return websiteId;
    }

    public static String getApiKey(@NonNull Context context) {
        // Reads preferences only when the in-memory key is null or empty. It returns null if no
        // key was ever saved.
        if (apiKey == null || apiKey.isEmpty()) {
            apiKey = context.getSharedPreferences("name", Context.MODE_PRIVATE).getString("api_key",
                    null);
        }
        return apiKey;
    }

    /**
     * Returns the File even when it does not exist and createIfNotExists is false. It returns null
     * only when creating the file throws IOException; the result of mkdirs is ignored.
     */
    public static File getFileInFilesDir(@NonNull Context context, @NonNull String fileName
            , boolean createIfNotExists) {
        final Uri uri = Uri.fromFile(context.getFilesDir());
        final Uri myUri = uri.buildUpon().appendPath(fileName).build();

        File file = new File(myUri.getPath());

        try {
            if (!file.exists() && createIfNotExists) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Same contract as getFileInFilesDir, but for an absolute path instead of a name under the
     * files dir.
     */
    public static File getFileAtPath(@NonNull String path, boolean createIfNotExists) {
        File file = new File(path);

        try {
            if (!file.exists() && createIfNotExists) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Same contract as getFileInFilesDir, but under the cache dir.
     */
    public static File getCacheFile(@NonNull Context context, @NonNull String fileName
            , boolean createIfNotExists) {
        final Uri uri = Uri.fromFile(context.getCacheDir());
        final Uri myUri = uri.buildUpon().appendPath(fileName).build();

        File file = new File(myUri.getPath());

        try {
            if (!file.exists() && createIfNotExists) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
        }
        return null;
    }

    public static String readFile(@NonNull Context context, @NonNull String fileName) {
        FileInputStream stream = null;
        try {
            // A missing file makes FileInputStream throw FileNotFoundException, an IOException, so
            // readFile returns null for a file that was never written.
            stream = new FileInputStream(getFileInFilesDir(context, fileName, false));
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset, the same one writeFile's getBytes() uses.
            byte data[] = new byte[stream.available()];
            stream.read(data);
            stream.close();
            return new String(data);
        } catch (IOException e) {
            closeQuietly(stream);
        }
        return null;
    }

    /**
     * Accepts null because the stream may have failed before it was opened.
     */
    private static void closeQuietly(@Nullable Closeable stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    /**
     * Replaces any existing content. FileNotFoundException falls through to the retry below, while
     * any other IOException closes the stream and gives up.
     */
    public static void writeFile(@NonNull Context context, @NonNull String fileName,
                                 @NonNull String data) {
        FileOutputStream stream = null;
        try {
            File target = getFileInFilesDir(context, fileName, true);
            if (target == null)
                return;
            stream = new FileOutputStream(target);
            stream.write(data.getBytes());
            stream.flush();
            stream.close();
            return;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            closeQuietly(stream);
            return;
        }

        // Retries once, only if mkdirs reports it created the parent directory and createNewFile
        // reports a new file. If the file exists but cannot be opened, mkdirs returns false, so
        // there is no retry or recursion loop.
        File file = getFileInFilesDir(context, fileName, true);
        try {
            if (file.getParentFile().mkdirs() && file.createNewFile())
                writeFile(context, fileName, data);
        } catch (IOException e) {
        }
    }

    /**
     * Works like writeFile, with the same single retry, but for an absolute path.
     */
    public static void writeFileAtPath(@NonNull String path,
                                 @NonNull String data) {
        FileOutputStream stream = null;
        try {
            File target = getFileAtPath(path, true);
            if (target == null)
                return;
            stream = new FileOutputStream(target);
            stream.write(data.getBytes());
            stream.flush();
            stream.close();
            return;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            closeQuietly(stream);
            return;
        }

        File file = getFileAtPath(path, true);
        try {
            if (file.getParentFile().mkdirs() && file.createNewFile())
                writeFileAtPath(path, data);
        } catch (IOException e) {
        }
    }

    /**
     * Works like writeFile but writes under the cache dir.
     */
    public static void writeCacheFile(@NonNull Context context, @NonNull String fileName,
                                      @NonNull String data) {
        FileOutputStream stream = null;
        try {
            File target = getCacheFile(context, fileName, true);
            if (target == null)
                return;
            stream = new FileOutputStream(target);
            stream.write(data.getBytes());
            stream.flush();
            stream.close();
            return;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            closeQuietly(stream);
            return;
        }

        File file = getCacheFile(context, fileName, true);
        try {
            if (file.getParentFile().mkdirs() && file.createNewFile())
                writeCacheFile(context, fileName, data);
        } catch (IOException e) {
        }
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permName) {
        // Preconditions.checkNotNull throws NullPointerException on a null argument.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(permName);
        return ContextCompat.checkSelfPermission(context, permName)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Must run off the main thread because it waits on the service binder. getPackageInfo throws
     * when the Play Store package is absent, so that case fails before any bind. It returns the
     * advertising id together with the limit-ad-tracking flag.
     */
    public static ServiceIntent fetchAdvertisingId(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        final PackageManager pm = context.getPackageManager();
        pm.getPackageInfo("com.android.vending", 0);
        final TokenServiceConnection serviceConnection = new TokenServiceConnection(null);
        final Intent serviceIntent =
                new Intent("com.google.android.gms.ads.identifier.service.START");
        serviceIntent.setPackage("com.google.android.gms");
        if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE))
            throw new IOException("Google Play connection failed");
        try {
            // The connection is new, so this guard only blocks its binder from being taken a
            // second time.
            if (serviceConnection.retrieved)
                throw new IllegalStateException();
            serviceConnection.retrieved = true;
            // Waits for the connection to hand over the service binder, which is why the
            // main-thread check above is needed.
            final IBinder binder = serviceConnection.binderQueue.take();
            final BinderWrapper binderWrapper = new BinderWrapper(binder);

            // The advertising id service is queried directly through raw binder transactions
            final Parcel idData = Parcel.obtain();
            final Parcel idReply = Parcel.obtain();
            String advertisingId;
            try {
                idData.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Each transaction writes the interface token first, and the reply's exception
                // header is read before its value.
                binderWrapper.binder.transact(1, idData, idReply, 0);
                idReply.readException();
                advertisingId = idReply.readString();
            } finally {
                idReply.recycle();
                idData.recycle();
            }

            final Parcel flagData = Parcel.obtain();
            final Parcel flagReply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                flagData.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                flagData.writeInt(1);
                binderWrapper.binder.transact(2, flagData, flagReply, 0);
                flagReply.readException();
                // Any nonzero reply int means limit ad tracking is on.
                limitAdTracking = flagReply.readInt() != 0;
            } finally {
                flagReply.recycle();
                flagData.recycle();
            }
            return new ServiceIntent(advertisingId, limitAdTracking);
        } finally {
            // The service is unbound in every case, even when a transaction throws.
            context.unbindService(serviceConnection);
        }
    }

    /**
     * A null error, or one with no networkResponse, fails at once, so a NetworkError without a
     * response fails instead of retrying. Only NetworkError and TimeoutError that carry a response
     * retry.
     */
    public static Result resultForVolleyError(@Nullable VolleyError error) {
        if (error == null) {
            return Result.failure();
        }

        NetworkResponse response = error.networkResponse;
        if (response == null) {
            return Result.failure();
        }

        if (error instanceof NetworkError) {
            return Result.retry();
        } else if (error instanceof ServerError) {
            return Result.failure();
        } else if (error instanceof AuthFailureError) {
            return Result.failure();
        } else if (error instanceof ParseError) {
            return Result.failure();
        } else if (error instanceof TimeoutError) {
            return Result.retry();
        }

        // Every listed status and any unlisted one yields failure; for example, a 503 reaching
        // here still fails and is not retried.
        switch (response.statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return Result.failure();
            case HttpURLConnection.HTTP_BAD_METHOD:
                return Result.failure();
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                return Result.failure();
            case HttpURLConnection.HTTP_NOT_FOUND:
                return Result.failure();
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                return Result.failure();
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return Result.failure();
            case HttpURLConnection.HTTP_FORBIDDEN:
                return Result.failure();
            case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
                return Result.failure();
            case HttpURLConnection.HTTP_UNAVAILABLE:
                return Result.failure();
        }

        return Result.failure();
    }
}
