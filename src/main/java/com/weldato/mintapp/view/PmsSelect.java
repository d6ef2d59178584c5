/*
 * Offers two cards that pass the incoming "ID" extra on unchanged: the home card opens
 * PmsHomeActivity, and the pill card opens PmsDrugActivity.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.weldato.mintapp.R;

public class PmsSelect extends AppCompatActivity {
    private CardView pill;
    private CardView home;
    private String ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_select);

        pill = findViewById(R.id.pill);
        home = findViewById(R.id.home);

        // Without extras ID stays null, and that null is forwarded as the "ID" extra.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            ID = bundle.getString("ID");
        }

        // ID is read when the click happens, after onCreate has set it.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PmsSelect.this, PmsHomeActivity.class);
                intent.putExtra("ID", ID);
                startActivity(intent);
            }
        });

        pill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PmsSelect.this, PmsDrugActivity.class);
                intent.putExtra("ID", ID);

                startActivity(intent);
            }
        });
    }
}
