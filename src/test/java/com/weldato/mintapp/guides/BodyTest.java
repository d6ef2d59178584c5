/*
 * Drives the BMI, body-size and blood-detail screens with raw touches on their dial and ruler,
 * then checks what reached backend.users and session(). turn and tapRuler build gestures through
 * touch, and settle advances simulated time so the ruler's scroll finishes before its text is
 * read. Each test signs in through home with its own phone number, so values from a test's later
 * steps overwrite its earlier ones under that number.
 */
package com.weldato.mintapp.guides;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.weldato.mintapp.R;
import com.weldato.mintapp.ui.rulerView.DialView;
import com.weldato.mintapp.ui.rulerView.RulerValuePicker;
import com.weldato.mintapp.view.BloodDetailsActivity;
import com.weldato.mintapp.view.BmiActivity;
import com.weldato.mintapp.view.GetSizesActivity;
import com.weldato.mintapp.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BodyTest extends GuidesTest {

    /**
     * Down time and event time are both the current uptime, and metaState is 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Turns the dial clockwise by the angle, from the mark under its pointer. */
    private static void turn(DialView dial, double degrees) {
        // The centre is taken at the middle of the bottom edge, and the radius is half the smaller
        // of half-width and height, so the starting mark (cx, cy - r) lies inside the view.
        float cx = dial.getWidth() / 2f, cy = dial.getHeight();
        float r = Math.min(cx, cy) / 2;
        // Angles count from -90°, straight up; since screen y grows downward, a positive angle
        // moves right, i.e. clockwise: 40° ends at -50°, up and right of centre.
        double to = Math.toRadians(-90 + degrees);
        touch(dial, MotionEvent.ACTION_DOWN, cx, cy - r);
        touch(dial, MotionEvent.ACTION_MOVE, (float) (cx + r * Math.cos(to)), (float) (cy + r * Math.sin(to)));
        touch(dial, MotionEvent.ACTION_UP, (float) (cx + r * Math.cos(to)), (float) (cy + r * Math.sin(to)));
    }

    /** Taps the ruler the given number of marks beyond its notch, and lets it settle there. */
    private static void tapRuler(RulerValuePicker ruler, boolean vertical, int marks) {
        // One mark is taken as 8 dp; vertical rulers count upward from the centre, horizontal ones
        // rightward, so at density 1 marks = 10 taps 80 px from the middle and -5 taps 40 px the
        // other way.
        float spacing = 8 * ruler.getResources().getDisplayMetrics().density;
        float x = vertical ? ruler.getWidth() / 2f : ruler.getWidth() / 2f + marks * spacing;
        float y = vertical ? ruler.getHeight() / 2f - marks * spacing : ruler.getHeight() / 2f;
        touch(ruler, MotionEvent.ACTION_DOWN, x, y);
        touch(ruler, MotionEvent.ACTION_UP, x, y);
        settle(ruler);
    }

    /** Runs the ruler's animation frames until it has come to rest. */
    private static void settle(RulerValuePicker ruler) {
        // Five 100 ms steps, each followed by computeScroll so the ruler applies its scroller's
        // position: 500 ms of simulated time in all.
        for (int i = 0; i < 5; i++) {
            advance(100);
            ruler.computeScroll();
        }
    }

    @Test
    public void bmiSendsTheChosenHeightAndWeight() throws Exception {
        String phone = "09120007041";
        home(phone);
        // Each case is {dial angle, ruler marks, expected kg, expected cm}: 40° with 10 marks up
        // reads 65 Kg and 170 cms; -20° with 5 marks down reads 80 Kg and 155 cms.
        int[][] cases = {{40, 10, 65, 170}, {-20, -5, 80, 155}};
        for (int[] c : cases) {
            // as the water glasses and the Fit tab start it
            BmiActivity bmi = start(BmiActivity.class);
            // Lets the views lay out first, because turn and tapRuler place touches from their
            // width and height.
            advance(100);
            turn(bmi.findViewById(R.id.dial_bottom), c[0]);
            assertEquals(c[2] + " Kg", text(bmi, R.id.tv_weight));
            tapRuler(bmi.findViewById(R.id.height_ruler_picker), true, c[1]);
            assertEquals(c[3] + " cms", text(bmi, R.id.tv_height));
            tap(bmi, R.id.accept);
            // Accept saves asynchronously, so this polls until a start is queued; peek leaves it
            // for getNextStartedActivity to consume, so the second case cannot see the first
            // case's start.
            waitFor(() -> shadowOf(bmi).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(bmi).getNextStartedActivity().getComponent().getClassName());
            // The phone is shared by both cases, so the second overwrites these fields; the
            // backend stores strings while the session returns ints.
            assertEquals(String.valueOf(c[2]), backend.users.get(phone).get("weight"));
            assertEquals(String.valueOf(c[3]), backend.users.get(phone).get("height"));
            assertEquals(c[3], session().getHeight());
            assertEquals(c[2], session().getWeight());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bodySizesThenBloodGoToTheServer() throws Exception {
        String phone = "09120007042";
        home(phone);
        // as the weekly programme starts it for a programme that lacks sizes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetSizesActivity.class).putExtra("program_id", "P42");
        // The program_id extra files the sizes under P42 in the user's specs map.
        GetSizesActivity sizes = Robolectric.buildActivity(GetSizesActivity.class, intent).setup().get();
        advance(100);
        RulerValuePicker ruler = sizes.findViewById(R.id.rvp);

        // the ruler before a body part is chosen, no name, then a part left out: the app's own answers
        tapRuler(ruler, false, 5);
        // Checks run in this order: a ruler tap with no part chosen, accept with no name, then
        // accept with a name but no sizes, each answered by a toast.
        assertEquals(sizes.getString(R.string.msg_set_sizes), ShadowToast.getTextOfLatestToast());
        tap(sizes, R.id.accept);
        assertEquals(sizes.getString(R.string.msg_error_name), ShadowToast.getTextOfLatestToast());
        ((EditText) sizes.findViewById(R.id.edit_name)).setText("سارا کریمی");
        tap(sizes, R.id.accept);
        assertEquals(sizes.getString(R.string.msg_error_sizes), ShadowToast.getTextOfLatestToast());

        // each part starts at 10 on the ruler
        int[] parts = {R.id.tv_chest, R.id.tv_waist, R.id.tv_hip, R.id.tv_right_arm, R.id.tv_left_arm,
                R.id.tv_right_leg, R.id.tv_left_leg, R.id.tv_right_thigh, R.id.tv_left_thigh};
        // Each part is tapped, settled back to 10, then moved 10 + i marks: chest (i = 0) gives
        // 20, left leg (i = 6) 26, left thigh (i = 8) 28.
        for (int i = 0; i < parts.length; i++) {
            tap(sizes, parts[i]);
            settle(ruler);
            tapRuler(ruler, false, 10 + i);
        }
        assertEquals(sizes.getString(R.string.size_left_thigh) + "\n28 cm", text(sizes, R.id.tv_left_thigh));
        // A 20° turn gives the weight of 70 checked below.
        turn(sizes.findViewById(R.id.dial_bottom), 20);
        ((EditText) sizes.findViewById(R.id.edit_target)).setText("کاهش وزن");
        tap(sizes, R.id.accept);
        waitFor(() -> shadowOf(sizes).peekNextStartedActivity() != null);
        // Sizes are nested as users[phone].specs.P42, keyed by part name.
        Map<String, Object> specs = (Map<String, Object>) ((Map<String, Object>) backend.users.get(phone).get("specs")).get("P42");
        assertEquals("20", specs.get("chest"));
        assertEquals("26", specs.get("left_leg"));
        assertEquals("70", specs.get("weight"));
        assertEquals("کاهش وزن", specs.get("target"));
        assertEquals("سارا کریمی", session().getName());

        // blood type O+ with a disease named; then with the defaults and nothing named
        BloodDetailsActivity blood = follow(sizes, BloodDetailsActivity.class);
        tap(blood, R.id.tv_o_pos);
        tap(blood, R.id.btn_two);
        ((EditText) blood.findViewById(R.id.edit_disease)).setText("آسم");
        tap(blood, R.id.ok);
        // Waits for the confirmation dialog with its description view, shown once the save has
        // answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
        assertEquals("O+", backend.users.get(phone).get("blood_type"));
        // The named disease is followed by three empty, comma-separated fields.
        assertEquals("آسم,,,", backend.users.get(phone).get("illness"));
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's ok opens home with the mintfit extra and finishes this screen.
        done.findViewById(R.id.ok).performClick();
        Intent home = shadowOf(blood).getNextStartedActivity();
        assertEquals("mintfit", home.getStringExtra("mintfit"));
        assertTrue(blood.isFinishing());

        // A fresh screen with no blood type tapped sends A-.
        BloodDetailsActivity again = start(BloodDetailsActivity.class);
        // a disease typed, then answered No after all, is not sent
        tap(again, R.id.btn_two);
        ((EditText) again.findViewById(R.id.edit_disease)).setText("آسم");
        tap(again, R.id.btn_one);
        tap(again, R.id.ok);
        // The stored value was "آسم,,,", so waiting for the string "null" cannot pass before this
        // save lands; answering No drops the typed disease.
        waitFor(() -> "null".equals(backend.users.get(phone).get("illness")));
        assertEquals("A-", backend.users.get(phone).get("blood_type"));
        assertEquals("A-", session().getBloodType());
    }
}
