/*
 * Runs the sign-in and onboarding flow from the splash screen onward. It covers phone entry, SMS
 * code entry, the onboarding questions, the version check at start-up and the fingerprint gate.
 * The tests drive real views and fake touches, move the clock with `advance` and `ShadowLooper`,
 * and poll with `waitFor` where the app answers asynchronously. Some tests change shared state:
 * the server's version and recorder entries or the static fingerprint-hardware flag. Those tests
 * restore that state in `finally`, so later tests start from the defaults. The private helpers at
 * the end type on the keypad, collect pickers, turn the weight dial, tap the height ruler and step
 * animations frame by frame.
 */
package com.weldato.mintapp.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.Keys;
import com.weldato.mintapp.view.ConfrimLoginActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.QuestionsActivity;
import com.weldato.mintapp.view.SettingActivity;
import com.weldato.mintapp.view.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    /**
     * The array is indexed by digit, so `KEYS[d]` is the keypad button for digit d.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    @Test
    public void newUserSignsInWithSmsCode() {
        String phone = "09120000401";
        SplashActivity splash = start(SplashActivity.class);
        // The clock is moved 4100 ms past the splash delay so that the phone form is showing.
        advance(4100);
        TextView mobile = splash.findViewById(R.id.mobile_et);
        // This number has ten digits, one short of the eleven-digit numbers used elsewhere, so it
        // is rejected and no activity starts.
        mobile.setText("0912000040");
        splash.findViewById(R.id.confirm).performClick();
        assertEquals("شماره وارد شده اشتباه است", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        mobile.setText(phone);
        splash.findViewById(R.id.confirm).performClick();
        // The code request is asynchronous, so the test polls until the confirm screen's intent is
        // queued.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ConfrimLoginActivity confirm = follow(splash, ConfrimLoginActivity.class);
        assertEquals(phone, ((TextView) confirm.findViewById(R.id.txt_Phone)).getText().toString());

        String code = backend.codeFor(phone);
        // Makes a wrong code by adding one to the first digit, mod 10: "4821" becomes "5821" and
        // "9..." becomes "0...". The rest is unchanged, so only the first digit is wrong.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        type(confirm, wrong);
        waitFor(() -> "کد وارد شده اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // After a wrong code, the code field is cleared for a new try.
        assertEquals("", ((TextView) confirm.findViewById(R.id.pin)).getText().toString());

        type(confirm, code);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // A correct code leads to the questions screen and stores the login flag, the server's
        // token and the phone number in the session.
        follow(confirm, QuestionsActivity.class);
        assertEquals("true", session().getIsLogin());
        assertEquals(backend.users.get(phone).get("token"), session().getToken());
        assertEquals(phone, session().getPhoneNumber());
    }

    @Test
    public void onboardingAnswersGoToSetParams() throws Exception {
        String phone = "09120000402";
        signIn(phone);
        QuestionsActivity questions = start(QuestionsActivity.class);

        questions.findViewById(R.id.rel_select).performClick();
        // The pickers come in depth-first view order. Index 2 is set to 1 here, and indexes 0 and
        // 1 build the expected date string.
        List<NumberPicker> date = pickers(ShadowDialog.getLatestDialog());
        date.get(2).setValue(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The string is built from the picker values after the positive click, in the form year
        // "Y" month "M1D", which the server must receive as is.
        String lastPeriod = date.get(0).getValue() + "Y" + date.get(1).getValue() + "M1D";
        settle();

        ((com.shawnlin.numberpicker.NumberPicker) questions.findViewById(R.id.mid_pick)).setValue(30);
        questions.findViewById(R.id.ok).performClick();
        settle();
        ((com.shawnlin.numberpicker.NumberPicker) questions.findViewById(R.id.length_pick)).setValue(6);
        questions.findViewById(R.id.ok).performClick();
        settle();

        // Five marks on the dial and 10 cm up the ruler give the 80 Kg and 170 cms checked below.
        turnDial(questions, 5);
        tapRuler(questions, 10);
        assertEquals("80 Kg", ((TextView) questions.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("170 cms", ((TextView) questions.findViewById(R.id.tv_height)).getText().toString());
        questions.findViewById(R.id.accept).performClick();
        waitFor(() -> shadowOf(questions).peekNextStartedActivity() != null);
        opened(questions, MainActivity.class);

        Map<String, Object> user = backend.users.get(phone);
        assertEquals(lastPeriod, user.get("last_period_date"));
        assertEquals("30", user.get("cycle_mid"));
        assertEquals("6", user.get("period_length"));
        assertEquals("80", user.get("weight"));
        assertEquals("170", user.get("height"));
    }

    @Test
    public void avatarFollowsHeightAndWeight() throws Exception {
        signIn("09120000403");
        QuestionsActivity questions = start(QuestionsActivity.class);
        // Calls the step change directly, which skips the earlier questions and opens the height
        // and weight view.
        questions.Q3ToQ4();
        settle();
        ImageView woman = questions.findViewById(R.id.img_woman);
        // 80 kg at 160 cm gives 80 - 160 + 100 = 20: avatar three.
        turnDial(questions, 5);
        assertEquals(R.drawable.ic_avatar_three, shadowOf(woman.getDrawable()).getCreatedFromResId());
        // 80 kg at 170 cm gives 10: avatar two.
        tapRuler(questions, 10);
        assertEquals(R.drawable.ic_avatar_two, shadowOf(woman.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void versionCheckFollowsRequiredVersion() throws Exception {
        // The original values are saved so that `finally` can put them back for other tests.
        Map<String, Object> version = version();
        Object min = version.get("min");
        Object changes = version.get("changes");
        Map<String, Object> recorder = recorder();
        try {
            // Recording on: the splash starts UXCam (and reads Najva's token) on their stand-ins.
            recorder.put("is_active", "true");
            recorder.put("api_key", "signin-key");
            // Required 2.x over the installed 1.0.0: the forced update, and no way on.
            version.put("min", "2.0.0");
            SplashActivity splash = launchSignedIn("09120000404");
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            androidx.appcompat.app.AlertDialog forced = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(((TextView) forced.findViewById(android.R.id.message)).getText().toString().startsWith("نسخه جدیدی"));
            forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The looper is idled so that the click's work runs before the started intent is
            // checked.
            ShadowLooper.idleMainLooper();
            Intent install = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The update button opens `Keys.Update` with ACTION_VIEW, ends the splash and sets the
            // update-dialog count to "1".
            assertEquals(Keys.Update, install.getDataString());
            assertTrue(splash.isFinishing());
            assertEquals("1", session().getCountUpdateDialog());

            // Same major with changes, on the fifth count: the list of changes.
            version.put("min", "1.0.0");
            // Setting the count to "5" means this launch, which is the fifth count, shows the list
            // of changes; afterwards the count reads "6".
            session().setCountUpdateDialog("5");
            splash = launchSignedIn("09120000405");
            // The list comes a second after the answer.
            waitFor(() -> {
                // Each poll moves the main looper 100 ms, so the delayed list dialog can show up.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return ShadowDialog.getLatestDialog().findViewById(R.id.list) != null;
            });
            Dialog update = ShadowDialog.getLatestDialog();
            // The list shows the two entries in the server's change list.
            assertEquals(2, ((RecyclerView) update.findViewById(R.id.list)).getAdapter().getItemCount());
            assertEquals("6", session().getCountUpdateDialog());
            update.findViewById(R.id.cancel).performClick();
            opened(splash, MainActivity.class);

            // Same major with no newer change, or an older required major: straight home.
            version.put("changes", new ArrayList<>());
            // A new variable is used because the lambda below needs an effectively final value,
            // and `splash` is reassigned.
            SplashActivity noChanges = launchSignedIn("09120000406");
            waitFor(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return shadowOf(noChanges).peekNextStartedActivity() != null;
            });
            opened(noChanges, MainActivity.class);
            assertEquals("6", session().getCountUpdateDialog());
            version.put("changes", changes);
            // A required major below the installed one also goes straight home.
            version.put("min", "0.9.0");
            SplashActivity older = launchSignedIn("09120000407");
            waitFor(() -> shadowOf(older).peekNextStartedActivity() != null);
            opened(older, MainActivity.class);
            assertTrue(older.isFinishing());

            // A required version without a dot is read whole: 2 over 1.0.0 forces the update.
            version.put("min", "2");
            // The current dialog is kept so the wait below can tell when a new dialog appears.
            Dialog shown = ShadowDialog.getLatestDialog();
            launchSignedIn("09120000410");
            waitFor(() -> ShadowDialog.getLatestDialog() != shown);
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("نسخه جدیدی"));
        } finally {
            // Putting the saved values back undoes the changes to the shared server data made
            // above.
            version.put("min", min);
            version.put("changes", changes);
            recorder.put("is_active", "false");
            recorder.put("api_key", "");
        }
    }

    @Test
    public void fingerprintGate() throws Exception {
        // The hardware flag is static, so it is reset in `finally` or it would carry over into
        // other tests.
        FingerPrintAuthHelper.hardwareDetected = true;
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setHasEnrolledFingerprints(true);
        try {
            signIn("09120000408");
            SettingActivity settings = start(SettingActivity.class);
            // With hardware detected and fingerprints enrolled, the fingerprint row is shown and
            // can be switched on.
            assertEquals(View.VISIBLE, settings.findViewById(R.id.rel_pass).getVisibility());
            Switch toggle = settings.findViewById(R.id.pass_sw);
            toggle.performClick();
            assertEquals("true", session().getHasFinger());

            SplashActivity splash = start(SplashActivity.class);
            advance(3100);
            // With the fingerprint on, after 3100 ms the splash shows the fingerprint prompt and
            // hides the phone form.
            assertEquals(View.VISIBLE, splash.findViewById(R.id.pass).getVisibility());
            assertEquals(View.GONE, splash.findViewById(R.id.mobile).getVisibility());
            settle();
            // No activity starts until a fingerprint matches.
            assertNull(shadowOf(splash).getNextStartedActivity());
            fingerprints.authenticationSucceeds();
            // After a match, a further 1600 ms lets the splash go on to the home screen.
            advance(1600);
            opened(splash, MainActivity.class);
        } finally {
            FingerPrintAuthHelper.hardwareDetected = false;
        }
    }

    @Test
    public void fingerprintWithoutReaderOrMatch() throws Exception {
        signIn("09120000409");
        SettingActivity settings = start(SettingActivity.class);
        // Without detected hardware, the fingerprint row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.rel_pass).getVisibility());

        FingerPrintAuthHelper.hardwareDetected = true;
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setHasEnrolledFingerprints(true);
        try {
            // The flag is written straight to the session, since the hidden row could not switch
            // it on.
            session().setHasFinger("true");
            SplashActivity splash = start(SplashActivity.class);
            advance(3100);
            fingerprints.authenticationFails();
            ImageView finger = splash.findViewById(R.id.img_finger);
            // A failed match turns the icon red and starts nothing, even after 1600 ms.
            assertEquals(R.drawable.ic_fingerprint_red, shadowOf(finger.getDrawable()).getCreatedFromResId());
            advance(1600);
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            FingerPrintAuthHelper.hardwareDetected = false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> version() {
        return (Map<String, Object>) backend.data.get("version");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> recorder() {
        return (Map<String, Object>) backend.data.get("recorder");
    }

    /**
     * Signs in, starts the splash and moves 3100 ms on, which is past the splash delay, so the
     * version check has begun.
     */
    private static SplashActivity launchSignedIn(String phone) throws Exception {
        signIn(phone);
        SplashActivity splash = start(SplashActivity.class);
        advance(3100);
        return splash;
    }

    /** Checks that the screen started the given one, without building it (the home screen is other areas' work). */
    private static void opened(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * Each character must be a digit from '0' to '9'; `digit - '0'` picks its keypad button.
     */
    private static void type(ConfrimLoginActivity confirm, String code) {
        for (char digit : code.toCharArray()) {
            confirm.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static List<NumberPicker> pickers(Dialog dialog) {
        List<NumberPicker> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    /**
     * A NumberPicker is itself a ViewGroup, so it is checked first and its inner views are not
     * searched.
     */
    private static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Turns the weight dial by the given number of marks, as a finger would. */
    private static void turnDial(QuestionsActivity questions, int marks) {
        // The dial's centre is the middle of its bottom edge and its radius is half its height, so
        // the touch starts at the top of the arc.
        View dial = questions.findViewById(R.id.dial_bottom);
        float cx = dial.getWidth() / 2f;
        float cy = dial.getHeight();
        float r = dial.getHeight() / 2f;
        // The angle is 4 degrees per mark back from straight up: 5 marks give −110°, which ends
        // near (cx − 0.34r, cy − 0.94r).
        double to = Math.toRadians(-90 - marks * 4);
        touch(dial, MotionEvent.ACTION_DOWN, cx, cy - r);
        touch(dial, MotionEvent.ACTION_MOVE, cx + (float) (r * Math.cos(to)), cy + (float) (r * Math.sin(to)));
        touch(dial, MotionEvent.ACTION_UP, cx + (float) (r * Math.cos(to)), cy + (float) (r * Math.sin(to)));
        frames(questions);
    }

    /** Taps the height ruler the given number of centimetres above its notch. */
    private static void tapRuler(QuestionsActivity questions, int centimetres) {
        View ruler = questions.findViewById(R.id.height_ruler_picker);
        // The ruler uses 8 dp per centimetre above the middle. At density 1, 10 cm means a tap 80
        // px above the centre.
        float y = ruler.getHeight() / 2f - centimetres * 8 * ruler.getResources().getDisplayMetrics().density;
        touch(ruler, MotionEvent.ACTION_DOWN, ruler.getWidth() / 2f, y);
        touch(ruler, MotionEvent.ACTION_UP, ruler.getWidth() / 2f, y);
        frames(questions);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch to send it back to the pool.
        event.recycle();
    }

    /** Draws the screen frame by frame for half a second, so animations and scrolls run. */
    private static void frames(QuestionsActivity questions) {
        View root = questions.getWindow().getDecorView();
        // `Bitmap.createBitmap` rejects a width or height of zero, so each size is at least 1 in
        // case the view has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Thirty steps of 16 ms add up to 480 ms. Each step idles the looper and then draws, so
        // animations that move on draw can advance.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }
}
