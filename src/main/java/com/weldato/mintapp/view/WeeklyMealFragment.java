/*
 * Shows one day's meal plan from a Month passed in through the fragment's arguments, with a row of
 * seven day selectors above it. newInstance stores the Month in a Bundle, and onCreate reads it
 * back into the month field. onCreateView then inflates the layout, looks up the views, highlights
 * today's selector and fills the text fields for today's index. Every selector circle and label
 * then gets a listener that highlights its own day, dims the other six and calls showPlan with
 * that day's index. Days are indexed from Saturday at 0 through Friday at 6, and that index is
 * used directly as the position in the Month's daily meal list.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.DailyMeal;
import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.model.Month;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The view fields stay null until initView assigns them during onCreateView, so showPlan,
 * selectDay and unselectDay can only run once the view exists. The circle, label and arrow fields
 * come in seven matching triples, one per day, and every selection change passes one triple to
 * selectDay or unselectDay.
 */
public class WeeklyMealFragment extends Fragment implements View.OnClickListener {
    ImageView arrowTue;
    ImageView arrowWed;
    ImageView arrowThu;
    ImageView arrowFri;
    ImageView circleSat;
    ImageView circleSun;
    ImageView circleMon;
    ImageView circleTue;
    ImageView circleWed;
    ImageView circleThu;
    ImageView circleFri;
    CardView card;
    ConstraintLayout days;
    View rootView;
    MyTextView breakfastValue;
    MyTextView lunchValue;
    MyTextView snackValue;
    MyTextView dinnerValue;
    MyTextView supplementsValue;
    MyTextView regimenText;
    MyTextView descText;
    MyTextView conditionText;
    MyTextView herbalTeaValue;
    MyTextView satLabel;
    MyTextView sunLabel;
    MyTextView monLabel;
    MyTextView tueLabel;
    MyTextView wedLabel;
    MyTextView thuLabel;
    MyTextView friLabel;
    MyTextView breakfastHeader;
    MyTextView lunchHeader;
    MyTextView snackHeader;
    MyTextView dinnerHeader;
    ImageView arrowSat;
    ImageView arrowSun;
    ImageView arrowMon;
    /**
     * Reassigned from month at the start of every showPlan call, and only read after that
     * assignment, so the empty list built here is never read.
     */
    List<DailyMeal> dailyMeals = new ArrayList<>();
    /**
     * Overwritten in onCreate with the Month taken from the arguments. The Fragment lifecycle runs
     * onCreate before onCreateView, so showPlan reads the passed-in Month rather than this empty
     * one.
     */
    Month month = new Month();
    List<GenderProgram> genderPrograms = new ArrayList<>();
    /**
     * Index of the day shown first, with 0 for Saturday up to 6 for Friday. Calendar.DAY_OF_WEEK
     * only returns values 1 to 7, and the switch in onCreateView has a case for each, so the
     * starting value 1 is always replaced before showPlan reads it. Taps on the selectors do not
     * update this field; they only change what is on screen.
     */
    int selectedIndex = 1;
    int defaultIndex = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself. The container is still passed so the root's layout params are resolved against
        // it.
        rootView = inflater.inflate(R.layout.fragment_weekly_meal,container,false);
        // This must run before the weekday switch and the listener setup below. Every view field
        // they touch is null until initView assigns it.
        initView(rootView);
        // Calendar numbers the days from SUNDAY as 1 to SATURDAY as 7, using the device's default
        // time zone and locale. The switch below turns that into the Saturday-first index, which
        // works out as DAY_OF_WEEK modulo 7. For example, Wednesday is 4 and stays 4, and Saturday
        // is 7, which becomes 0.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Only today's selector is restyled here. The other six keep the look the layout gives
        // them, because unselectDay is not called for them on this first render.
        switch (day){
            case Calendar.SATURDAY:
                selectedIndex = 0;
                selectDay(circleSat,satLabel,arrowSat);
                break;
            case Calendar.SUNDAY:
                selectedIndex = 1;
                selectDay(circleSun,sunLabel,arrowSun);
                break;
            case Calendar.MONDAY:
                selectedIndex = 2;
                selectDay(circleMon,monLabel,arrowMon);
                break;
            case Calendar.TUESDAY:
                selectedIndex = 3;
                selectDay(circleTue,tueLabel,arrowTue);
                break;
            case Calendar.WEDNESDAY:
                selectedIndex = 4;
                selectDay(circleWed,wedLabel,arrowWed);
                break;
            case Calendar.THURSDAY:
                selectedIndex = 5;
                selectDay(circleThu,thuLabel,arrowThu);
                break;
            case Calendar.FRIDAY:
                selectedIndex = 6;
                selectDay(circleFri,friLabel,arrowFri);
                break;

        }
        // Fills the text fields for today's index. This needs month to have been set in onCreate,
        // and needs its daily meal list to hold an entry at that position, which means up to seven
        // entries when today is Friday at index 6.
        showPlan(selectedIndex);
        // The fourteen listeners below come in pairs, a circle and a label for each day, and the
        // two in a pair have identical bodies. Each one highlights its own day, resets the other
        // six with unselectDay and calls showPlan with the same index the switch above gives that
        // weekday. Because a tap resets all seven selectors, exactly one stays highlighted
        // afterwards.
        circleSat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(0);
            }
        });
        // Tapping the Saturday label does exactly what tapping its circle does, so either target
        // selects index 0.
        satLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(0);
            }
        });
        // Sunday pair: the label and the circle both select index 1, matching Calendar.SUNDAY in
        // the switch above.
        sunLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                selectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(1);
            }
        });
        circleSun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                selectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(1);
            }
        });
        // Monday pair, index 2. The order of the select and unselect calls does not matter,
        // because each call only changes its own day's three views.
        monLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                selectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(2);
            }
        });
        circleMon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                selectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(2);
            }
        });
        // Tuesday pair, index 3.
        tueLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                selectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(3);
            }
        });
        circleTue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                selectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(3);
            }
        });
        // Wednesday pair, index 4. Adding or reordering a day means changing every one of these
        // bodies and the switch above, because each body names all seven triples and its index by
        // hand.
        wedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                selectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(4);
            }
        });
        circleWed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                selectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(4);
            }
        });
        // Thursday pair, index 5.
        thuLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                selectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(5);
            }
        });
        circleThu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                selectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(5);
            }
        });
        // Friday pair, index 6, the highest position showPlan reads from the daily meal list.
        friLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                selectDay(circleFri,friLabel,arrowFri);
                showPlan(6);
            }
        });
        circleFri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                selectDay(circleFri,friLabel,arrowFri);
                showPlan(6);
            }
        });

        // Returned so the Fragment can attach it; the same view is also kept in rootView.
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the Serializable stored under the "month" key back to Month. This only works when
        // the fragment was built through newInstance; otherwise getArguments returns null and this
        // line throws.
        month = (Month) getArguments().getSerializable("month");
    }

    /**
     * Builds the fragment with the Month stored in its argument Bundle rather than in a field. The
     * framework keeps the arguments when it recreates a Fragment, so onCreate can read the Month
     * back on every creation.
     */
    public static WeeklyMealFragment newInstance(Month month){
        WeeklyMealFragment weeklyMealFragment = new WeeklyMealFragment();
        Bundle bundle = new Bundle();
        // The key "month" must match the one onCreate reads. Month has to be Serializable for
        // putSerializable to accept it.
        bundle.putSerializable("month", month);
        weeklyMealFragment.setArguments(bundle);
        return weeklyMealFragment;
    }

    private void initListener(){
        satLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(0);
            }
        });
        sunLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                selectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(1);
            }
        });
        monLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                selectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(2);
            }
        });
        tueLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                selectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(3);
            }
        });
        wedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                selectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(4);
            }
        });
        thuLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                selectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(5);
            }
        });
        friLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                selectDay(circleFri,friLabel,arrowFri);
                showPlan(6);
            }
        });
        circleSat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        circleSun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        circleMon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        circleTue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        circleWed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        circleThu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        circleFri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Binds each view field to its id in fragment_weekly_meal. Each id must exist in that layout,
     * and every MyTextView field must point at a view of that type. Otherwise the field stays null
     * or the generic findViewById assignment fails with a cast error at runtime.
     */
    private void initView(View rootView){
        this.card = rootView.findViewById(R.id.card);
        this.days = rootView.findViewById(R.id.days);
        this.breakfastValue = rootView.findViewById(R.id.tv_breakfast);
        this.lunchValue = rootView.findViewById(R.id.tv_lunch);
        this.snackValue = rootView.findViewById(R.id.tv_snack);
        this.dinnerValue = rootView.findViewById(R.id.tv_dinner);
        this.herbalTeaValue = rootView.findViewById(R.id.tv_Herbal_Tea);
        this.supplementsValue = rootView.findViewById(R.id.tv_supplements);
        this.descText = rootView.findViewById(R.id.tv_desc);
        this.conditionText = rootView.findViewById(R.id.tv_cond);
        this.regimenText = rootView.findViewById(R.id.tv_regimen);
        this.breakfastHeader = rootView.findViewById(R.id.breakfast);
        this.lunchHeader = rootView.findViewById(R.id.lunch);
        this.snackHeader = rootView.findViewById(R.id.snack);
        this.dinnerHeader = rootView.findViewById(R.id.dinner);
        this.satLabel = rootView.findViewById(R.id.tv_sat);
        this.sunLabel = rootView.findViewById(R.id.tv_sun);
        this.monLabel = rootView.findViewById(R.id.tv_mon);
        this.tueLabel = rootView.findViewById(R.id.tv_tue);
        this.wedLabel = rootView.findViewById(R.id.tv_wed);
        this.thuLabel = rootView.findViewById(R.id.tv_thu);
        this.friLabel = rootView.findViewById(R.id.tv_fri);
        this.arrowSat = rootView.findViewById(R.id.arrow_sat);
        this.arrowSun = rootView.findViewById(R.id.arrow_sun);
        this.arrowMon = rootView.findViewById(R.id.arrow_mon);
        this.arrowTue = rootView.findViewById(R.id.arrow_tue);
        this.arrowWed = rootView.findViewById(R.id.arrow_wed);
        this.arrowThu = rootView.findViewById(R.id.arrow_thu);
        this.arrowFri = rootView.findViewById(R.id.arrow_fri);
        this.circleSat = rootView.findViewById(R.id.circle_sat);
        this.circleSun = rootView.findViewById(R.id.circle_sun);
        this.circleMon = rootView.findViewById(R.id.circle_mon);
        this.circleTue = rootView.findViewById(R.id.circle_tue);
        this.circleWed = rootView.findViewById(R.id.circle_wed);
        this.circleThu = rootView.findViewById(R.id.circle_thu);
        this.circleFri = rootView.findViewById(R.id.circle_fri);
    }
    /**
     * Fills the text views for the day at position count in the Month's daily meal list, where 0
     * is Saturday and 6 is Friday. The six per-day fields come from the DailyMeal's nutrition
     * object. The description, condition and regimen come from the Month itself, so those three
     * show the same text whichever day is chosen.
     */
    public void showPlan(int count){
        // The list is read from month again on every call rather than cached, so it always
        // reflects the Month held when the call is made.
        dailyMeals = month.getDailyMealList();
        // List.get throws IndexOutOfBoundsException when count is at or beyond the list's size.
        // With a three-entry list, for example, tapping Tuesday (index 3) throws.
        DailyMeal dailyMeal = dailyMeals.get(count);
        // A null entry skips every setText below, so the text views keep whatever day was shown
        // before.
        if(dailyMeal!=null) {
            // Each null field is written as an empty string, so no text from the previously shown
            // day stays behind. getNutrition is dereferenced without a check, so it must return
            // non-null for any non-null entry.
            if (dailyMeal.getNutrition().getBreakfast() != null) {
                this.breakfastValue.setText(dailyMeal.getNutrition().getBreakfast());
            } else {
                this.breakfastValue.setText("");
            }
            if (dailyMeal.getNutrition().getLunch() != null) {
                this.lunchValue.setText(dailyMeal.getNutrition().getLunch());
            } else {
                this.lunchValue.setText("");
            }
            if (dailyMeal.getNutrition().getDinner() != null) {
                this.dinnerValue.setText(dailyMeal.getNutrition().getDinner());
            } else {
                this.dinnerValue.setText("");
            }
            if (dailyMeal.getNutrition().getSnack() != null) {
                this.snackValue.setText(dailyMeal.getNutrition().getSnack());
            } else {
                this.snackValue.setText("");
            }
            if (dailyMeal.getNutrition().getHerbal() != null) {
                this.herbalTeaValue.setText(dailyMeal.getNutrition().getHerbal());
            } else {
                this.herbalTeaValue.setText("");
            }
            if (dailyMeal.getNutrition().getSupplement() != null) {
                this.supplementsValue.setText(dailyMeal.getNutrition().getSupplement());
            } else {
                this.supplementsValue.setText("");
            }
            // These three values come from the Month, not the DailyMeal. Switching days therefore
            // rewrites them with the same text each time, and an empty string again replaces a
            // null value.
            if (month.getDesc() != null) {
                this.descText.setText(month.getDesc());
            } else {
                this.descText.setText("");
            }
            if (month.getCondition() != null) {
                this.conditionText.setText(month.getCondition());
            } else {
                this.conditionText.setText("");
            }
            if (month.getRegimen() != null) {
                this.regimenText.setText(month.getRegimen());
            } else {
                this.regimenText.setText("");
            }
        }
    }
    /**
     * Marks one day as chosen: the circle gets the selected background, its arrow becomes visible
     * and its label turns white. Only these three views change, so the caller must unselect the
     * other six days itself.
     */
    public void selectDay(ImageView imgDaySelect,MyTextView tvDaySelect,ImageView imgLine){
        imgDaySelect.setBackgroundResource(R.drawable.circle_day_select);
        imgLine.setVisibility(View.VISIBLE);
        // getResources needs the fragment to be attached to a context. That holds for calls made
        // from onCreateView and from the click listeners while the view exists.
        tvDaySelect.setTextColor(getResources().getColor(R.color.white));
    }
    /**
     * Reverses selectDay for one day by restoring the unselected circle background, hiding the
     * arrow and switching the label to the unselect_day color.
     */
    public void unselectDay(ImageView imgDaySelect,MyTextView tvDaySelect,ImageView imgLine){
        imgDaySelect.setBackgroundResource(R.drawable.circle_day_unselect);
        // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the day row does
        // not shift as the selection moves.
        imgLine.setVisibility(View.INVISIBLE);
        tvDaySelect.setTextColor(getResources().getColor(R.color.unselect_day));

    }

    /**
     * Each case lists a circle id together with the matching label id, so both fall through to one
     * branch. Every branch repeats the select, unselect and showPlan pattern of the listeners set
     * in onCreateView, with the same day index.
     */
    @Override
    public void onClick(View v) {
        switch (this.rootView.getId()){
            // Saturday maps to index 0, the same index the switch in onCreateView gives
            // Calendar.SATURDAY. Only this branch also writes a log entry through Log.wtf before
            // updating the selectors.
            case R.id.circle_sat:
            case R.id.tv_sat:
                Log.wtf("click","clicked");
                selectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(0);
                break;
            case R.id.circle_sun:
            case R.id.tv_sun:
                unselectDay(circleSat,satLabel,arrowSat);
                selectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(1);
                break;
            case R.id.circle_mon:
            case R.id.tv_mon:
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                selectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(2);
                break;
            case R.id.circle_tue:
            case R.id.tv_tue:
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                selectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(3);
                break;
            case R.id.circle_wed:
            case R.id.tv_wed:
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                selectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(4);
                break;
            case R.id.circle_thu:
            case R.id.tv_thu:
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                selectDay(circleThu,thuLabel,arrowThu);
                unselectDay(circleFri,friLabel,arrowFri);
                showPlan(5);
                break;
            case R.id.circle_fri:
            case R.id.tv_fri:
                unselectDay(circleSat,satLabel,arrowSat);
                unselectDay(circleSun,sunLabel,arrowSun);
                unselectDay(circleMon,monLabel,arrowMon);
                unselectDay(circleTue,tueLabel,arrowTue);
                unselectDay(circleWed,wedLabel,arrowWed);
                unselectDay(circleThu,thuLabel,arrowThu);
                selectDay(circleFri,friLabel,arrowFri);
                showPlan(6);
                break;

        }

    }
}
