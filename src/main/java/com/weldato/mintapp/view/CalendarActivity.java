/*
 * Hosts CalendarFragment in the fragment container under a header with a back button and a profile
 * button. The profile button opens SettingActivity. onCreate calls cast before onClick because
 * onClick attaches listeners to the views that cast looks up.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.R;
import com.weldato.mintapp.calendar.view.fragment.CalendarFragment;

public class CalendarActivity extends AppCompatActivity {

    private ImageView profile;
    private ImageView back;
    private Drawer drawer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        cast();
        onClick();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one. The tag
        // lets the fragment be found later with findFragmentByTag.
        transaction.replace(R.id.fragment_container, new CalendarFragment(), "calender_tag");
        transaction.commit();


    }

    private void cast() {
        profile = findViewById(R.id.profile);
        // Raises the profile view above its siblings, so it draws on top and receives touches
        // first.
        profile.bringToFront();
        back = findViewById(R.id.ic_back);
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }
}
