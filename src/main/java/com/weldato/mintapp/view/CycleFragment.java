/*
 * Displays the current menstrual cycle as a rotatable WheelView and a FitChart, together with a
 * Persian week strip, an event row read from a raw resource, a banner slider and a suggestion
 * button that depends on the current phase. onCreateView parses the stored cycle start, cycle
 * length and period length from SessionManager into epoch-second phase boundaries. Once today
 * passes the cycle, it rolls the stored start forward and recreates the activity; otherwise it
 * builds the views and sets or cancels four repeating alarms. Rotating the wheel maps the angle to
 * a cycle day in getAll, whose text helpers also move the week strip and recolor the phase circle.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RawRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lukedeighton.wheelview.WheelView;
import com.lukedeighton.wheelview.adapter.WheelArrayAdapter;
import com.weldato.mintapp.R;
import com.weldato.mintapp.Services.AlarmNotifOvulation1;
import com.weldato.mintapp.Services.AlarmNotifOvulation3;
import com.weldato.mintapp.Services.AlarmNotifPeriod1;
import com.weldato.mintapp.Services.AlarmNotifPeriod3;
import com.weldato.mintapp.calendar.util.Utils;
import com.weldato.mintapp.fitchart.FitChart;
import com.weldato.mintapp.fitchart.FitChartValue;
import com.weldato.mintapp.helper.UIUtils;
import com.weldato.mintapp.model.Slider;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MaterialColor;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.utils.TextDrawable;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreateView assigns context, mSessionManager, the views and
 * acttivity before onStart creates SliderTimer, which posts through acttivity. onStop cancels that
 * timer. Every server call goes through one static Volley queue, and each one shows and cancels
 * the shared loadingDialog. Most state is kept in fields that are written by one method and read
 * by another, so the order of calls in onCreateView must be kept when it is changed.
 */
public class CycleFragment extends Fragment {

    public FitChart fitChart;
    private MyTextView txt_regular, txt_day, txt_middle, txt_bottom, month_name, roidad, thr, fri, wed, tue, mon, sun, sat;
    private SessionManager mSessionManager;
    /**
     * The hosting activity as set in onCreateView. GetCountBuy and setCount overwrite it with
     * whatever context they are given, and every later call that reads context uses that value.
     */
    private Context context;
    private RelativeLayout drop, rel_roidad, circle_cycle;
    private Utils utils;
    private ImageView vector;
    private RelativeLayout btn_chance;
    int visibleWeeks;

    private View view;
    /**
     * Degrees of wheel per cycle day, equal to 335 divided by the cycle length. A 28-day cycle
     * gives about 11.96 degrees, so the days fill 335 degrees of the circle. The remaining
     * 25-degree wedge maps to no day, and the wheel listener and getAll both rely on that gap.
     */
    private float angle_per_day;
    /**
     * Cycle length in days, kept as stored text. Integer.parseInt and Float.parseFloat parse it at
     * each use, so a non-numeric stored value throws NumberFormatException in onCreateView and
     * initView.
     */
    private String cycle_mid;
    /**
     * Persian year, month and day of the cycle start, cut from the stored "<year>Y<month>M<day>D"
     * string. The four alarm methods rebuild the cycle start from these three strings instead of
     * reading cycleStart.
     */
    String cycleYear, cycleMonth, cycleDay, weekDayName;
    /**
     * All values are epoch seconds. The base values come from getTimeStampFromCalendar at local
     * midnight, and the others add whole multiples of 86400 to them. periodEnd and nextCycleStart
     * are exclusive ends, while fertileEnd is inclusive in middleText and bottomText.
     * selectedDayStamp is the day last matched by getAll.
     */
    long pmsStart, cycleStart, todayStamp, periodStart, periodEnd, ovulationStamp, fertileStart, fertileEnd, nextCycleStart, selectedDayStamp;
    /**
     * fertileDays counts the days from fertileStart to fertileEnd inclusive. todayYear, todayMonth
     * and todayDay hold today's Persian date for the week-strip highlight and stay 0 until
     * onCreateView assigns them after initView.
     */
    int periodLength, fertileDays, todayYear, todayMonth, todayDay;

    /**
     * Bounds of the segment tested in the current getAll loop iteration. They are read only inside
     * that loop.
     */
    float segmentStartAngle, segmentEndAngle;
    /**
     * Shared by every network call: each call shows it before sending and cancels it in its
     * callbacks, and onPause and onDestroy close it if it is still showing.
     */
    DialogLoading loadingDialog;
    private Typeface font;
    /**
     * Page count shared by every MyPagerAdapter and SliderTimer. Because it is static, all
     * instances of this fragment see one value. It starts at 1, the fixed first slide, and becomes
     * sliders.size() + 1 after each slider response.
     */
    private static int NUM_ITEMS = 1;
    FragmentManager childManager;
    /**
     * Created in onStart and cancelled in onStop. A cancelled java.util.Timer cannot schedule
     * tasks again, so onStart always makes a new one.
     */
    Timer sliderTimer;
    /**
     * persianHeaderCalendar tracks the date last shown in the week strip, and loadEvents reads its
     * day to place clicked dates in the right month. persianToday is reset to a day of today's
     * month inside setHeaderCalendar in order to read a weekday name.
     */
    PersianCalendar persianToday, persianHeaderCalendar;
    /**
     * Main-thread handler used only for the 10-second delay that brings the slider back after the
     * wheel stops turning. removeCallbacksAndMessages(null) clears every pending post on it.
     */
    Handler handler = new Handler();
    /**
     * Day-of-month shown in each of the seven week-strip cells, with Saturday first.
     * setDayOfWeekDate fills these fields, the click handlers pass them to loadEvents, and
     * loadEvents compares satDate with friDate to detect a week that crosses a month edge.
     */
    int satDate = 0, sunDate = 0, monDate = 0, tueDate = 0, wedDate = 0, thrDate = 0, friDate = 0;
    ViewPager sliderPager;
    ConstraintLayout sliderLayout;
    LinearLayout calendarLayout;
    /**
     * Cached in onCreateView so that SliderTimer can post page changes through runOnUiThread.
     */
    private MainActivity acttivity;
    /**
     * Each of the two animations starts the other when it ends, as set up in animationStart.
     */
    Animation zoomOutAnimation;
    Animation zoomInAnimation;
    /**
     * Page last selected in the pager, updated by the page-change listener in setSlider.
     */
    int pageIndex = 0;
    final long sliderDelay = 500;  // milliseconds
    final long sliderInterval = 6000; // milliseconds
    /**
     * Banner entries from the last slider response. MyPagerAdapter keeps a reference to this same
     * list, so sendParams clearing and refilling it changes what an existing adapter sees until
     * setSlider installs a new one.
     */
    List<Slider> sliders = new ArrayList<>();
    /**
     * Set to false while the wheel is turning and for 10 seconds afterwards. During that time the
     * calendar strip replaces the slider.
     */
    boolean autoSlideEnabled = true;
    /**
     * Static, so one Volley queue serves all instances of the fragment. getRequestQueue creates it
     * lazily from the application context.
     */
    private static RequestQueue sharedQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        childManager = getChildFragmentManager();
        // getActivity() is used as the context for the session, the dialog, resources and alarms.
        // The fragment must be attached at this point, or the calls below receive null.
        context = getActivity();
        mSessionManager = new SessionManager(context);
        loadingDialog = new DialogLoading(context);


        persianHeaderCalendar = new PersianCalendar();

        // Starts the slider fetch before the layout is inflated. Volley delivers responses on the
        // main thread, so the callback runs after onCreateView returns and sliderPager has been
        // assigned.
        sendParams();

        cycle_mid = mSessionManager.getCycleMid();
        // Example: a cycle length of 28 gives 335 / 28, about 11.96 degrees per day. A stored
        // length of 0 makes the division infinite, and Integer.parseInt of a non-integer text
        // fails here.
        angle_per_day = 335.0f / Float.parseFloat(cycle_mid);

