package com.weldato.mintapp;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.weldato.mintapp.backend.BackendServer;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in on this machine, which Keys.BaseUrl
 * and Keys.MediaUrl reach through the mintapp.baseUrl and mintapp.mediaUrl properties, set before
 * any app class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final BackendServer backend;

    static {
        try {
            backend = BackendServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("mintapp.baseUrl", "http://127.0.0.1:" + backend.port() + "/");
        System.setProperty("mintapp.mediaUrl", "http://127.0.0.1:" + backend.port() + "/");
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private TimeZone zone;

    /**
     * Animations end as on a device, so a pulse that repeats forever does not hold the looper. The
     * cycle counts whole days from UTC midnights, so the day is the same whatever the machine's zone.
     */
    @Before
    public void realAnimationsInUtc() {
        ShadowView.setUseRealViewAnimations(true);
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** FileProvider keeps its roots for the process, while each test has its own app folders. */
    @Before
    public void freshFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Stops the screens a test started, so their timers do not run into the next test. */
    @After
    public void stopScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself is already down
            }
        }
        screens.clear();
        TimeZone.setDefault(zone);
    }

    /**
     * Runs the main looper until the condition holds, letting its clock move on as the real time
     * that Volley's threads take to answer goes by.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            sleep(10);
        }
    }

    /** Lets the given app time pass on the main looper (timers), and pending answers arrive. */
    protected static void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(5);
        }
    }

    /** Idles until the requests that the screen sent have been answered. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the given one started last, created as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(Robolectric.buildActivity(expected, next));
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return open(Robolectric.buildActivity(screen));
    }

    /** Pauses and resumes a started screen, as coming back from another screen does. */
    protected static void resume(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) screen.pause().resume();
        }
    }

    /** Closes a started screen for good, as leaving it does. */
    protected static void destroy(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) screen.pause().stop().destroy();
        }
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    protected static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * A user who signed up on the backend, with a period that began five days ago, and is signed
     * in on this device, stored as ConfrimLoginActivity and the onboarding store them.
     */
    protected static String signIn(String phone) throws Exception {
        post("sendcode", "phone_number=" + phone);
        JSONObject verify = new JSONObject(post("verify", "phone_number=" + phone + "&verification=" + backend.codeFor(phone)));
        String token = verify.getString("token");
        SessionManager session = session();
        session.setIsLogin("true");
        session.setToken(token);
        session.setPhoneNumber(phone);
        session.setRefCode(verify.getString("ref_code"));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -5);
        Roozh persian = new Roozh();
        persian.GregorianToPersian(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        session.setFirstDayOfLastCycle(persian.getYear() + "Y" + persian.getMonth() + "M" + persian.getDay() + "D");
        session.setCycleMid("28");
        session.setPeriodLength("5");
        return token;
    }

    /** Signs in and starts the app from its launcher until the home screen is up. */
    protected static MainActivity startSignedIn(String phone) throws Exception {
        signIn(phone);
        SplashActivity splash = start(SplashActivity.class);
        advance(3100);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash, MainActivity.class);
        settle();
        return main;
    }

    /** What the user bought at the stand-in: item keys to true, and the use counts. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> items(String phone) {
        return (Map<String, Object>) backend.users.get(phone).get("items");
    }

    protected static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }
}
