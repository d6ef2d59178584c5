/*
 * Shows a best day stored in the session together with the three days before and after it, as
 * Persian calendar dates, and offers a downloadable guide and a dialog that leads on to choosing a
 * doctor. onCreate builds the dialog handler first, then cast() reads the session and fills the
 * seven labels, then onClick() wires the buttons. All day arithmetic is done on whole-second epoch
 * timestamps; getTimeStampFromCalendar and getCalendarFromTimestamp convert between these and
 * Persian dates through Roozh. Confirming the regime dialog reaches dialogOk, which opens the
 * doctors screen.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.Roozh;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectBabySexActivity extends AppCompatActivity implements DialogMessageHandler.DialogListener {

    private ImageView back;
    private MyTextView plus_one, plus_two, plus_three, minus_one, minus_two, minus_three, bestDay;
    private RelativeLayout download_book;
    private Drawer drawer;
    private ImageView help;
    private ImageView profile;

    /**
     * Both are seconds since the epoch; todayTimestamp is local midnight of today, so a label only
     * shows the special today text when the stored best day is also a local-midnight value.
     */
    long todayTimestamp, bestDayTimestamp;
    PersianCalendar persianCalendar;
    SessionManager sessionManager;
    CardView regimeCard;
    DialogMessageHandler dialogHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_baby_sex_activity);

        this.dialogHandler = new DialogMessageHandler(this);
        this.dialogHandler.setDialogListener(this);

        cast();
        onClick();
    }


    private void cast() {
        sessionManager = new SessionManager(this);
        persianCalendar = new PersianCalendar();
        profile = findViewById(R.id.profile);
        // Raises the profile icon above overlapping siblings so it is drawn on top and receives
        // the taps.
        profile.bringToFront();
        back = findViewById(R.id.ic_back);
        minus_one = findViewById(R.id.minus_one);
        minus_two = findViewById(R.id.minus_two);
        minus_three = findViewById(R.id.minus_three);
        bestDay = findViewById(R.id.tokhmak);
        plus_one = findViewById(R.id.plus_one);
        plus_three = findViewById(R.id.plus_three);
        plus_two = findViewById(R.id.plus_two);
        download_book = findViewById(R.id.download_book);
        regimeCard = findViewById(R.id.card_regime);

        // The stored value must be a decimal count of seconds; anything else, such as an empty
        // string, makes parseLong throw NumberFormatException and the screen fails to open.
        bestDayTimestamp = Long.parseLong(sessionManager.getBestTokhmakDay());
        // Today's Persian date is turned back into a timestamp so it can be compared with the
        // labels below by plain equality.
        todayTimestamp = getTimeStampFromCalendar(persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());

        // timestamps are in seconds; days are stepped as local calendar days
        bestDay.setText(getCalendarFromTimestamp(bestDayTimestamp));
        minus_one.setText(getCalendarFromTimestamp(shiftDays(bestDayTimestamp, -1)));
        // Two and three local calendar days away; if any of the seven days
        // equals today its label shows the today text instead of a date.
        minus_two.setText(getCalendarFromTimestamp(shiftDays(bestDayTimestamp, -2)));
        minus_three.setText(getCalendarFromTimestamp(shiftDays(bestDayTimestamp, -3)));
        plus_one.setText(getCalendarFromTimestamp(shiftDays(bestDayTimestamp, 1)));
        plus_two.setText(getCalendarFromTimestamp(shiftDays(bestDayTimestamp, 2)));
        plus_three.setText(getCalendarFromTimestamp(shiftDays(bestDayTimestamp, 3)));
    }

    private long shiftDays(long timestamp, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis() / 1000;
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the toolbar arrow shows the same confirmation
                // dialog as the system back key.
                onBackPressed();
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectBabySexActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        download_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.dietsite.example/wp-content/uploads/2019/09/%D8%AA%D8%B9%DB%8C%DB%8C%D9%86_%D8%AC%D9%86%D8%B3%DB%8C%D8%AA_%D8%AF%D8%B1_%D8%AF%D9%88%D8%B1%D8%A7%D9%86_%D8%A7%D9%82%D8%AF%D8%A7%D9%85_%D8%A8%D9%87_%D8%A8%D8%A7%D8%B1%D8%AF%D8%A7%D8%B1%DB%8C.pdf"));
                startActivity(intent);
            }
        });

        regimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button of this dialog comes back to dialogOk, because onCreate
                // registered this activity as the handler's listener.
                dialogHandler.showMessage(R.string.gender_dialog, "", "select_sex");
            }
        });
    }

    /**
     * Turns a seconds timestamp into a "year/month/day" Persian date string, except that an exact
     * match with todayTimestamp returns the today word.
     */
    public String getCalendarFromTimestamp(long timestamp) {

        if (timestamp == todayTimestamp) return "امروز";

        else {
            Roozh r = new Roozh();
            Calendar calendar = Calendar.getInstance();
            // Seconds are scaled to milliseconds; the Calendar uses the device's default time
            // zone, so the date read out is the local date.
            calendar.setTimeInMillis(Long.valueOf(timestamp * 1000));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            StringBuilder time = new StringBuilder();
            int ampm = calendar.get(Calendar.AM_PM);

            if (minute / 10 == 0) {
                time.append("0").append(String.valueOf(minute));
            } else if (minute / 10 != 0) {
                time.append(String.valueOf(minute));
            }

            // Example: a local Gregorian date of 2023-10-27 is converted by Roozh and joined
            // without zero padding, giving a form such as "1402/8/5".
            r.GregorianToPersian(year, month, day);
            String dateString = r.getYear() + "/" + r.getMonth() + "/" + r.getDay();

            return dateString;
        }
    }

    /**
     * Converts a Persian date to the Gregorian date via Roozh, then parses it as local midnight
     * and returns whole seconds since the epoch.
     */
    public long getTimeStampFromCalendar(int year, int month, int day) {
        Date date = null;

        Roozh r = new Roozh();
        r.PersianToGregorian(year, month, day);
        String dateString = r.getDay() + "-" + r.getMonth() + "-" + r.getYear();
        // The day and month from Roozh are not zero-padded, e.g. "5-9-2023"; SimpleDateFormat's
        // parsing still accepts one-digit fields for "dd" and "MM".
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division drops the milliseconds, e.g. 1693872000000 becomes 1693872000, matching
        // the second-based values used everywhere in this class.
        long timeStamp = Long.parseLong(Long.toString((date.getTime()) / 1000));

        return timeStamp;
    }

    @Override
    public void onBackPressed() {
        // The activity is never finished directly here; leaving is left to SureToCancelDialog.
        new SureToCancelDialog(this).show();
    }

    @Override
    public void dialogOk() {
        // The extras tell DoctorsActivity which purchase and plan the user came from; the dialog
        // is dismissed after the new screen has been started.
        Intent intent = new Intent(this, DoctorsActivity.class);
        intent.putExtra("purchase_type", "doctor");
        intent.putExtra("plan", "gRegime");
        startActivity(intent);
        dialogHandler.dismiss();
    }
}