        // Splits the stored "<year>Y<month>M<day>D" string at its Y, M and D markers. If a marker
        // is missing, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        cycleYear = mSessionManager.getFirstDayOfLastCycle().substring(0,
                mSessionManager.getFirstDayOfLastCycle().indexOf("Y"));
        cycleMonth = mSessionManager.getFirstDayOfLastCycle().substring(mSessionManager.getFirstDayOfLastCycle().indexOf("Y") + 1,
                mSessionManager.getFirstDayOfLastCycle().indexOf("M"));
        cycleDay = mSessionManager.getFirstDayOfLastCycle().substring(mSessionManager.getFirstDayOfLastCycle().indexOf("M") + 1,
                mSessionManager.getFirstDayOfLastCycle().indexOf("D"));
        persianToday = new PersianCalendar();
        // Both stamps come from the same Persian-to-Gregorian conversion at local midnight, so
        // comparisons between them work day by day rather than at a time of day.
        cycleStart = getTimeStampFromCalendar(Integer.parseInt(cycleYear), Integer.parseInt(cycleMonth), Integer.parseInt(cycleDay));
        this.todayStamp = getTimeStampFromCalendar(persianToday.getPersianYear(), persianToday.getPersianMonth(), persianToday.getPersianDay());


        int intCycleMid = Integer.parseInt(cycle_mid);
        // Period length in days; it must parse as an integer, like the cycle length.
        int intPeriodLength = Integer.parseInt(mSessionManager.getPeriodLength());


        periodStart = cycleStart;


        // The period covers periodLength days from the cycle start, and periodEnd is the first day
        // after it. With a 5-day period, periodEnd = cycleStart + 432000.
        this.periodEnd = periodStart + intPeriodLength * 86400;
        // Ovulation is placed 14 days before the next cycle start. For a 28-day cycle that gives
        // cycleStart + 14 days, and for a 35-day cycle cycleStart + 21 days.
        this.ovulationStamp = cycleStart + intCycleMid * 86400 - 1209600;//number of seconds in 14 days : 1209600

        // Persists the ovulation stamp in the session as a decimal string of epoch seconds.
        mSessionManager.setBestTokhmakDay(String.valueOf(ovulationStamp));

        // The fertile window runs from three days before ovulation to three days after it. With a
        // 28-day cycle that is days 11 to 17 counted from cycleStart.
        this.fertileStart = ovulationStamp - 259200; //number of seconds in 3 days : 259200
        this.fertileEnd = ovulationStamp + 259200; //number of seconds in 3 days : 259200
        this.nextCycleStart = cycleStart + intCycleMid * 86400;
        // The last three days before the next cycle start form the range that middleText marks
        // with the PMS circle.
        pmsStart = nextCycleStart - 259200;  //number of seconds in 3 days : 259200
        periodLength = intPeriodLength;
        visibleWeeks = 3;
        // Evaluates to 2 * 3 + 1 = 7, which is three days on each side of ovulation plus the day
        // itself. middleText relies on this count for its first-day and last-day labels.
        fertileDays = 2 * ((259200) / 86400) + 1;
        // If today is past the expected next start, setAfterCycle moves the stored start forward
        // by whole cycles and reload recreates the activity, so every stamp is derived again. The
        // rest of this method still runs on the current instance with the old stamps.
        if (this.todayStamp > nextCycleStart) {
            setAfterCycle();
            reload();
        } else if (todayStamp == nextCycleStart) {
            Roozh r = new Roozh();
            Calendar calendar = Calendar.getInstance();

            // Calendar works in milliseconds, so the seconds stamp is multiplied by 1000. The date
            // fields then come from the device's default time zone, the same zone SimpleDateFormat
            // used to produce the stamp.
            calendar.setTimeInMillis((todayStamp * 1000));

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the + 1 before the Gregorian-to-Persian
            // conversion.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int mHour = calendar.get(Calendar.HOUR);
            int mMinute = calendar.get(Calendar.MINUTE);

            String AM_PM;
            if (calendar.get(Calendar.AM_PM) == 0)
                AM_PM = "AM";
            else
                AM_PM = "PM";

            String minute;
            if (mMinute / 10 == 0)
                minute = "0" + String.valueOf(mMinute);
            else if (mMinute / 10 != 0)
                minute = String.valueOf(mMinute);

            // Roozh converts the Gregorian date to Persian, and its getters supply the parts that
            // are written back to the session in the same Y/M/D format that onCreateView parses.
            r.GregorianToPersian(year, month, day);


            mSessionManager.setFirstDayOfLastCycle(r.getYear() + "Y" + r.getMonth() + "M" + r.getDay() + "D");

            cycleYear = mSessionManager.getFirstDayOfLastCycle().substring(0,
                    mSessionManager.getFirstDayOfLastCycle().indexOf("Y"));
            cycleMonth = mSessionManager.getFirstDayOfLastCycle().substring(mSessionManager.getFirstDayOfLastCycle().indexOf("Y") + 1,
                    mSessionManager.getFirstDayOfLastCycle().indexOf("M"));
            cycleDay = mSessionManager.getFirstDayOfLastCycle().substring(mSessionManager.getFirstDayOfLastCycle().indexOf("M") + 1,
                    mSessionManager.getFirstDayOfLastCycle().indexOf("D"));
            reload();

        }


        // The views must exist before the setHeaderCalendar and loadEvents calls below, which
        // write into the week strip and the event row.
        view = inflater.inflate(R.layout.fragment_cycle, container, false);
        // initView already calls getAll, which calls setHeaderCalendar while todayYear, todayMonth
        // and todayDay are still 0. The today highlight therefore only appears after the
        // setHeaderCalendar call below.
        initView(view);

        onClick();

        // Today's Persian date is cached here for the highlight comparison in setHeaderCalendar
        // and its click handlers.
        todayDay = persianToday.getPersianDay();
        todayMonth = persianToday.getPersianMonth();
        todayYear = persianToday.getPersianYear();
        Log.wtf("date_1", todayYear + "/" + todayMonth + "/" + todayDay);
        setHeaderCalendar(todayYear, todayMonth, todayDay);
        // Must run after setHeaderCalendar: loadEvents reads satDate, friDate and the header
        // calendar that setHeaderCalendar has just updated.
        loadEvents(persianToday.getPersianYear(), persianToday.getPersianMonth(), persianToday.getPersianDay());

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        acttivity = (MainActivity) getActivity();

        // Read again after the possible roll-forward branch. That branch rewrites only the first
        // day, so the value is the same.
        cycle_mid = mSessionManager.getCycleMid();

        // Session flags are compared with the text "true". Any other value cancels the matching
        // pair of alarms, so the alarms follow the current setting each time the view is built.
        if (mSessionManager.getPeriodNotif().equals("true")) {
            startServicePeriod1();
            startServicePeriod3();
        } else {
            stopServicePeriod1();
            stopServicePeriod3();
        }
        if (mSessionManager.getOvulationNotif().equals("true")) {
            startServiceOvulation1();
            startServiceOvulation3();
        } else {
            stopServiceOvulation1();
            stopServiceOvulation3();
        }

        // Configs are sent once. setConfigs writes "1" to the counter on success, so later views
        // skip this call while the flag stays "true".
        if (mSessionManager.getGetconfigs().equals("true") && (mSessionManager.getCountgetconfigs().equals("0"))) {
            setConfigs(mSessionManager.getFirstDayOfLastCycle(), mSessionManager.getCycleMid(), mSessionManager.getPeriodLength());

        }

        return view;
    }

    private void initView(View view) {


        // Loaded here and passed to the Persian date picker in onClick.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf");

        // zoom1 and zoom are alternated in an endless loop by animationStart.
        zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom1);

        zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom);

        fitChart = (FitChart) view.findViewById(R.id.fitchart);
        fitChart.setMinValue(0f);
        // The chart spans 0 to the cycle length, one unit per day. Every value and position set
        // below is shifted left by a quarter cycle (cycleLength / 4).
        fitChart.setMaxValue(Float.parseFloat(mSessionManager.getCycleMid()));
        // Converts today's wheel angle back to chart units and applies the same quarter-cycle
        // shift. Example for day 7 of a 28-day cycle: the angle is 83.75, 28 * 83.75 / 360 is
        // about 6.51, and subtracting 7 gives about -0.49.
        fitChart.setPosition2((Float.parseFloat(mSessionManager.getCycleMid()) * getFirstPosition() / 360) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4));
        drop = (RelativeLayout) view.findViewById(R.id.drop);

        vector = (ImageView) view.findViewById(R.id.vector);
        btn_chance = (RelativeLayout) view.findViewById(R.id.btn_chance);
        // Counts view creations in the session. The stored count must parse as an integer.
        int count = Integer.parseInt(mSessionManager.getCount()) + 1;
        mSessionManager.setCount(count);

        btn_chance.setVisibility(View.VISIBLE);
        // setChanceButton picks the icon and click action from today's phase before the zoom loop
        // starts on the same views.
        setChanceButton();
        animationStart();

        Resources res = context.getResources();

        ArrayList<FitChartValue> fitChartValue = new ArrayList<>();


        // The period segment starts at the shifted origin (-cycleLength / 4) and spans
        // periodLength - 1 units. With a 28-day cycle and a 5-day period it starts at -7 and spans
        // 4 units.
        fitChartValue.add(new FitChartValue(-1 * (Float.parseFloat(mSessionManager.getCycleMid())) / 4, (Float.parseFloat(mSessionManager.getPeriodLength()) - 1), "قاعدگی", res.getColor(R.color.md_red_800)));

        // The ovulation marker is the shifted ovulation point cycleLength - cycleLength / 4 - 14,
        // and its segment starts 3 units before it. Example for 28 days: the marker is at 28 - 7 -
        // 14 = 7, and the segment starts at 4 and spans 6 units. Lengths above 55 match no branch,
        // so neither the segment nor setPosition is applied.
        if (Integer.parseInt(mSessionManager.getCycleMid()) <= 30) {
            fitChart.setPosition((int) (Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 14));
            fitChartValue.add(new FitChartValue(Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 14 - 3, 6, "تخمک گذاری", res.getColor(R.color.md_blue_500)));
        } else if (Integer.parseInt(mSessionManager.getCycleMid()) > 30 && Integer.parseInt(mSessionManager.getCycleMid()) <= 35) {
            // Longer cycles change the offsets. 31–35 days keep offset 14 with a 5-unit segment.
            // 36–45 use 15 and start one unit earlier. 46–55 use 16 and start two units earlier,
            // with 5.5 units for 51–55.
            fitChartValue.add(new FitChartValue(Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 14 - 3, 5, "تخمک گذاری", res.getColor(R.color.md_blue_500)));
            fitChart.setPosition((int) (Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 14));
        } else if (Integer.parseInt(mSessionManager.getCycleMid()) > 35 && Integer.parseInt(mSessionManager.getCycleMid()) <= 45) {
            fitChartValue.add(new FitChartValue(Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 14 - 3 - 1, 6, "تخمک گذاری", res.getColor(R.color.md_blue_500)));
            fitChart.setPosition((int) (Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 15));
        } else if (Integer.parseInt(mSessionManager.getCycleMid()) > 45 && Integer.parseInt(mSessionManager.getCycleMid()) <= 50) {
            fitChartValue.add(new FitChartValue(Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 14 - 3 - 2, 6, "تخمک گذاری", res.getColor(R.color.md_blue_500)));
            fitChart.setPosition((int) (Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 16));
        } else if (Integer.parseInt(mSessionManager.getCycleMid()) > 50 && Integer.parseInt(mSessionManager.getCycleMid()) <= 55) {
            fitChartValue.add(new FitChartValue(Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 14 - 3 - 2, 5.5f, "تخمک گذاری", res.getColor(R.color.md_blue_500)));
            fitChart.setPosition((int) (Float.parseFloat(mSessionManager.getCycleMid()) - (Float.parseFloat(mSessionManager.getCycleMid()) / 4) - 16));
        }

        fitChart.setValues(fitChartValue);

        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelview);
        txt_day = (MyTextView) view.findViewById(R.id.txt_day);
        txt_regular = (MyTextView) view.findViewById(R.id.regular);
        sliderPager = (ViewPager) view.findViewById(R.id.viewpager);
        sliderLayout = (ConstraintLayout) view.findViewById(R.id.layout_slider);
        calendarLayout = (LinearLayout) view.findViewById(R.id.layout_calendar);
        txt_middle = (MyTextView) view.findViewById(R.id.txt_content_day);
        txt_bottom = (MyTextView) view.findViewById(R.id.content);
        month_name = (MyTextView) view.findViewById(R.id.month_name);
        rel_roidad = (RelativeLayout) view.findViewById(R.id.rel_roidad);
        circle_cycle = (RelativeLayout) view.findViewById(R.id.circle_cycle);
        roidad = (MyTextView) view.findViewById(R.id.roidad);

        // Regularity is stored as text. "null" hides the label, "true" shows the regular style in
        // green, and any other value shows the not-regular style.
        if (mSessionManager.getIsregular().equals("null")) {
            txt_regular.setVisibility(View.GONE);
        } else if (mSessionManager.getIsregular().equals("true")) {
            txt_regular.setVisibility(View.VISIBLE);
            txt_regular.setTextColor(getResources().getColor(R.color.color_green));
            txt_regular.setText(R.string.regular);
            txt_regular.setBackground(getResources().getDrawable(R.drawable.bg_border_regular));
        } else {
            txt_regular.setVisibility(View.VISIBLE);
            txt_regular.setText(R.string.not_regular);
            txt_regular.setTextColor(getResources().getColor(R.color.ius_progress));
            txt_regular.setBackground(getResources().getDrawable(R.drawable.bg_border_not_regular));
        }

        // The wheel adapter gets a single entry: the color MaterialColor.random returns for the
        // pattern of names ending in _500.
        List<Map.Entry<String, Integer>> colors = new ArrayList<>(1);
        colors.add(MaterialColor.random(context, "\\D*_500$"));
        wheelView.setAdapter(new MaterialColorAdapter(colors));
        // rotate programmatically
        wheelView.setAngle(getFirstPosition());
        // getAll returns "<top>M<middle>B<bottom>", and the three labels are cut at the first M
        // and the first B. This works because the Persian texts and ASCII digits contain no Latin
        // M or B. A no-match result "MB" yields three empty labels.
        txt_day.setText(getAll(getFirstPosition()).substring(0, getAll(getFirstPosition()).indexOf("M")));
        txt_middle.setText(getAll(getFirstPosition()).substring(getAll(getFirstPosition()).indexOf("M") + 1, getAll(getFirstPosition()).indexOf("B")));
        txt_bottom.setText(getAll(getFirstPosition()).substring(getAll(getFirstPosition()).indexOf("B") + 1));

        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectListener() {
            @Override
            public void onWheelItemSelected(WheelView parent, Drawable drawable, int position) {

            }
        });

        wheelView.setOnWheelItemClickListener((parent, position, isSelected) ->
                new StringBuilder().append(String.valueOf(position)).append(" ").append(isSelected));

        // Each rotation hides the slider, shows the calendar strip and restarts a 10-second timer.
        // removeCallbacksAndMessages(null) drops the restore posted by the previous rotation, so
        // the slider returns 10 seconds after the last movement.
        wheelView.setOnWheelAngleChangeListener(angle -> {
            autoSlideEnabled = false;
            sliderLayout.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
            if (!autoSlideEnabled)
                handler.postDelayed(() -> {
                    sliderLayout.setVisibility(View.VISIBLE);
                    calendarLayout.setVisibility(View.GONE);
                    autoSlideEnabled = true;
                }, 10000);

            float degreeMod;
            // Angles accumulate beyond a full turn. For a negative angle, whole turns are removed
            // first: -400 gives quotient 1, then angle -40 and degreeMod 40. A remainder between 0
            // and 25 falls in the wedge beyond the last day, so the phase circle is hidden.
            int quotient = (int) angle * -1 / 360;
            if (angle < 0) {
                angle += quotient * 360;
                degreeMod = -1 * angle % 360;
                if (degreeMod > 0 && degreeMod <= 25) {
                    circle_cycle.setVisibility(View.GONE);
                }
            }

            // The same wedge for positive angles: 335 to 360 degrees lies beyond the last day, so
            // getAll matches no day and nothing turns the circle back on. For a negative angle the
            // Java remainder is negative, so this test does not match.
            degreeMod = angle % 360;
            if (degreeMod >= 335 && degreeMod <= 360) {
                circle_cycle.setVisibility(View.GONE);
            }


            // getAll is evaluated once for each label and each cut. Every call runs the text
            // helpers again, along with their effects on the week strip and the circle.
            txt_day.setText(getAll(angle).substring(0, getAll(angle).indexOf("M")));
            txt_middle.setText(getAll(angle).substring(getAll(angle).indexOf("M") + 1, getAll(angle).indexOf("B")));
            txt_bottom.setText(getAll(angle).substring(getAll(angle).indexOf("B") + 1));


        });
    }

    /**
     * Maps a wheel angle to the cycle day whose segment contains it and builds "<date>M<phase
     * detail>B<phase name>". Example with 28 days of 11.96 degrees: 30 degrees lies in segment 2
     * (23.93–35.89), so the day is cycleStart + 2 days. Neighbouring segments share a bound and
     * the loop does not stop at a match, so an angle exactly on a bound selects the later day.
     */
    public String getAll(float angle) {

        //normalize angle to 0-360

        if (angle < 0)
            angle += 360;
        // A single +360 is enough for the wheel listener, which strips whole negative turns before
        // calling. A value of exactly 360 stays 360 and, being above 335, matches no day.
        if (angle > 360)
            angle = angle % 360;
        // Default result when no segment matches, for example an angle in the 335–360 wedge. It
        // splits into three empty labels.
        String text = "MB";
        for (int e = 0; e < Integer.parseInt(cycle_mid); e++) {
            segmentStartAngle = angle_per_day * e;
            segmentEndAngle = angle_per_day * e + angle_per_day;
            if ((angle >= segmentStartAngle && angle <= segmentEndAngle) ||
                    (angle >= segmentStartAngle * -1 && angle <= segmentEndAngle * -1)) {
                // Records the chosen day in the field. Each match also updates the header through
                // topText and the circle through middleText.
                selectedDayStamp = cycleStart + e * 86400;
                text = topText(selectedDayStamp) + "M" + middleText(selectedDayStamp) + "B" + bottomText(selectedDayStamp);
            }
        }


        return text;
    }

    /**
     * Page 0 is a FirstSlideFragment, and page i + 1 shows slides[i] through SecondSlideFragment.
     * getCount returns the static NUM_ITEMS, which sendParams sets to slides.size() + 1 so that
     * the count matches this layout.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {

        List<Slider> slides;

        public MyPagerAdapter(FragmentManager fragmentManager, List<Slider> slides) {
            super(fragmentManager);
            this.slides = slides;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Any position not covered by the loop below, including 0, gets a FirstSlideFragment.
            Fragment fragment = new FirstSlideFragment();
            if (position == 0)
                fragment = new FirstSlideFragment();
            for (int i = 0; i < slides.size(); i++) {
                if (position == i + 1)
                    fragment = SecondSlideFragment.newInstance(slides.get(i));
            }
            return fragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }
    }

    /**
     * Attaches a new adapter over the current sliders list and records the selected page in
     * pageIndex. It uses the child fragment manager, so the slide fragments belong to this
     * fragment. It runs after every slider response, including the refetch in onResume.
     */
    public void setSlider() {
        //Set Slider
        // Create the PagerAdapter and Set Adapter to ViewPager
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(childManager, sliders);
        sliderPager.setAdapter(adapterViewPager);
        sliderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pageIndex == NUM_ITEMS) {
                    pageIndex = 0;
                }
                sliderPager.setCurrentItem(pageIndex++, true);
            }
        };

    }

    /**
     * Advances the slider every 6 seconds after an initial half-second delay. SliderTimer runs on
     * the Timer thread and moves itself onto the UI thread.
     */
    @Override
    public void onStart() {
        super.onStart();
        sliderTimer = new Timer();
        sliderTimer.scheduleAtFixedRate(new SliderTimer(), sliderDelay, sliderInterval);
    }

    /**
     * Cancels the timer so that no page changes are posted while the fragment is stopped. onStart
     * creates a new Timer next time.
     */
    @Override
    public void onStop() {
        super.onStop();
        sliderTimer.cancel();
    }

    /**
     * Connects the regularity label to RegularDialog and the drop icon to a Persian date picker
     * that sets a new cycle start.
     */
    private void onClick() {
        txt_regular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RegularDialog().dialog(getActivity());
            }
        });

        drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.toastPeriodLog(context);
                PersianDatePickerDialog picker = new PersianDatePickerDialog(context)
                        .setPositiveButtonString("باشه")
                        .setNegativeButton("بیخیال")
                        .setTodayButton("امروز")
                        .setTodayButtonVisible(true)
                        .setMinYear(1398)
                        .setTitleColor(Color.parseColor("#D50000"))
                        .setMaxYear(-1)
                        .setActionTextColor(Color.GRAY)
                        .setTypeFace(font)
                        .setListener(new Listener() {
                            @Override
                            public void onDateSelected(PersianCalendar persianCalendar) {
                                String y = String.valueOf(persianCalendar.getPersianYear());
                                String m = String.valueOf(persianCalendar.getPersianMonth());
                                String d = String.valueOf(persianCalendar.getPersianDay());
                                // The picked date is saved first and then sent to the server with
                                // the stored cycle and period lengths. setParams recreates the
                                // activity on success, so all stamps are derived from the new
                                // start.
                                mSessionManager.setFirstDayOfLastCycle(y + "Y" + m + "M" + d + "D");
                                setParams(y + "Y" + m + "M" + d + "D", mSessionManager.getCycleMid(), mSessionManager.getPeriodLength());
                            }

                            @Override
                            public void onDismissed() {

                            }
                        });


                picker.show();
            }
        });

    }

    /**
     * Wheel angle for today: the number of whole days since the cycle start times the degrees per
     * day. Example: 10 days into a 28-day cycle gives 10 * 11.96, about 119.6 degrees. The integer
     * division drops any partial day.
     */
    private float getFirstPosition() {
        long total = (todayStamp - cycleStart) / 86400;
        float pos = angle_per_day * total;

        Log.wtf("date_total", String.valueOf(total));
        Log.wtf("date_pos", String.valueOf(pos));
        return pos;
    }


    /**
     * Date label for the selected day. getCalendarFromTimestamp also moves the week strip to that
     * date.
     */
    private String topText(long stamp) {
        return getCalendarFromTimestamp(stamp);
    }

    /**
     * Returns the phase detail for a day and recolors the phase circle. The branches are tested in
     * order, so a day that lies in both the period and the fertile window shows as period.
     * fertileEnd itself belongs to the fertile branch because that test is inclusive. A stamp
     * before periodStart matches nothing and returns an empty string without touching the circle.
     */
    private String middleText(long stamp) {
        String middle = "";
        if (stamp >= periodStart && stamp < periodEnd) {
            circle_cycle.setVisibility(View.VISIBLE);
            circle_cycle.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_period));
            // Example for the second day of a 5-day period: elapsed is 1, remaining is 5 - 1 - 1 =
            // 3, and the label is convertNumToPer(5 - 3), the word for second. On the fifth day
            // remaining is 0, so the last-day text is used.
            long result = (stamp - periodStart) / 86400;
            result = this.periodLength - result - 1;
            if (result == 0) {
                middle = "آخرین روز";
            } else {
                middle = convertNumToPer(this.periodLength - result) + " روز";
            }
        } else if (stamp >= periodEnd && stamp < fertileStart) {
            circle_cycle.setVisibility(View.VISIBLE);
            circle_cycle.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_questions));
            middle = "دوران امن رابطه";
        } else if (stamp >= fertileStart && stamp <= fertileEnd) {
            circle_cycle.setVisibility(View.VISIBLE);
            circle_cycle.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_tokhmak));
            // The ovulation day itself gets its own label before any ordinal count is computed.
            if (stamp == ovulationStamp) {
                middle = "دقیق\u200cترین روز";
            } else {
                // Example two days after fertileStart: remaining is 7 - 2 - 1 = 4, and the label
                // is convertNumToPer(7 - 4), the word for third. Day 0 gives remaining 6 and the
                // first-day word; day 6 gives 0 and the last-day word.
                long result = (stamp - fertileStart) / 86400;
                result = this.fertileDays - result - 1;
                if (result == 0) {
                    middle = "آخرین روز";
                } else if (result == this.fertileDays - 1) {
                    middle = "اولین روز";
                } else {
                    middle = convertNumToPer(this.fertileDays - result) + " روز";
                }
            }
        } else if (stamp >= fertileEnd && stamp < pmsStart) {
            circle_cycle.setVisibility(View.VISIBLE);
            circle_cycle.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_questions));
            // Days left until the next cycle start, written in ASCII digits. Five days before the
            // start this shows 5.
            middle = (nextCycleStart - stamp) / 86400 + " روز";
        } else if (stamp >= pmsStart && stamp < nextCycleStart) {
            circle_cycle.setVisibility(View.VISIBLE);
            circle_cycle.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_pms));
            middle = (nextCycleStart - stamp) / 86400 + " روز";
        } else if (stamp >= nextCycleStart) {
            // Days on or after the next start hide the circle and return a single space.
            circle_cycle.setVisibility(View.GONE);
            middle = " ";
        }
        return middle;
    }

    /**
     * Phase name for the bottom label. Unlike middleText, everything after fertileEnd up to and
     * including nextCycleStart is one phase. Days between periodEnd and fertileStart, and any
     * other day, get a single space.
     */
    private String bottomText(long stamp) {
        String bottom;
        if (stamp >= periodStart && stamp < periodEnd) {
            bottom = "دوره قاعدگی";
        } else if (stamp >= fertileStart && stamp <= fertileEnd) {
            bottom = "دوره تخمک گذاری";
        } else if (stamp > fertileEnd && stamp <= nextCycleStart) {
            bottom = "تا شروع قاعدگی";
        } else {
            bottom = " ";
        }
        return bottom;
    }

    /**
     * Converts epoch seconds to a local Gregorian date and then to Persian with Roozh, and moves
     * the week strip to that date through setHeaderCalendar. It returns the word for today when
     * the stamp equals todayStamp and "<day> <month name>" otherwise. Both branches do the same
     * conversion; only the return value differs.
     */
    public String getCalendarFromTimestamp(long stamp) {
        Log.wtf("date_convert", String.valueOf(stamp));

        if (stamp == todayStamp) {
            Roozh r = new Roozh();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis((stamp * 1000));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int mHour = calendar.get(Calendar.HOUR);
            int mMinute = calendar.get(Calendar.MINUTE);

            String AM_PM;
            if (calendar.get(Calendar.AM_PM) == 0)
                AM_PM = "AM";
            else
                AM_PM = "PM";

            String minute;
            if (mMinute / 10 == 0)
                minute = "0" + String.valueOf(mMinute);
            else if (mMinute / 10 != 0)
                minute = String.valueOf(mMinute);

            r.GregorianToPersian(year, month, day);
            Log.wtf("date_convert1", r.getYear() + "/" + r.getMonth() + "/" + r.getDay());
            setHeaderCalendar(r.getYear(), r.getMonth(), r.getDay());
            return "امروز";

        } else {
            Roozh r = new Roozh();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis((stamp * 1000));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int mHour = calendar.get(Calendar.HOUR);
            int mMinute = calendar.get(Calendar.MINUTE);

            String AM_PM;
            if (calendar.get(Calendar.AM_PM) == 0)
                AM_PM = "AM";
            else
                AM_PM = "PM";

            String minute;
            if (mMinute / 10 == 0)
                minute = "0" + String.valueOf(mMinute);
            else if (mMinute / 10 != 0)
                minute = String.valueOf(mMinute);

            r.GregorianToPersian(year, month, day);
            Log.wtf("date_convert2", r.getYear() + "/" + r.getMonth() + "/" + r.getDay());
            setHeaderCalendar(r.getYear(), r.getMonth(), r.getDay());
            return r.getDay() + " " + getMonthName(r.getMonth());
        }
    }

    /**
     * Persian month names for 1 to 12 in calendar order. Any other number returns the first
     * month's name.
     */
    private String getMonthName(int i) {
        switch (i) {
            case 1:
                return "فروردین";
            case 2:
                return "اردیبهشت";
            case 3:
                return "خرداد";
            case 4:
                return "تیر";
            case 5:
                return "مرداد";
            case 6:
                return "شهریور";
            case 7:
                return "مهر";
            case 8:
                return "آبان";
            case 9:
                return "آذر";
            case 10:
                return "دی";
            case 11:
                return "بهمن";
            case 12:
                return "اسفند";
            default:
                return "فروردین";
        }
    }

    /**
     * Persian ordinal words for 1 to 21. Any other value, including 0 or a negative number,
     * returns the word for first. The cast truncates the long to int before the switch.
     */
    private String convertNumToPer(long num) {
        switch ((int) num) {
            case 1:
                return "اولین";
            case 2:
                return "دومین";
            case 3:
                return "سومین";
            case 4:
                return "چهارمین";
            case 5:
                return "پنجمین";
            case 6:
                return "ششمین";
            case 7:
                return "هفتمین";
            case 8:
                return "هشتمین";
            case 9:
                return "نهمین";
            case 10:
                return "دهمین";
            case 11:
                return "یازدهمین";
            case 12:
                return "دوازدهمین";
            case 13:
                return "سیزدهمین";
            case 14:
                return "چهاردهمین";
            case 15:
                return "پانزدهمین";
            case 16:
                return "شانزدهمین";
            case 17:
                return "هفدهمین";
            case 18:
                return "هجدهمین";
            case 19:
                return "نوزدهمین";
            case 20:
                return "بیستمین";
            case 21:
                return "بیست و یکمین";
            default:
                return "اولین";
        }
    }

    /**
     * Converts a Persian date to epoch seconds at local midnight. Roozh gives the Gregorian date,
     * which is written as day-month-year and parsed with SimpleDateFormat in the default time
     * zone; single-digit parts still parse with the dd and MM fields. If parsing throws, the stack
     * trace is printed and d stays null, so d.getTime() throws NullPointerException.
     */
    public long getTimeStampFromCalendar(int year, int month, int day) {

        Roozh r = new Roozh();
        r.PersianToGregorian(year, month, day);
        String date = r.getDay() + "-" + r.getMonth() + "-" + r.getYear();
        String pattern = "dd-MM-yyyy";
        String tampDate = "0";

        DateFormat f = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long milliseconds = d.getTime();
        // Dividing the milliseconds by 1000 gives whole seconds. The round trip through a string
        // leaves the value unchanged.
        tampDate = Long.toString((milliseconds / 1000));
        return Long.parseLong(tampDate);
    }

    /**
     * Empty: all view setup happens in onCreateView and initView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }


    /**
     * Closes a loading dialog that is still showing when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog.isShowing()) {
            loadingDialog.cancelDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog.isShowing()) {
            loadingDialog.cancelDialog();
        }
    }

    /**
     * Builds the wheel item drawables. For each position it layers an oval filled with the entry's
     * color under a TextDrawable showing the position index. LayerDrawable draws the array in
     * order, so the number appears on top.
     */
    static class MaterialColorAdapter extends WheelArrayAdapter<Map.Entry<String, Integer>> {

        MaterialColorAdapter(List<Map.Entry<String, Integer>> items) {
            super(items);
        }

        @Override
        public Drawable getDrawable(int position) {
            Drawable drawable[] = {
                    createOvalDrawable(getItem(position).getValue()),
                    new TextDrawable(String.valueOf(position))
            };
            return new LayerDrawable(drawable);
        }

        private Drawable createOvalDrawable(int color) {
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(color);
            return drawable;
        }

    }


    /**
     * Moves the seven-cell week strip to the week containing the given Persian date. It sets the
     * month name, fills the day numbers, outlines the weekday cell of the given date, fills
     * today's cell when today's month is shown, and rebinds every cell's click handler.
     * getCalendarFromTimestamp calls it on every wheel update, so the strip follows the selected
     * day.
     */
    private void setHeaderCalendar(int year, int month, int day) {
        Log.wtf("date", year + "/" + month + "/" + day);

        rel_roidad.setVisibility(View.INVISIBLE);
        persianHeaderCalendar.setPersianDate(year, month, day);
        month_name.setText(persianHeaderCalendar.getPersianMonthName());
        weekDayName = persianHeaderCalendar.getPersianWeekDayName();
        // The cells are looked up again on every call, so view must already be inflated.
        sat = (MyTextView) view.findViewById(R.id.sat);
        sun = (MyTextView) view.findViewById(R.id.sun);
        mon = (MyTextView) view.findViewById(R.id.mon);
        tue = (MyTextView) view.findViewById(R.id.tue);
        wed = (MyTextView) view.findViewById(R.id.wed);
        thr = (MyTextView) view.findViewById(R.id.thr);
        fri = (MyTextView) view.findViewById(R.id.fri);

        setDayOfWeekDate(weekDayName, year, month, day);


        if (day == persianHeaderCalendar.getPersianDay() && month == persianHeaderCalendar.getPersianMonth() && year == persianHeaderCalendar.getPersianYear()) {
            weekDayName = persianHeaderCalendar.getPersianWeekDayName();
            switch (weekDayName) {
                case "شنبه":
                    sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                    sun.setBackgroundDrawable(null);
                    mon.setBackgroundDrawable(null);
                    tue.setBackgroundDrawable(null);
                    wed.setBackgroundDrawable(null);
                    thr.setBackgroundDrawable(null);
                    fri.setBackgroundDrawable(null);
                    break;
                case "یک\u200cشنبه":
                    sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                    sat.setBackgroundDrawable(null);
                    mon.setBackgroundDrawable(null);
                    tue.setBackgroundDrawable(null);
                    wed.setBackgroundDrawable(null);
                    thr.setBackgroundDrawable(null);
                    fri.setBackgroundDrawable(null);
                    break;
                case "دوشنبه":
                    mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                    sun.setBackgroundDrawable(null);
                    sat.setBackgroundDrawable(null);
                    tue.setBackgroundDrawable(null);
                    wed.setBackgroundDrawable(null);
                    thr.setBackgroundDrawable(null);
                    fri.setBackgroundDrawable(null);
                    break;

                case "سه\u200cشنبه":
                    tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                    sun.setBackgroundDrawable(null);
                    mon.setBackgroundDrawable(null);
                    sat.setBackgroundDrawable(null);
                    wed.setBackgroundDrawable(null);
                    thr.setBackgroundDrawable(null);
                    fri.setBackgroundDrawable(null);
                    break;

                case "چهارشنبه":
                    wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                    sun.setBackgroundDrawable(null);
                    mon.setBackgroundDrawable(null);
                    tue.setBackgroundDrawable(null);
                    sat.setBackgroundDrawable(null);
                    thr.setBackgroundDrawable(null);
                    fri.setBackgroundDrawable(null);
                    break;

                case "پنج\u200cشنبه":
                    thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                    sun.setBackgroundDrawable(null);
                    mon.setBackgroundDrawable(null);
                    tue.setBackgroundDrawable(null);
                    wed.setBackgroundDrawable(null);
                    sat.setBackgroundDrawable(null);
                    fri.setBackgroundDrawable(null);
                    break;

                case "جمعه":
                    fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                    sun.setBackgroundDrawable(null);
                    mon.setBackgroundDrawable(null);
                    tue.setBackgroundDrawable(null);
                    wed.setBackgroundDrawable(null);
                    thr.setBackgroundDrawable(null);
                    sat.setBackgroundDrawable(null);
                    break;
            }
        }

        // Today's cell gets the filled circle only when the strip shows today's year and month and
        // some cell's number equals today's day. persianToday is set to that day to obtain its
        // weekday, and weekDayName is overwritten with it. The click handlers read weekDayName
        // later.
        if (todayMonth == month && todayYear == year) {
            if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                    sun.getText().toString().equals(String.valueOf(todayDay)) ||
                    mon.getText().toString().equals(String.valueOf(todayDay)) ||
                    tue.getText().toString().equals(String.valueOf(todayDay)) ||
                    wed.getText().toString().equals(String.valueOf(todayDay)) ||
                    thr.getText().toString().equals(String.valueOf(todayDay)) ||
                    fri.getText().toString().equals(String.valueOf(todayDay))) {
                persianToday.setPersianDate(year, month, todayDay);
                weekDayName = persianToday.getPersianWeekDayName();
                switch (weekDayName) {
                    case "شنبه":
                        sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                        break;
                    case "یک\u200cشنبه":
                        sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                        break;
                    case "دوشنبه":
                        mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                        break;
                    case "سه\u200cشنبه":
                        tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                        break;
                    case "چهارشنبه":
                        wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                        break;
                    case "پنج\u200cشنبه":
                        thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                        break;
                    case "جمعه":
                        fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                        break;

                }
            }
        }


        // Each handler fills its own cell, clears the others and loads that cell's events. year
        // and month are the values from the latest setHeaderCalendar call, because every call
        // replaces the listeners. When today's number is on screen, the cell named by weekDayName
        // gets the outline. The clicked cell has no case in its own switch, so it keeps the fill.
        sat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                sun.setBackgroundDrawable(null);
                mon.setBackgroundDrawable(null);
                tue.setBackgroundDrawable(null);
                wed.setBackgroundDrawable(null);
                thr.setBackgroundDrawable(null);
                fri.setBackgroundDrawable(null);
                loadEvents(year, month, satDate);
                if (todayMonth == month && todayYear == year) {
                    if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                            sun.getText().toString().equals(String.valueOf(todayDay)) ||
                            mon.getText().toString().equals(String.valueOf(todayDay)) ||
                            tue.getText().toString().equals(String.valueOf(todayDay)) ||
                            wed.getText().toString().equals(String.valueOf(todayDay)) ||
                            thr.getText().toString().equals(String.valueOf(todayDay)) ||
                            fri.getText().toString().equals(String.valueOf(todayDay))) {
                        switch (weekDayName) {
                            case "یک\u200cشنبه":
                                sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "دوشنبه":
                                mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "سه\u200cشنبه":
                                tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "چهارشنبه":
                                wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "پنج\u200cشنبه":
                                thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "جمعه":
                                fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;

                        }
                    }
                }
            }
        });
        // The Sunday through Friday handlers follow the Saturday pattern, each with its own date
        // field and with its own weekday left out of the switch.
        sun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sat.setBackgroundDrawable(null);
                sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                mon.setBackgroundDrawable(null);
                tue.setBackgroundDrawable(null);
                wed.setBackgroundDrawable(null);
                thr.setBackgroundDrawable(null);
                fri.setBackgroundDrawable(null);
                loadEvents(year, month, sunDate);
                if (todayMonth == month && todayYear == year) {
                    if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                            sun.getText().toString().equals(String.valueOf(todayDay)) ||
                            mon.getText().toString().equals(String.valueOf(todayDay)) ||
                            tue.getText().toString().equals(String.valueOf(todayDay)) ||
                            wed.getText().toString().equals(String.valueOf(todayDay)) ||
                            thr.getText().toString().equals(String.valueOf(todayDay)) ||
                            fri.getText().toString().equals(String.valueOf(todayDay))) {
                        switch (weekDayName) {
                            case "شنبه":
                                sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "دوشنبه":
                                mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "سه\u200cشنبه":
                                tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "چهارشنبه":
                                wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "پنج\u200cشنبه":
                                thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "جمعه":
                                fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;

                        }
                    }
                }
            }
        });
        mon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sat.setBackgroundDrawable(null);
                sun.setBackgroundDrawable(null);
                mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                tue.setBackgroundDrawable(null);
                wed.setBackgroundDrawable(null);
                thr.setBackgroundDrawable(null);
                fri.setBackgroundDrawable(null);
                loadEvents(year, month, monDate);
                if (todayMonth == month && todayYear == year) {
                    if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                            sun.getText().toString().equals(String.valueOf(todayDay)) ||
                            mon.getText().toString().equals(String.valueOf(todayDay)) ||
                            tue.getText().toString().equals(String.valueOf(todayDay)) ||
                            wed.getText().toString().equals(String.valueOf(todayDay)) ||
                            thr.getText().toString().equals(String.valueOf(todayDay)) ||
                            fri.getText().toString().equals(String.valueOf(todayDay))) {
                        switch (weekDayName) {
                            case "شنبه":
                                sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "یک\u200cشنبه":
                                sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "سه\u200cشنبه":
                                tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "چهارشنبه":
                                wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "پنج\u200cشنبه":
                                thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "جمعه":
                                fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;

                        }
                    }
                }
            }
        });
        tue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sat.setBackgroundDrawable(null);
                sun.setBackgroundDrawable(null);
                mon.setBackgroundDrawable(null);
                tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                wed.setBackgroundDrawable(null);
                thr.setBackgroundDrawable(null);
                fri.setBackgroundDrawable(null);
                loadEvents(year, month, tueDate);
                if (todayMonth == month && todayYear == year) {
                    if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                            sun.getText().toString().equals(String.valueOf(todayDay)) ||
                            mon.getText().toString().equals(String.valueOf(todayDay)) ||
                            tue.getText().toString().equals(String.valueOf(todayDay)) ||
                            wed.getText().toString().equals(String.valueOf(todayDay)) ||
                            thr.getText().toString().equals(String.valueOf(todayDay)) ||
                            fri.getText().toString().equals(String.valueOf(todayDay))) {
                        switch (weekDayName) {
                            case "شنبه":
                                sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "یک\u200cشنبه":
                                sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "دوشنبه":
                                mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "چهارشنبه":
                                wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "پنج\u200cشنبه":
                                thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "جمعه":
                                fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;

                        }
                    }
                }
            }
        });
        wed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sat.setBackgroundDrawable(null);
                sun.setBackgroundDrawable(null);
                mon.setBackgroundDrawable(null);
                tue.setBackgroundDrawable(null);
                wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                thr.setBackgroundDrawable(null);
                fri.setBackgroundDrawable(null);
                loadEvents(year, month, wedDate);
                if (todayMonth == month && todayYear == year) {
                    if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                            sun.getText().toString().equals(String.valueOf(todayDay)) ||
                            mon.getText().toString().equals(String.valueOf(todayDay)) ||
                            tue.getText().toString().equals(String.valueOf(todayDay)) ||
                            wed.getText().toString().equals(String.valueOf(todayDay)) ||
                            thr.getText().toString().equals(String.valueOf(todayDay)) ||
                            fri.getText().toString().equals(String.valueOf(todayDay))) {
                        switch (weekDayName) {
                            case "شنبه":
                                sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "یک\u200cشنبه":
                                sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "دوشنبه":
                                mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "سه\u200cشنبه":
                                tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "پنج\u200cشنبه":
                                thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "جمعه":
                                fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;

                        }
                    }
                }
            }
        });
        thr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sat.setBackgroundDrawable(null);
                sun.setBackgroundDrawable(null);
                mon.setBackgroundDrawable(null);
                tue.setBackgroundDrawable(null);
                wed.setBackgroundDrawable(null);
                thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                fri.setBackgroundDrawable(null);
                loadEvents(year, month, thrDate);
                if (todayMonth == month && todayYear == year) {
                    if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                            sun.getText().toString().equals(String.valueOf(todayDay)) ||
                            mon.getText().toString().equals(String.valueOf(todayDay)) ||
                            tue.getText().toString().equals(String.valueOf(todayDay)) ||
                            wed.getText().toString().equals(String.valueOf(todayDay)) ||
                            thr.getText().toString().equals(String.valueOf(todayDay)) ||
                            fri.getText().toString().equals(String.valueOf(todayDay))) {
                        switch (weekDayName) {
                            case "شنبه":
                                sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "یک\u200cشنبه":
                                sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "دوشنبه":
                                mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "سه\u200cشنبه":
                                tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "چهارشنبه":
                                wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "جمعه":
                                fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;

                        }
                    }
                }
            }
        });
        fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sat.setBackgroundDrawable(null);
                sun.setBackgroundDrawable(null);
                mon.setBackgroundDrawable(null);
                tue.setBackgroundDrawable(null);
                wed.setBackgroundDrawable(null);
                thr.setBackgroundDrawable(null);
                fri.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_select_week_calendar));
                loadEvents(year, month, friDate);
                if (todayMonth == month && todayYear == year) {
                    if (sat.getText().toString().equals(String.valueOf(todayDay)) ||
                            sun.getText().toString().equals(String.valueOf(todayDay)) ||
                            mon.getText().toString().equals(String.valueOf(todayDay)) ||
                            tue.getText().toString().equals(String.valueOf(todayDay)) ||
                            wed.getText().toString().equals(String.valueOf(todayDay)) ||
                            thr.getText().toString().equals(String.valueOf(todayDay)) ||
                            fri.getText().toString().equals(String.valueOf(todayDay))) {
                        switch (weekDayName) {
                            case "شنبه":
                                sat.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "یک\u200cشنبه":
                                sun.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "دوشنبه":
                                mon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "سه\u200cشنبه":
                                tue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "چهارشنبه":
                                wed.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;
                            case "پنج\u200cشنبه":
                                thr.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.select_day_stroke));
                                break;

                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the seven day-of-month fields from the given day and its weekday, with Saturday first,
     * and then wraps numbers that cross a month edge. Example: day 30 of month 3 on a Monday gives
     * 28, 29, 30, 31, and 32, 33, 34 wrap to 1, 2, 3 because months 1 to 6 have 31 days.
     */
    private void setDayOfWeekDate(String weekDayName, int year, int month, int day) {
        switch (weekDayName) {
            case "شنبه":
                satDate = day;
                sunDate = day + 1;
                monDate = day + 2;
                tueDate = day + 3;
                wedDate = day + 4;
                thrDate = day + 5;
                friDate = day + 6;
                break;
            case "یک\u200cشنبه":
                satDate = day - 1;
                sunDate = day;
                monDate = day + 1;
                tueDate = day + 2;
                wedDate = day + 3;
                thrDate = day + 4;
                friDate = day + 5;
                break;

            case "دوشنبه":
                satDate = day - 2;
                sunDate = day - 1;
                monDate = day;
                tueDate = day + 1;
                wedDate = day + 2;
                thrDate = day + 3;
                friDate = day + 4;
                break;

            case "سه\u200cشنبه":
                satDate = day - 3;
                sunDate = day - 2;
                monDate = day - 1;
                tueDate = day;
                wedDate = day + 1;
                thrDate = day + 2;
                friDate = day + 3;
                break;

            case "چهارشنبه":
                satDate = day - 4;
                sunDate = day - 3;
                monDate = day - 2;
                tueDate = day - 1;
                wedDate = day;
                thrDate = day + 1;
                friDate = day + 2;
                break;

            case "پنج\u200cشنبه":
                satDate = day - 5;
                sunDate = day - 4;
                monDate = day - 3;
                tueDate = day - 2;
                wedDate = day - 1;
                thrDate = day;
                friDate = day + 1;
                break;

            case "جمعه":
                satDate = day - 6;
                sunDate = day - 5;
                monDate = day - 4;
                tueDate = day - 3;
                wedDate = day - 2;
                thrDate = day - 1;
                friDate = day;
                break;
        }
        // Length of the previous month. For month 1 it is the last month of the prior year: 30
        // days when (year - 1) % 4 == 3, otherwise 29. Months 2 to 7 follow a 31-day month and
        // later months a 30-day month. Example: month 1, day 2 on a Wednesday gives satDate -2,
        // which becomes 27 or 28.
        int prevLen = month == 1 ? ((year - 1) % 4 == 3 ? 30 : 29) : (month <= 7 ? 31 : 30);
        // Months 1 to 6 have 31 days. Overflow subtracts 31, and underflow adds the previous
        // month's length.
        if (month > 0 && month <= 6) {

            if (satDate > 31) {
                satDate -= 31;
            } else if (satDate <= 0) {
                satDate += prevLen;
            }

            if (sunDate > 31) {
                sunDate -= 31;
            } else if (sunDate <= 0) {
                sunDate += prevLen;
            }

            if (monDate > 31) {
                monDate -= 31;
            } else if (monDate <= 0) {
                monDate += prevLen;
            }

            if (tueDate > 31) {
                tueDate -= 31;
            } else if (tueDate <= 0) {
                tueDate += prevLen;
            }

            if (wedDate > 31) {
                wedDate -= 31;
            } else if (wedDate <= 0) {
                wedDate += prevLen;
            }


            if (thrDate > 31) {
                thrDate -= 31;
            } else if (thrDate <= 0) {
                thrDate += prevLen;
            }


            if (friDate > 31) {
                friDate -= 31;
            } else if (friDate <= 0) {
                friDate += prevLen;
            }
        } else if (month >= 7 && month <= 11) {
            if (satDate > 30) {
                satDate -= 30;
            } else if (satDate <= 0) {
                satDate += prevLen;
            }

            if (sunDate > 30) {
                sunDate -= 30;
            } else if (sunDate <= 0) {
                sunDate += prevLen;
            }

            if (monDate > 30) {
                monDate -= 30;
            } else if (monDate <= 0) {
                monDate += prevLen;
            }

            if (tueDate > 30) {
                tueDate -= 30;
            } else if (tueDate <= 0) {
                tueDate += prevLen;
            }

            if (wedDate > 30) {
                wedDate -= 30;
            } else if (wedDate <= 0) {
                wedDate += prevLen;
            }


            if (thrDate > 30) {
                thrDate -= 30;
            } else if (thrDate <= 0) {
                thrDate += prevLen;
            }


            if (friDate > 30) {
                friDate -= 30;
            } else if (friDate <= 0) {
                friDate += prevLen;
            }
        } else if (month == 12 && year % 4 == 3) {
            if (satDate > 30) {
                satDate -= 30;
            } else if (satDate <= 0) {
                satDate += 30;
            }

            if (sunDate > 30) {
                sunDate -= 30;
            } else if (sunDate <= 0) {
                sunDate += 30;
            }

            if (monDate > 30) {
                monDate -= 30;
            } else if (monDate <= 0) {
                monDate += 30;
            }

            if (tueDate > 30) {
                tueDate -= 30;
            } else if (tueDate <= 0) {
                tueDate += 30;
            }

            if (wedDate > 30) {
                wedDate -= 30;
            } else if (wedDate <= 0) {
                wedDate += 30;
            }


            if (thrDate > 30) {
                thrDate -= 30;
            } else if (thrDate <= 0) {
                thrDate += 30;
            }


            if (friDate > 30) {
                friDate -= 30;
            } else if (friDate <= 0) {
                friDate += 30;
            }
        } else if (month == 12 && year % 4 != 3) {

            if (satDate > 29) {
                satDate -= 29;
            } else if (satDate <= 0) {
                satDate += prevLen;
            }

            if (sunDate > 29) {
                sunDate -= 29;
            } else if (sunDate <= 0) {
                sunDate += prevLen;
            }

            if (monDate > 29) {
                monDate -= 29;
            } else if (monDate <= 0) {
                monDate += prevLen;
            }

            if (tueDate > 29) {
                tueDate -= 29;
            } else if (tueDate <= 0) {
                tueDate += prevLen;
            }

            if (wedDate > 29) {
                wedDate -= 29;
            } else if (wedDate <= 0) {
                wedDate += prevLen;
            }


            if (thrDate > 29) {
                thrDate -= 29;
            } else if (thrDate <= 0) {
                thrDate += prevLen;
            }


            if (friDate > 29) {
                friDate -= 29;
            } else if (friDate <= 0) {
                friDate += prevLen;
            }
        }
        // Writes the numbers into the cells. loadEvents and the click handlers read the int
        // fields, and the today highlight compares the cell text.
        sat.setText(String.valueOf(satDate));
        sun.setText(String.valueOf(sunDate));
        mon.setText(String.valueOf(monDate));
        tue.setText(String.valueOf(tueDate));
        wed.setText(String.valueOf(wedDate));
        thr.setText(String.valueOf(thrDate));
        fri.setText(String.valueOf(friDate));

    }

    /**
     * Looks up the given Persian date in the bundled events JSON, an "events" array of objects
     * with year, month, day, title and holiday. It shows the last matching title in the event row,
     * with a holiday suffix when flagged. The row is hidden first, so a date without events leaves
     * it hidden, and a JSONException returns quietly.
     */
    private void loadEvents(int year, int month, int day) {

        rel_roidad.setVisibility(View.INVISIBLE);

        List<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();

        try {
            JSONObject obj = new JSONObject(
                    readRawResource(R.raw.events));

            JSONArray m_jArry = obj.getJSONArray("events");
            // When the week crosses a month edge (friDate - satDate is not 6), the clicked day may
            // belong to a neighbouring month. Example with cells 28 to 3: with the header on day
            // 29, day 2 is looked up in month + 1; with the header on day 2, day 29 is looked up
            // in month - 1.
            if (friDate - satDate != 6 && persianHeaderCalendar.getPersianDay() >= satDate && day <= friDate)
                month = month + 1;
            else if (friDate - satDate != 6 && persianHeaderCalendar.getPersianDay() <= friDate && day >= satDate)
                month = month - 1;
            for (int i = 0, size = m_jArry.length(); i < size; i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                int yearP = jo_inside.getInt("year");
                int monthP = jo_inside.getInt("month");
                int dayP = jo_inside.getInt("day");
                // Every matching entry overwrites the row text, so when several events fall on one
                // date the last entry in the file is the one shown.
                if (dayP == day && monthP == month && yearP == year) {
                    String title1 = jo_inside.getString("title");
                    boolean type = jo_inside.getBoolean("holiday");

                    rel_roidad.setVisibility(View.VISIBLE);
                    if (type) {
                        roidad.setText(title1 + " (تعطیل)");
                    } else {
                        roidad.setText(title1);
                    }
                }
            }

        } catch (JSONException e) {
            return;
        }
    }

    public String readRawResource(@RawRes int res) {
        return readStream(context.getResources().openRawResource(res));
    }

    /**
     * The \A delimiter makes the whole stream a single token, and an empty stream returns "".
     * try-with-resources closes the scanner and, with it, the stream.
     */
    private String readStream(InputStream is) {
        try (Scanner s = new Scanner(is).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Lazy singleton built from the application context, so the static queue does not hold this
     * fragment's activity.
     */
    private RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Finds the start of the cycle that contains today by skipping whole cycle lengths past
     * nextCycleStart, and stores it as the new first day. Example for a 28-day cycle with today 30
     * days past nextCycleStart: 30 / 28 = 1 cycle, so the new start is nextCycleStart + 28 days.
     * At 10 days past, 0 cycles are skipped and nextCycleStart itself is stored.
     */
    private void setAfterCycle() {
        long temp = todayStamp - nextCycleStart;
        // Integer division followed by multiplication by the cycle length rounds the day count
        // down to whole cycles.
        temp = temp / 86400;
        temp = temp / Integer.parseInt(mSessionManager.getCycleMid());
        temp = temp * Integer.parseInt(mSessionManager.getCycleMid());


        long newnextCycleStart = nextCycleStart + temp * 86400;
        long newnextCycleEnd = newnextCycleStart + Integer.parseInt(mSessionManager.getCycleMid()) * 86400;
        //If today in range newnextCycleStart and newnextCycleEnd then :
        if (todayStamp + 86400 >= newnextCycleStart && todayStamp + 86400 <= newnextCycleEnd) {
            Roozh r = new Roozh();
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis((newnextCycleStart * 1000));

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int mHour = calendar.get(Calendar.HOUR);
            int mMinute = calendar.get(Calendar.MINUTE);

            String AM_PM;
            if (calendar.get(Calendar.AM_PM) == 0)
                AM_PM = "AM";
            else
                AM_PM = "PM";

            String minute;
            if (mMinute / 10 == 0)
                minute = "0" + String.valueOf(mMinute);
            else if (mMinute / 10 != 0)
                minute = String.valueOf(mMinute);

            r.GregorianToPersian(year, month, day);


            mSessionManager.setFirstDayOfLastCycle(r.getYear() + "Y" + r.getMonth() + "M" + r.getDay() + "D");

            cycleYear = mSessionManager.getFirstDayOfLastCycle().substring(0,
                    mSessionManager.getFirstDayOfLastCycle().indexOf("Y"));
            cycleMonth = mSessionManager.getFirstDayOfLastCycle().substring(mSessionManager.getFirstDayOfLastCycle().indexOf("Y") + 1,
                    mSessionManager.getFirstDayOfLastCycle().indexOf("M"));
            cycleDay = mSessionManager.getFirstDayOfLastCycle().substring(mSessionManager.getFirstDayOfLastCycle().indexOf("M") + 1,
                    mSessionManager.getFirstDayOfLastCycle().indexOf("D"));


        }
    }

    /**
     * Recreates the hosting activity, so this fragment is built again and every stamp is derived
     * anew from the session.
     */
    public void reload() {
        getActivity().recreate();
    }


    /**
     * Schedules the alarm for three days before each cycle start, 79200 s (22 h) after that day's
     * local midnight, repeating inexactly every cycle length. If that moment for the upcoming
     * cycle has already passed, the following cycle's moment is used. Example for a 28-day cycle:
     * cycleStart + 25 days + 79200 s, or + 53 days once passed.
     */
    public void startServicePeriod3() {

        Intent intent = new Intent(context, AlarmNotifPeriod3.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 1003 identifies this alarm. stopServicePeriod3 builds an equal
        // PendingIntent to cancel it, and scheduling again with it replaces the existing alarm
        // rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1003, intent, PendingIntent.FLAG_IMMUTABLE);
        //old_time is msc from the past.
        Long old_time = getTimeStampFromCalendar(Integer.parseInt(cycleYear), Integer.parseInt(cycleMonth), Integer.parseInt(cycleDay)) * 1000;
        // now_time is in seconds, the same unit as the stamps it is compared with, while calc_time
        // is in milliseconds for AlarmManager.
        Long now_time = System.currentTimeMillis() / 1000;
        Long calc_time;
        if (now_time > nextCycleStart + 79200 - 259200)
            calc_time = old_time + Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000 * 2;
        else
            calc_time = old_time + Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        // 259200 * 1000 is evaluated in int as 259,200,000, which is within range, and then
        // widened.
        calc_time = calc_time - 259200 * 1000 + (long) 79200 * 1000;
        long interval = Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calc_time, interval, pendingIntent);

    }

    /**
     * Schedules the alarm two days before periodEnd, that is on day periodLength - 2 of the cycle
     * at 79200 s after midnight. If this cycle's moment has passed, the same point of the next
     * cycle is used. Example for a 5-day period: cycleStart + 3 days + 79200 s, then every cycle
     * length.
     */
    public void startServicePeriod1() {


        Intent intent = new Intent(context, AlarmNotifPeriod1.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_IMMUTABLE);
        //old_time is msc from the past.
        Long old_time = getTimeStampFromCalendar(Integer.parseInt(cycleYear), Integer.parseInt(cycleMonth), Integer.parseInt(cycleDay)) * 1000;
        Long now_time = System.currentTimeMillis() / 1000;
        Long calc_time;
        if (now_time > periodEnd + 79200 - 172800)
            calc_time = old_time + Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        else
            calc_time = old_time;
        calc_time = calc_time + (Long.parseLong(mSessionManager.getPeriodLength()) - 2) * 86400 * 1000 + (long) 79200 * 1000;
        long interval = Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calc_time, interval, pendingIntent);

    }

    /**
     * Schedules the alarm three days before ovulation. Ovulation is cycleLength - 14 days into the
     * cycle, so the alarm falls at cycleLength - 17 days plus 79200 s; for 28 days that is day 11.
     * The threshold ovulationStamp - 3 days + 79200 s is the same moment, and passing it switches
     * to the next cycle.
     */
    public void startServiceOvulation3() {

        Intent intent = new Intent(context, AlarmNotifOvulation3.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2003, intent, PendingIntent.FLAG_IMMUTABLE);
        //old_time is msc from the past.
        Long old_time = getTimeStampFromCalendar(Integer.parseInt(cycleYear), Integer.parseInt(cycleMonth), Integer.parseInt(cycleDay)) * 1000;
        Long now_time = System.currentTimeMillis() / 1000;
        Long calc_time;
        if (now_time > ovulationStamp + 79200 - 259200)
            calc_time = old_time + Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000 * 2;
        else
            calc_time = old_time + Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        // 17 * 86400 * 1000 is computed in int as 1,468,800,000, below Integer.MAX_VALUE. An
        // offset of 25 days or more written this way would overflow before being widened to long.
        calc_time = calc_time - 17 * 86400 * 1000 + (long) 79200 * 1000;
        long interval = Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calc_time, interval, pendingIntent);

    }

    /**
     * The same scheme one day before ovulation: cycleLength - 15 days plus 79200 s, for example
     * day 13 of a 28-day cycle, with request code 2001.
     */
    public void startServiceOvulation1() {


        Intent intent = new Intent(context, AlarmNotifOvulation1.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2001, intent, PendingIntent.FLAG_IMMUTABLE);
        //old_time is msc from the past.
        Long old_time = getTimeStampFromCalendar(Integer.parseInt(cycleYear), Integer.parseInt(cycleMonth), Integer.parseInt(cycleDay)) * 1000;
        Long now_time = System.currentTimeMillis() / 1000;
        Long calc_time;
        if (now_time > ovulationStamp + 79200 - 86400)
            calc_time = old_time + Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000 * 2;
        else
            calc_time = old_time + Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        calc_time = calc_time - 15 * 86400 * 1000 + (long) 79200 * 1000;
        long interval = Long.parseLong(mSessionManager.getCycleMid()) * 86400 * 1000;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calc_time, interval, pendingIntent);

    }

    /**
     * Cancels by rebuilding a PendingIntent equal to the scheduled one, with the same receiver
     * class and request code 1003. The stop methods below match 1001, 2003 and 2001 in the same
     * way.
     */
    public void stopServicePeriod3() {
        Intent intent = new Intent(context, AlarmNotifPeriod3.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, 1003, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    public void stopServicePeriod1() {
        Intent intent = new Intent(context, AlarmNotifPeriod1.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    public void stopServiceOvulation3() {
        Intent intent = new Intent(context, AlarmNotifOvulation3.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, 2003, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    public void stopServiceOvulation1() {
        Intent intent = new Intent(context, AlarmNotifOvulation1.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, 2001, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Chooses the suggestion button's icon and click action at random from a list that depends on
     * today's phase: after the fertile window, inside it, during the period, or between the period
     * and the window. Any other day gets a fixed baby-check action. Here fertileEnd itself counts
     * as after the window, unlike in middleText. Most actions call GetCountBuy with an item key.
     */
    private void setChanceButton() {

        Intent _intent = new Intent(context, ZarrinpalActivity.class);
        if (todayStamp >= fertileEnd && todayStamp < nextCycleStart) {
            String[] subjects = {"delay", "check", "emergency", "best", "pms"};
            Random random = new Random();
            // nextInt(5) picks uniformly from indexes 0 to 4. The bound must equal the length of
            // subjects, or the lookup goes out of range.
            int randomNumberIndex = random.nextInt(5);


            switch (subjects[randomNumberIndex]) {
                case "delay":

                    vector.setImageResource(R.drawable.ic_perioddelay);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor6");
                        }
                    });

                    break;
                case "check":

                    vector.setImageResource(R.drawable.ic_babycheck);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor2");
                        }
                    });
                    break;
                case "emergency":

                    vector.setImageResource(R.drawable.ic_emergency);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor3");
                        }
                    });

                    break;
                case "best":

                    vector.setImageResource(R.drawable.ic_best_method);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor7");
                        }
                    });
                    break;
                case "pms":

                    vector.setImageResource(R.drawable.ic_pms);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor8");
                        }
                    });

                    break;
            }


        } else if (todayStamp >= fertileStart && todayStamp < fertileEnd) {
            String[] subjects = {"ways", "best", "check", "select", "forget", "emergency", "delay", "discharge"};
            Random random = new Random();
            // The bound 8 matches the eight subjects in this phase's list.
            int randomNumberIndex = random.nextInt(8);

            switch (subjects[randomNumberIndex]) {
                case "ways":

                    vector.setImageResource(R.drawable.ic_preventways);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logs the event with the stored phone number as its value and then
                            // opens the prevention-methods screen directly, without a purchase
                            // check.
                            Bundle bundle = new Bundle();
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            bundle.putString("Chance_Prevent_Ways", mSessionManager.getPhoneNumber());
                            mFirebaseAnalytics.logEvent("Chance_Prevent_Ways", bundle);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                            Intent _intent = new Intent(context, IntroducePreventMethodsActivity.class);
                            context.startActivity(_intent);
                        }
                    });

                    break;
                case "best":

                    vector.setImageResource(R.drawable.ic_best_method);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor7");
                        }
                    });
                    break;
                case "check":

                    vector.setImageResource(R.drawable.ic_babycheck);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor2");
                        }
                    });
                    break;
                case "select":

                    vector.setImageResource(R.drawable.ic_select_sex);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor1");
                        }
                    });

                    break;
                case "forget":

                    vector.setImageResource(R.drawable.ic_pillforget);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor4");
                        }
                    });

                    break;
                case "emergency":

                    vector.setImageResource(R.drawable.ic_emergency);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor3");
                        }
                    });

                    break;
                case "delay":

                    vector.setImageResource(R.drawable.ic_perioddelay);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor6");
                        }
                    });

                    break;
                case "discharge":

                    vector.setImageResource(R.drawable.ic_vaginal);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor5");
                        }
                    });

                    break;
            }


        } else if (todayStamp >= periodStart && todayStamp < periodEnd) {
            String[] subjects = {"relax", "check", "pms"};
            Random random = new Random();
            // The bound 3 draws only from relax, check and pms.
            int randomNumberIndex = random.nextInt(3);
            switch (subjects[randomNumberIndex]) {
                case "relax":

                    vector.setImageResource(R.drawable.ic_relaxation);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor12");
                        }
                    });
                    break;
                // This case logs its analytics event while the button is being set up, not when it
                // is clicked.
                case "check":
                    Bundle params = new Bundle();
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString("Chance_Baby_Check", mSessionManager.getPhoneNumber());
                    mFirebaseAnalytics.logEvent("Chance_Baby_Check", params);
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    vector.setImageResource(R.drawable.ic_babycheck);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor2");
                        }
                    });

                    break;
                case "sport":

                    vector.setImageResource(R.drawable.ic_workout);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor10");
                        }
                    });
                    break;
                case "pms":

                    vector.setImageResource(R.drawable.ic_pms);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor8");
                        }
                    });

                    break;
            }

        } else if (todayStamp >= periodEnd && todayStamp < fertileStart) {
            String[] subjects = {"discharge", "check", "best", "forget", "emergency", "ways", "select"};
            Random random = new Random();
            // The bound 7 matches the seven subjects of the phase between period and fertile
            // window.
            int randomNumberIndex = random.nextInt(7);
            switch (subjects[randomNumberIndex]) {
                case "discharge":

                    vector.setImageResource(R.drawable.ic_vaginal);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor5");
                        }
                    });
                    break;
                case "check":

                    vector.setImageResource(R.drawable.ic_babycheck);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor2");
                        }
                    });

                    break;
                case "best":

                    vector.setImageResource(R.drawable.ic_best_method);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor7");
                        }
                    });

                    break;
                case "forget":
                    vector.setImageResource(R.drawable.ic_pillforget);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor4");
                        }
                    });
                    break;
                case "emergency":

                    vector.setImageResource(R.drawable.ic_emergency);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor3");
                        }
                    });
                    break;
                case "ways":

                    vector.setImageResource(R.drawable.ic_preventways);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            bundle.putString("Chance_Prevent_Ways", mSessionManager.getPhoneNumber());
                            mFirebaseAnalytics.logEvent("Chance_Prevent_Ways", bundle);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                            Intent _intent = new Intent(context, IntroducePreventMethodsActivity.class);
                            context.startActivity(_intent);
                        }
                    });


                    break;
                case "select":

                    vector.setImageResource(R.drawable.ic_select_sex);
                    btn_chance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetCountBuy(context, "MintDoctor1");
                        }
                    });
                    break;
            }

        } else {
            // Days before periodStart or on or after nextCycleStart always get the baby-check
            // item.
            vector.setImageResource(R.drawable.ic_babycheck);
            btn_chance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetCountBuy(context, "MintDoctor2");
                }
            });
        }
    }

    /**
     * Plays zoom-in, and the end of each animation starts the other, so the button and its icon
     * zoom in and out continuously while the view exists.
     */
    private void animationStart() {
        btn_chance.startAnimation(zoomInAnimation);
        vector.startAnimation(zoomInAnimation);
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                btn_chance.startAnimation(zoomOutAnimation);
                vector.startAnimation(zoomOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                btn_chance.startAnimation(zoomInAnimation);
                vector.startAnimation(zoomInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Refetches the slider list every time the fragment resumes. Together with the call in
     * onCreateView, the first display sends two requests, and clearing the list first keeps the
     * entries from doubling.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendParams();
    }

    /**
     * POSTs the new cycle start, cycle length and period length as form fields, with the session
     * token and phone number as headers. A "success" of true recreates the activity; false or
     * unparsable JSON shows a connection-problem toast. A network error only closes the dialog.
     */
    public void setParams(String last_period_date, String cycle_mid, String period_length) {
        loadingDialog.showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.SetParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {

                        reload();
                        loadingDialog.cancelDialog();
                    } else {
                        Toast.makeText(context, "مشکل در اتصال به سرور", Toast.LENGTH_SHORT).show();
                        loadingDialog.cancelDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "مشکل در اتصال به سرور", Toast.LENGTH_SHORT).show();
                    loadingDialog.cancelDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.cancelDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("last_period_date", last_period_date);
                params.put("cycle_mid", cycle_mid);
                params.put("period_length", period_length);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone", mSessionManager.getPhoneNumber());
                return params;
            }
        };

        int socketTimeout = 500000;
        // DefaultRetryPolicy takes the timeout, the retry count and a backoff multiplier: 500000
        // ms, one retry, and a multiplier of 1.0 that keeps the same timeout for the retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same request shape as setParams, sent to Keys.SetConfigs. On success it writes "1" to the
     * configs counter that onCreateView checks. The dialog is shown or cancelled only while the
     * hosting activity is not finishing.
     */
    public void setConfigs(String last_period_date, String cycle_mid, String period_length) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                loadingDialog.showDialog();

            }
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.SetConfigs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {

                        mSessionManager.setCountgetconfigs("1");
                        if (context instanceof Activity) {
                            if (!((Activity) context).isFinishing()) {
                                loadingDialog.cancelDialog();

                            }
                        }

                    } else {
                        Toast.makeText(context, "مشکل در اتصال به سرور", Toast.LENGTH_SHORT).show();
                        if (context instanceof Activity) {
                            if (!((Activity) context).isFinishing()) {
                                loadingDialog.cancelDialog();

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "مشکل در اتصال به سرور", Toast.LENGTH_SHORT).show();
                    loadingDialog.cancelDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        loadingDialog.cancelDialog();

                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("last_period_date", last_period_date);
                params.put("cycle_mid", cycle_mid);
                params.put("period_length", period_length);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone", mSessionManager.getPhoneNumber());
                return params;
            }
        };

        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the user record and routes the item. An active Premium1, Premium3 or Premium12 plan
     * (is_expire "false") opens the content directly. Otherwise items 2 to 6 are counted uses:
     * when the item is bought and the stored count is within the session's consumables value,
     * setCount records one more use; if not, the purchase screen opens with ZarrinpalActivity.type
     * set. Other items open when bought and go to the purchase screen otherwise.
     */
    public void GetCountBuy(Context context, final String itemKey) {
        this.context = context;
        loadingDialog.showDialog();

        JsonObjectRequest strreq = new JsonObjectRequest(Request.Method.GET,
                Keys.GetUser, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject Response) {
                try {
                    boolean premiumActive, hasPremium;

                    premiumActive = false;
                    // A "Premium" value other than "false" that is not one of the three plans
                    // listed counts as inactive.
                    if (!Response.getString("Premium").equals("false")) {
                        String is_expire = Response.getString("is_expire");
                        switch (Response.getString("Premium")) {
                            case "Premium1":
                                premiumActive = is_expire.equals("false");
                                break;
                            case "Premium3":
                                premiumActive = is_expire.equals("false");
                                break;
                            case "Premium12":
                                premiumActive = is_expire.equals("false");
                                break;
                            default:
                                premiumActive = false;
                                break;
                        }
                    }
                    hasPremium = premiumActive;
                    if (!hasPremium) {
                        JSONObject items = Response.getJSONObject("items");
                        // getBoolean throws JSONException when the item key is missing, which
                        // sends this handler to the catch block.
                        boolean purchased = items.getBoolean(itemKey);
                        if (itemKey.equals("MintDoctor2") || itemKey.equals("MintDoctor3") || itemKey.equals("MintDoctor4") || itemKey.equals("MintDoctor5") || itemKey.equals("MintDoctor6")) {
                            if (items.has("Count" + itemKey)) {
                                String Count = items.getString("Count" + itemKey);
                                // Example: Count "2" with a consumables value of "3" allows
                                // another use, while Count "4" sends the user to the purchase
                                // screen. Both values must parse as integers.
                                if (purchased && (Integer.parseInt(Count) <= Integer.parseInt(mSessionManager.getConsumables()))) {
                                    setCount(context, itemKey, Integer.parseInt(Count));
                                } else {
                                    Intent intent = new Intent(context, ZarrinpalActivity.class);
                                    Bundle bundle = new Bundle();
                                    switch (itemKey) {
                                        case "MintDoctor2":
                                            FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(context);
                                            bundle.putString("Chance_Best_Method", mSessionManager.getPhoneNumber());
                                            mFirebaseAnalytics1.logEvent("Chance_Best_Method", bundle);
                                            mFirebaseAnalytics1.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                            ZarrinpalActivity.type = "MintDoctor2";
                                            context.startActivity(intent);
                                            break;
                                        case "MintDoctor3":
                                            FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(context);
                                            bundle.putString("Chance_Emergency_Pill", mSessionManager.getPhoneNumber());
                                            mFirebaseAnalytics2.logEvent("Chance_Emergency_Pill", bundle);
                                            mFirebaseAnalytics2.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                            ZarrinpalActivity.type = "MintDoctor3";
                                            context.startActivity(intent);
                                            break;
                                        case "MintDoctor4":
                                            FirebaseAnalytics mFirebaseAnalytics3 = FirebaseAnalytics.getInstance(context);
                                            bundle.putString("Chance_Pill_Forget", mSessionManager.getPhoneNumber());
                                            mFirebaseAnalytics3.logEvent("Chance_Pill_Forget", bundle);
                                            mFirebaseAnalytics3.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                            ZarrinpalActivity.type = "MintDoctor4";
                                            context.startActivity(intent);
                                            break;
                                        case "MintDoctor5":
                                            FirebaseAnalytics mFirebaseAnalytics4 = FirebaseAnalytics.getInstance(context);
                                            bundle.putString("Chance_Vaginal_Discharge", mSessionManager.getPhoneNumber());
                                            mFirebaseAnalytics4.logEvent("Chance_Vaginal_Discharge", bundle);
                                            mFirebaseAnalytics4.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                            ZarrinpalActivity.type = "MintDoctor5";
                                            context.startActivity(intent);
                                            break;
                                        case "MintDoctor6":
                                            FirebaseAnalytics mFirebaseAnalytics5 = FirebaseAnalytics.getInstance(context);
                                            bundle.putString("Chance_Period_Delay", mSessionManager.getPhoneNumber());
                                            mFirebaseAnalytics5.logEvent("Chance_Period_Delay", bundle);
                                            mFirebaseAnalytics5.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                            ZarrinpalActivity.type = "MintDoctor6";
                                            context.startActivity(intent);
                                            break;
                                    }
                                }
                            } else {
                                Intent intent = new Intent(context, ZarrinpalActivity.class);
                                Bundle bundle = new Bundle();
                                switch (itemKey) {
                                    case "MintDoctor2":
                                        FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Best_Method", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics1.logEvent("Chance_Best_Method", bundle);
                                        mFirebaseAnalytics1.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor2";
                                        context.startActivity(intent);
                                        break;
                                    case "MintDoctor3":
                                        FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Emergency_Pill", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics2.logEvent("Chance_Emergency_Pill", bundle);
                                        mFirebaseAnalytics2.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor3";
                                        context.startActivity(intent);
                                        break;
                                    case "MintDoctor4":
                                        FirebaseAnalytics mFirebaseAnalytics3 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Pill_Forget", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics3.logEvent("Chance_Pill_Forget", bundle);
                                        mFirebaseAnalytics3.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor4";
                                        context.startActivity(intent);
                                        break;
                                    case "MintDoctor5":
                                        FirebaseAnalytics mFirebaseAnalytics4 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Vaginal_Discharge", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics4.logEvent("Chance_Vaginal_Discharge", bundle);
                                        mFirebaseAnalytics4.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor5";
                                        context.startActivity(intent);
                                        break;
                                    case "MintDoctor6":
                                        FirebaseAnalytics mFirebaseAnalytics5 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Period_Delay", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics5.logEvent("Chance_Period_Delay", bundle);
                                        mFirebaseAnalytics5.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor6";
                                        context.startActivity(intent);
                                        break;
                                }
                            }
                        } else {
                            if (purchased) {
                                switch (itemKey) {
                                    case "MintDoctor1":
                                        Intent intent = new Intent(context, SelectBabySexActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "MintDoctor7":
                                        Intent intent2 = new Intent(context, BestMethodActivity.class);
                                        startActivity(intent2);
                                        break;
                                    case "MintDoctor8":
                                        Intent intent3 = new Intent(context, PmsActivity.class);
                                        startActivity(intent3);
                                        break;
                                    case "MintDoctor10":
                                        Intent intent4 = new Intent(context, WorkoutActivity.class);
                                        startActivity(intent4);
                                        break;
                                    case "MintDoctor11":
                                        Intent intent5 = new Intent(context, IntroducePreventMethodsActivity.class);
                                        startActivity(intent5);
                                        break;
                                    case "MintDoctor12":
                                        Intent intent6 = new Intent(context, RelaxationActivity.class);
                                        startActivity(intent6);
                                        break;
                                }
                            } else {
                                Intent intent = new Intent(context, ZarrinpalActivity.class);
                                Bundle bundle = new Bundle();
                                switch (itemKey) {
                                    case "MintDoctor1":
                                        FirebaseAnalytics mFirebaseAnalytics0 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Select_Sex", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics0.logEvent("Chance_Select_Sex", bundle);
                                        mFirebaseAnalytics0.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor1";
                                        context.startActivity(intent);
                                        break;
                                    case "MintDoctor7":
                                        FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Best_Method", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics1.logEvent("Chance_Best_Method", bundle);
                                        mFirebaseAnalytics1.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor7";
                                        context.startActivity(intent);
                                        break;
                                    case "MintDoctor8":
                                        FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_PMS", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics2.logEvent("Chance_PMS", bundle);
                                        mFirebaseAnalytics2.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor8";
                                        context.startActivity(intent);
                                        break;
                                    case "MintDoctor10":
                                        FirebaseAnalytics mFirebaseAnalytics3 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Worout", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics3.logEvent("Chance_Workout", bundle);
                                        mFirebaseAnalytics3.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor10";
                                        context.startActivity(intent);
                                        break;
                                    // When not purchased, item 11 logs the event and then opens
                                    // the prevention-methods screen anyway, not the purchase
                                    // screen.
                                    case "MintDoctor11":
                                        FirebaseAnalytics mFirebaseAnalytics5 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Prevent_Ways", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics5.logEvent("Chance_Prevent_Ways", bundle);
                                        mFirebaseAnalytics5.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        Intent intent5 = new Intent(context, IntroducePreventMethodsActivity.class);
                                        context.startActivity(intent5);
                                        break;
                                    case "MintDoctor12":
                                        FirebaseAnalytics mFirebaseAnalytics6 = FirebaseAnalytics.getInstance(context);
                                        bundle.putString("Chance_Relaxation", mSessionManager.getPhoneNumber());
                                        mFirebaseAnalytics6.logEvent("Chance_Relaxation", bundle);
                                        mFirebaseAnalytics6.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                        ZarrinpalActivity.type = "MintDoctor12";
                                        context.startActivity(intent);
                                        break;
                                }
                            }
                        }


                    } else {
                        // With an active plan, every known item opens its content directly.
                        // MintDoctor9 and unknown keys match no case and open nothing.
                        switch (itemKey) {
                            case "MintDoctor1":
                                Intent intent = new Intent(context, SelectBabySexActivity.class);
                                startActivity(intent);
                                break;
                            case "MintDoctor2":
                                startActivity(new Intent(context, BabyCheckActivity.class));
                                break;
                            case "MintDoctor3":
                                startActivity(new Intent(context, EmergencyPreventActivity.class));
                                break;
                            case "MintDoctor4":
                                startActivity(new Intent(context, PillForgetActivity.class));
                                break;
                            case "MintDoctor5":
                                startActivity(new Intent(context, VaginalDischargeActivity.class));
                                break;
                            case "MintDoctor6":
                                startActivity(new Intent(context, PeriodDelayActivity.class));
                                break;
                            case "MintDoctor7":
                                Intent intent2 = new Intent(context, BestMethodActivity.class);
                                startActivity(intent2);
                                break;
                            case "MintDoctor8":
                                Intent intent3 = new Intent(context, PmsActivity.class);
                                startActivity(intent3);
                                break;
                            case "MintDoctor10":
                                Intent intent4 = new Intent(context, WorkoutActivity.class);
                                startActivity(intent4);
                                break;
                            case "MintDoctor11":
                                Intent intent5 = new Intent(context, IntroducePreventMethodsActivity.class);
                                startActivity(intent5);
                                break;
                            case "MintDoctor12":
                                Intent intent6 = new Intent(context, RelaxationActivity.class);
                                startActivity(intent6);
                                break;
                        }
                    }
                    loadingDialog.cancelDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Response) {
                loadingDialog.cancelDialog();
            }
        }) {
            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", mSessionManager.getToken());
                headers.put("Phone", mSessionManager.getPhoneNumber());
                return headers;
            }
        };
        getRequestQueue().add(strreq);
        strreq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
    }

    /**
     * Records one more use of a consumable by POSTing Count<itemKey> = count + 1, so a count of 2
     * sends "3". On success it sets the item's session flag to "true" and opens its activity. A
     * false result or a network error only closes the dialog.
     */
    public void setCount(Context context, final String itemKey, final int count) {
        this.context = context;
        loadingDialog.showDialog();
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Keys.SetItems, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    if (jsonObject.getBoolean("success")) {
                        switch (itemKey) {
                            case "MintDoctor2":
                                mSessionManager.setBabycheckTimeStamp("true");
                                Intent intent = new Intent(context, BabyCheckActivity.class);
                                startActivity(intent);
                                break;
                            case "MintDoctor3":
                                mSessionManager.setEmergencyTimeStamp("true");
                                Intent intent3 = new Intent(context, EmergencyPreventActivity.class);
                                startActivity(intent3);

                                break;
                            case "MintDoctor4":
                                mSessionManager.setPillTimeStamp("true");
                                Intent intent4 = new Intent(context, PillForgetActivity.class);
                                startActivity(intent4);

                                break;
                            case "MintDoctor5":
                                mSessionManager.setVaginalTimeStamp("true");
                                Intent intent5 = new Intent(context, VaginalDischargeActivity.class);
                                startActivity(intent5);

                                break;
                            case "MintDoctor6":
                                mSessionManager.setDelayTimeStamp("true");
                                Intent intent6 = new Intent(context, PeriodDelayActivity.class);
                                startActivity(intent6);

                                break;
                        }

                    }
                    loadingDialog.cancelDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.cancelDialog();

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Count" + itemKey, String.valueOf(count + 1));
                return params;


            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", mSessionManager.getToken());
                headers.put("Phone", mSessionManager.getPhoneNumber());
                return headers;
            }

        };

        getRequestQueue().add(myReq);
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));

    }

    /**
     * GETs the slider list and rebuilds sliders from the "result" array, clearing it first so
     * refetches do not duplicate entries. NUM_ITEMS is then reset to sliders.size() + 1 for the
     * fixed first slide. On a JSON error the entries parsed so far are kept and the pager is still
     * rebuilt; on a network error NUM_ITEMS and the pager stay as they were.
     */
    public void sendParams() {

        loadingDialog.showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Keys.Slider, response -> {

            try {
                JSONObject jsonObject = new JSONObject(response);
                Log.wtf("sliders", response);
                sliders.clear();
                JSONArray sliderArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < sliderArray.length(); i++) {
                    Slider slider = new Slider();
                    slider.setId(sliderArray.getJSONObject(i).getString("id"));
                    slider.setImg(sliderArray.getJSONObject(i).getString("img"));
                    slider.setIsActive(sliderArray.getJSONObject(i).getString("isActive"));
                    slider.setLanding(sliderArray.getJSONObject(i).getString("landing"));
                    slider.setTitle(sliderArray.getJSONObject(i).getString("title"));
                    slider.setTime(sliderArray.getJSONObject(i).getString("time"));
                    sliders.add(slider);
                }
                loadingDialog.cancelDialog();
                // Set before setSlider so the new adapter and SliderTimer use the new page count.
                NUM_ITEMS = sliders.size() + 1;
                setSlider();
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.cancelDialog();
                NUM_ITEMS = sliders.size() + 1;
                setSlider();
            }
        }, error -> {
            loadingDialog.cancelDialog();

        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;

            }
        };
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Runs on the Timer thread, so the page change is posted to the UI thread. It advances one
     * page and wraps to 0 after the last one; with three items the sequence is 0, 1, 2, 0.
     */
    class SliderTimer extends TimerTask {
        @Override
        public void run() {
            acttivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sliderPager.getCurrentItem() < NUM_ITEMS - 1) {
                        sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
                    } else {
                        sliderPager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
