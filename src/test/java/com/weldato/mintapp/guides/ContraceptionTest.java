package com.weldato.mintapp.guides;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shawnlin.numberpicker.NumberPicker;
import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BestMethodActivity;
import com.weldato.mintapp.view.BestMethodActivityDetails;
import com.weldato.mintapp.view.DetailsActivity;
import com.weldato.mintapp.view.IntroducePreventMethodsActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.ZarrinpalActivity;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContraceptionTest extends GuidesTest {

    /** Answers the current step by tapping the row, then waits out the "calculating" dialog. */
    private static void answer(BestMethodActivity screen, int position) {
        row(screen.findViewById(R.id.recycler_view), position).performClick();
        advance(3100);
    }

    private static void press(BestMethodActivity screen, int id) {
        tap(screen, id);
        advance(3100);
    }

    /** Steps 1 to 10 with the given first answer and weight; steps 3 to 10 take neutral answers. */
    private static void toStep11(BestMethodActivity screen, int first, int weight) {
        answer(screen, first);
        ((NumberPicker) screen.findViewById(R.id.weight)).setValue(weight);
        ((NumberPicker) screen.findViewById(R.id.height)).setValue(160);
        press(screen, R.id.btn_next2);
        answer(screen, 1);
        answer(screen, 1);
        answer(screen, 0);
        answer(screen, 3);
        answer(screen, 1);
        press(screen, R.id.btn_next8);
        press(screen, R.id.btn_next9);
        answer(screen, 0);
        assertEquals(screen.getString(R.string.q10_best_method), text(screen, R.id.question));
    }

    /** The ranked methods that next_btn10 opens after its 6 s dialog. */
    private static BestMethodActivityDetails results(BestMethodActivity screen) {
        tap(screen, R.id.btn_next10);
        advance(6100);
        return follow(screen, BestMethodActivityDetails.class);
    }

    private static String label(BestMethodActivityDetails results, int position) {
        View row = row(results.findViewById(R.id.recycler_progress), position);
        return ((TextView) row.findViewById(R.id.txt_progress)).getText().toString();
    }

    @Test
    public void bestMethodRanksWhatTheAnswersKeep() throws Exception {
        String phone = "09120007001";
        MainActivity main = drMint(phone);
        // unbought: the card opens the payment screen
        assertEquals(ZarrinpalActivity.class.getName(), opens(main, BEST_METHOD));
        items(phone).put("MintDoctor7", true);
        BestMethodActivity screen = card(main, BEST_METHOD, BestMethodActivity.class);
        assertEquals(screen.getString(R.string.q1_best_method), text(screen, R.id.question));

        // a smoker: the hormonal methods go; the IUD's drawback is rated at the top of its slider
        toStep11(screen, 0, 60);
        row(screen.findViewById(R.id.recycler_view), 1).performClick();
        BubbleSeekBar slider = row(screen.findViewById(R.id.recycler_view), 1).findViewById(R.id.seekbar);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth(), 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), 10, 0));
        BestMethodActivityDetails ranked = results(screen);

        assertEquals("قرص های حاوی پروژسترون | 79.20%", label(ranked, 0));
        assertEquals("تیوبکتومی(بستن لوله) | 79.20%", label(ranked, 2));
        assertEquals(View.VISIBLE, row(ranked.findViewById(R.id.recycler_progress), 2).findViewById(R.id.doctor_suggest).getVisibility());
        assertEquals(View.INVISIBLE, row(ranked.findViewById(R.id.recycler_progress), 0).findViewById(R.id.doctor_suggest).getVisibility());
        assertEquals("چسب پوستی | 0%", label(ranked, 13));
        assertEquals("آی یو دی | -19.80%", label(ranked, 14));

        // the first method's tabs
        row(ranked.findViewById(R.id.recycler_progress), 0).performClick();
        DetailsActivity details = follow(ranked, DetailsActivity.class);
        assertEquals(details.getString(R.string.PP_title), text(details, R.id.title));
        // tubal ligation has no page of its own: the layout's plain title and description show
        row(ranked.findViewById(R.id.recycler_progress), 2).performClick();
        details = follow(ranked, DetailsActivity.class);
        assertEquals(details.getString(R.string.details_title), text(details, R.id.title));
        assertEquals(details.getString(R.string.details_dec), text(details, R.id.description));
        // a row that showed the doctor's pick, bound again to a method at 0%, no longer shows it
        RecyclerView methods = ranked.findViewById(R.id.recycler_progress);
        RecyclerView.ViewHolder picked = methods.findViewHolderForAdapterPosition(2);
        methods.getAdapter().onBindViewHolder(picked, 13);
        assertEquals(View.INVISIBLE, picked.itemView.findViewById(R.id.doctor_suggest).getVisibility());

        // a second run, not a smoker but with a BMI of 47, keeps nothing of the first run's answers
        screen = card(main, BEST_METHOD, BestMethodActivity.class);
        toStep11(screen, 1, 120);
        ranked = results(screen);
        assertEquals("قرص های حاوی پروژسترون | 79.20%", label(ranked, 0));
        assertEquals("آی یو دی | 79.20%", label(ranked, 1));
        assertEquals("چسب پوستی | 0%", label(ranked, 14));
    }

    @Test
    public void preventMethodsFlipAndOpenTheirPages() throws Exception {
        MainActivity main = drMint("09120007002");
        IntroducePreventMethodsActivity screen = card(main, PREVENT_METHODS, IntroducePreventMethodsActivity.class);
        GridView grid = screen.findViewById(R.id.gridview);
        advance(100);
        assertEquals(15, grid.getAdapter().getCount());

        View first = grid.getChildAt(0);
        first.findViewById(R.id.container).performClick();
        first.findViewById(R.id.see_more_btn).performClick();
        DetailsActivity details = follow(screen, DetailsActivity.class);
        assertEquals(details.getString(R.string.CON_title), text(details, R.id.title));

        // restored after its process was gone, the page still knows its topic and its tabs
        Bundle state = new Bundle();
        Robolectric.buildActivity(DetailsActivity.class).setup().saveInstanceState(state).pause().stop().destroy();
        DetailsActivity.TOPIC = null;
        ActivityController<DetailsActivity> restored = Robolectric.buildActivity(DetailsActivity.class).setup(state);
        assertEquals(details.getString(R.string.CON_title), text(restored.get(), R.id.title));
        restored.pause().stop().destroy();

        // the tabs move the pages; back walks forward to the last page, then leaves
        ViewPager pages = details.findViewById(R.id.viewpager);
        assertEquals(3, pages.getCurrentItem());
        tap(details, R.id.benefit);
        assertEquals(1, pages.getCurrentItem());
        details.onBackPressed();
        assertEquals(2, pages.getCurrentItem());
        details.onBackPressed();
        details.onBackPressed();
        assertTrue(details.isFinishing());

        grid.getChildAt(1).findViewById(R.id.see_more_btn).performClick();
        details = follow(screen, DetailsActivity.class);
        assertEquals(details.getString(R.string.WCON_title), text(details, R.id.title));
    }
}
