/*
 * Shows a grid of prevention methods, with a back icon and a profile icon that opens
 * SettingActivity. onCreate sets the layout, binds the views, attaches the click handlers and
 * fills the grid, in that order, because onClick and setupGridView read the fields that cast
 * assigns. getListData builds fifteen PreventMethodModel entries, each from a short code, two
 * string resources named after that code, an image address, a literal text and an integer.
 * GridViewAdapter then shows them with the prevent_methods_gridview item layout.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.GridViewAdapter;
import com.weldato.mintapp.model.PreventMethodModel;

import java.util.ArrayList;
import java.util.List;

public class IntroducePreventMethodsActivity extends AppCompatActivity {

    private ImageView profile , help , back ;

    private GridView gridView;

    private GridViewAdapter gridAdapter;

    private Drawer drawer;


    /**
     * Holds the list that getListData built most recently, which is the same object handed to the
     * adapter.
     */
    private List<PreventMethodModel> mModelList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduce_prevent_methods_activity);
        cast();
        onClick();
        setupGridView();

    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout and would
     * return null before it.
     */
    private void cast() {
        profile= findViewById(R.id.profile);
        // bringToFront moves the profile icon to the end of its parent's child order, so it draws
        // above and receives taps before any sibling that overlaps it.
        profile.bringToFront();
        help= findViewById(R.id.help);
        back= findViewById(R.id.ic_back);
        gridView = findViewById(R.id.gridview);
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon reuses the system back handling and does not finish the activity
                // directly.
                onBackPressed();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new SettingActivity on top of this one.
                Intent i = new Intent(IntroducePreventMethodsActivity.this, SettingActivity.class);
                startActivity(i);
            }
        });
    }

    public void setupGridView() {
        // The adapter receives a freshly built list each time setupGridView runs.
        gridAdapter = new GridViewAdapter(this, R.layout.prevent_methods_gridview, getListData());
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Arguments follow the same order in every entry: code, the code_best_method string, image
     * address, literal text, the code_benefits string and an integer.
     */
    private List<PreventMethodModel> getListData() {

        mModelList = new ArrayList<>();

        // Entries are added one by one, so the list order is fixed by the order of these calls.
        // Each code is also the prefix of both resource names, for example CON pairs with
        // CON_best_method and CON_benefits, so a new entry needs both resources defined.
        mModelList.add(new PreventMethodModel("CON",getResources().getString(R.string.CON_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/male_condom.png","پیش از رابطه",getResources().getString(R.string.CON_benefits),82));
        mModelList.add(new PreventMethodModel("WCON",getResources().getString(R.string.WCON_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/female_condom.png", "پیش از رابطه", getResources().getString(R.string.WCON_benefits),79));
        mModelList.add(new PreventMethodModel("PA",getResources().getString(R.string.PA_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/patch.png", "هر هفته",getResources().getString(R.string.PA_benefits),91));
        mModelList.add(new PreventMethodModel("MP",getResources().getString(R.string.MP_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/emergency.png","بلافاصله پس از رابطه محافظت نشده",getResources().getString(R.string.MP_benefits),91));
        mModelList.add(new PreventMethodModel("ING",getResources().getString(R.string.ING_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/injection.png","تمدید هر 1 تا 3 ماه",getResources().getString(R.string.ING_benefits),94));
        // The fourth argument here is written with Unicode escapes instead of literal characters;
        // Java turns them into ordinary characters at compile time, so it is an ordinary string
        // like the others.
        mModelList.add(new PreventMethodModel("CAL",getResources().getString(R.string.CAL_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/calendar.png","\u062f\u0631 \u0631\u0648\u0632 \u0647\u0627\u06cc \u0627\u0645\u0646 \u0633\u06cc\u06a9\u0644",getResources().getString(R.string.CAL_benefits),76));
        mModelList.add(new PreventMethodModel("RING",getResources().getString(R.string.RING_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/ring.png","هر ماه",getResources().getString(R.string.RING_benefits),82));
        mModelList.add(new PreventMethodModel("DIA",getResources().getString(R.string.DIA_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/diaghragm.png","پیش از هر رابطه، تا 6 ساعت پس از آن",getResources().getString(R.string.DIA_benefits),88));
        mModelList.add(new PreventMethodModel("IUD",getResources().getString(R.string.IUD_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/iud.png","تعویض هر 5 تا 10 سال",getResources().getString(R.string.IUD_benefits),99));
        // IUS and IMP share the same literal text but differ in code, image and resources.
        mModelList.add(new PreventMethodModel("IUS",getResources().getString(R.string.IUS_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/ius.png","تعویض هر 3 تا 5 سال",getResources().getString(R.string.IUS_benefits),99));
        mModelList.add(new PreventMethodModel("IMP",getResources().getString(R.string.IMP_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/implant.png","تعویض هر 3 تا 5 سال",getResources().getString(R.string.IMP_benefits),99));
        mModelList.add(new PreventMethodModel("NAT",getResources().getString(R.string.NAT_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/pull_out.png","در هر رابطه",getResources().getString(R.string.NAT_benefits),78));
        // COC and the PP entry below share the same image address and literal text, so only their
        // codes and resources tell them apart.
        mModelList.add(new PreventMethodModel("COC",getResources().getString(R.string.COC_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/pill.png","هر روز",getResources().getString(R.string.COC_benefits),91));
        mModelList.add(new PreventMethodModel("STR",getResources().getString(R.string.STR_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/sterlization.png","یک بار برای همیشه",getResources().getString(R.string.STR_benefits),99));
        mModelList.add(new PreventMethodModel("PP",getResources().getString(R.string.PP_best_method),
                "https://www.contraception-guide.example/wp-content/uploads/2019/09/pill.png","هر روز",getResources().getString(R.string.PP_benefits),91));

        // The caller gets the field itself, so later changes to mModelList would also change the
        // list the adapter holds.
        return mModelList;
    }
}
