/*
 * Lets the user pick one half of a program and forwards the received program data to
 * GenderWeeklyMealActivity. getFit copies four extras from the launching intent into fields. Both
 * buttons resend those values unchanged; they differ only in the "half" extra, 0 or 1. The
 * listeners read the fields at click time, not when they are set up.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;

public class ChooseMonthActivity extends AppCompatActivity {


    MyTextView firstButton;
    MyTextView secondButton;
    ImageView backButton;

    /**
     * Starts as an empty string, but when extras exist getString overwrites it, with null if the
     * key is absent.
     */
    String fitId = "";
    String fitType;
    String fitConsult;
    GenderProgram fit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_month);

        initView();
        getFit();
        initListener();
    }

    private void initListener() {
        firstButton.setOnClickListener(view -> {
            // Runs the button effect first, then opens the weekly meal screen.
            new ButtonEffect(ChooseMonthActivity.this).btnClick(firstButton);
            Intent intent = new Intent(ChooseMonthActivity.this, GenderWeeklyMealActivity.class);
            intent.putExtra("fit", fit);
            intent.putExtra("fit_type", fitType);
            intent.putExtra("fit_consult", fitConsult);
            intent.putExtra("fit_id", fitId);
            // The first button sends half 0, the second sends half 1.
            intent.putExtra("half", 0);
            startActivity(intent);
        });

        secondButton.setOnClickListener(view -> {
            new ButtonEffect(ChooseMonthActivity.this).btnClick(secondButton);
            Intent intent = new Intent(ChooseMonthActivity.this, GenderWeeklyMealActivity.class);
            intent.putExtra("fit", fit);
            intent.putExtra("fit_type", fitType);
            intent.putExtra("fit_consult", fitConsult);
            intent.putExtra("fit_id", fitId);
            intent.putExtra("half", 1);
            startActivity(intent);
        });

        backButton.setOnClickListener(view -> finish());
    }

    private void initView() {
        firstButton = findViewById(R.id.first);
        secondButton = findViewById(R.id.second);
        backButton = findViewById(R.id.back_button);
    }


    private void getFit() {
        Bundle bundle = getIntent().getExtras();
        // Without extras fit, fitType and fitConsult stay null and fitId stays empty, and those
        // values are still forwarded on click.
        if (bundle != null) {
            fit = (GenderProgram) bundle.getSerializable("fit");
            fitType = bundle.getString("fit_type");
            fitConsult = bundle.getString("fit_consult");
            fitId = bundle.getString("fit_id");
        }
    }
}
