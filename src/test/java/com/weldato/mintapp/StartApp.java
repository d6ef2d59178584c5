/*
 * Boots the app end to end under Robolectric with native graphics. It starts a BackendServer on a
 * free local port, points the mintapp.baseUrl and mintapp.mediaUrl system properties at it, and
 * builds the manifest's launcher activity through setup. After about five seconds of idling the
 * main looper, it lays the decor view out at 1080x1920 and draws it into a bitmap saved as a PNG.
 * It also writes the activity's class name, then each visible non-empty TextView text in
 * depth-first order, to a text file.
 */
package com.weldato.mintapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldato.mintapp.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app as a user would, under Robolectric: the backend stand-in on this machine, then
 * the manifest's launcher activity. Writes target/start/screen.png and target/start/texts.txt.
 * Asserts nothing; run it with `mvn test -Dtest=StartApp` (it is not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, read back through port() to build both URLs;
        // the properties are set before the activity is built, so any read during start sees them.
        BackendServer server = BackendServer.start(0);
        System.setProperty("mintapp.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("mintapp.mediaUrl", "http://127.0.0.1:" + server.port() + "/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 50 rounds of 100 ms of looper time plus 20 ms of real sleep give posted work, and
        // replies coming back from the server's own thread, time to land before anything is drawn.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a full-screen layout pass at a fixed phone size, since nothing has
        // measured the window yet.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start");
        out.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(out, "texts.txt"), "UTF-8")) {
            texts.println(activity.getClass().getName());
            writeTexts(root, texts);
        }
        server.stop();
    }

    private static void writeTexts(View view, PrintWriter texts) {
        // Returning here drops an invisible or gone view together with its whole subtree, so
        // hidden texts never reach the file.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
