/*
 * Lists the remedies for one symptom category, which is chosen by the string extra "ID" on the
 * starting Intent. onCreate reads that extra before cast and setRecycler run, because setRecycler
 * passes ID straight into getListData. getListData uses a string switch to map the key to a
 * hard-coded list of DrugModel entries, each a key plus a display title. The resulting list feeds
 * a RecyclerViewPmsDrug adapter inside a vertical LinearLayoutManager. Rows have no click handlers
 * in this class.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewPmsDrug;
import com.weldato.mintapp.model.DrugModel;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class PmsDrugActivity extends AppCompatActivity {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private SessionManager mSessionManager;
    private List<DrugModel> mModelList;
    /**
     * Category key from the "ID" extra. It stays null when the Intent carries no extras or no
     * string under that key.
     */
    private String ID;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_drug_activity);
        mSessionManager = new SessionManager(PmsDrugActivity.this);
        // getExtras returns null when nothing was put on the Intent, hence the guard below. ID
        // must still be supplied: if it is null, the switch in getListData throws
        // NullPointerException when it evaluates the key.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            ID = b.getString("ID");
        }

        cast();
        setRecycler();
    }

    private void cast() {
        mRecyclerView = findViewById(R.id.recycler);
    }

    /**
     * Maps a category key to its remedies by an exact, case-sensitive match on the switch labels.
     * A key with no matching case, for example "Acne" instead of "acne", skips every label and
     * returns the empty list, so the screen shows zero rows instead of failing. The list is
     * rebuilt on each call and also kept in mModelList.
     */
    private List<DrugModel> getListData(String category) {
        mModelList = new ArrayList<>();

        switch (category) {
            case "general":
                // The first argument is an identifier key and the second is the visible title. The
                // same key, such as "femodin", can appear under several categories, because each
                // case builds its own separate entries.
                mModelList.add(new DrugModel("pms50", "پی ام اس 50"));
                mModelList.add(new DrugModel("pms_pause", "پی ام اس پوز"));
                mModelList.add(new DrugModel("femodin", "فمودین"));
                mModelList.add(new DrugModel("donna_care", "دوناکر"));
                mModelList.add(new DrugModel("agnucaston", "اگنوکاستون"));
                mModelList.add(new DrugModel("epo", "باریج روغن گل مغربی ای پی ا"));
                mModelList.add(new DrugModel("pm_stop", "پی ام استاپ"));
                mModelList.add(new DrugModel("fennel_oral_drop_greeno", "قطره خوراکی رازیانه گرینو"));
                mModelList.add(new DrugModel("agnugol", "آگنوگل"));
                mModelList.add(new DrugModel("vitagnus", "ویتاگنوس"));
                mModelList.add(new DrugModel("zilpa", "زیلپا"));
                // Every case ends in break. Without it, control would fall into the next case and
                // append that category's entries to this list as well.
                break;

            case "acne":
                mModelList.add(new DrugModel("kmp", "ژل موضعی کلیندامایسین ترتینویین آکنو"));
                mModelList.add(new DrugModel("pangel", "ژل ضدجوش پانژل"));
                mModelList.add(new DrugModel("adapalene", "ژل آداپالن"));
                break;

            case "chestPain":
                mModelList.add(new DrugModel("agnucaston", "اگنوکاستون"));
                mModelList.add(new DrugModel("femodin", "فمودین"));
                mModelList.add(new DrugModel("mastodynon", "ماستودینون"));
                mModelList.add(new DrugModel("agnugol", "آگنوگل"));
                break;

            // These labels must match the keys listed in PmsActivity character for character.
            // Otherwise the lookup falls through to the empty list.
            case "deppression":
                mModelList.add(new DrugModel("ginkogol", "جینکوگل"));
                mModelList.add(new DrugModel("agnugol", "آگنوگل"));
                mModelList.add(new DrugModel("neurogolfort", "نوراگل فورت"));
                mModelList.add(new DrugModel("neuragol30", "نوراگل 30 عددی"));
                mModelList.add(new DrugModel("neurogol_120_ml", "نوراگل 120 میلی لیتر"));
                mModelList.add(new DrugModel("pasipay_drop", "قطره پاسی پی"));
                mModelList.add(new DrugModel("nervoxin", "نروکسین"));
                break;

            case "stomache":
                mModelList.add(new DrugModel("femodin", "فمودین"));
                mModelList.add(new DrugModel("donna_care", "دوناکر"));
                mModelList.add(new DrugModel("fennel_oral_drop_greeno", "قطره خوراکی رازیانه گرینو"));
                mModelList.add(new DrugModel("menstrugole", "منستروگل"));
                mModelList.add(new DrugModel("fennelin_oral_drop", "قطره خوراکی رازیانه گرینو"));
                mModelList.add(new DrugModel("agnugol", "آگنوگل"));
                mModelList.add(new DrugModel("zilpa", "زیلپا"));
                mModelList.add(new DrugModel("period_patch", "پچ قاعدگی"));
                break;

            case "constipation":
                mModelList.add(new DrugModel("dineh_bran", "دینه برن"));
                mModelList.add(new DrugModel("c_lax_25", "سی لاکس 25 عددی"));
                mModelList.add(new DrugModel("psyllium_granule", "گرانول پسیلیوم"));
                mModelList.add(new DrugModel("fijan", "فیژان"));
                mModelList.add(new DrugModel("phytho_lax", "فیتولاکس"));
                mModelList.add(new DrugModel("rulax", "رولاکس"));
                break;

            case "diarrhea":
                mModelList.add(new DrugModel("plantagel_granule", "پلانتاژل گرانول"));
                mModelList.add(new DrugModel("lomex", "لومکس"));
                break;

            case "bleeding":
                // A category may hold a single entry. This one yields a one-row list.
                mModelList.add(new DrugModel("reepaven", "ریپاون"));
                break;

            case "nausea":
                mModelList.add(new DrugModel("zintoma", "زینتوما"));
                mModelList.add(new DrugModel("vomigone", "ومیگان"));
                // Keys are plain strings to this method, so the dot inside this one has no special
                // meaning here.
                mModelList.add(new DrugModel("ginger_0.834", "جینجر 0.834"));
                break;

            case "bloating":
                mModelList.add(new DrugModel("carbogol", "کربوگل"));
                mModelList.add(new DrugModel("supermint", "سوپرمینت"));
                break;

            case "fatigue":
                mModelList.add(new DrugModel("stimol", "استیمول"));
                mModelList.add(new DrugModel("ruginseng", "روجینسینگ"));
                mModelList.add(new DrugModel("royal_jelly_and_propolis", "رویال ژلی و پروپولیس"));
                mModelList.add(new DrugModel("biotone_royal_jelly", "آمپول خوراکی بایوتون"));
                mModelList.add(new DrugModel("royal_jelly", "رویال ژلی 200 میلی گرم و جینسنگ"));
                break;

            case "insomnia":
                mModelList.add(new DrugModel("valiflore", "والی فلور"));
                mModelList.add(new DrugModel("neurogol_120_ml", "نوراگل 120 میلی لیتر"));
                mModelList.add(new DrugModel("pasipay_drop", "قطره پاسی پی"));
                mModelList.add(new DrugModel("sedamin", "سدامین"));
                mModelList.add(new DrugModel("deep_sleep", "دیپ اسلیپ"));
                break;
        }
        // Reached by every matched case and by an unmatched key alike. For an unmatched key the
        // list is simply empty.
        return mModelList;
    }

    private void setRecycler() {

        // Relies on ID already being set, which is why onCreate reads the extras before calling
        // setRecycler.
        mAdapter = new RecyclerViewPmsDrug(getListData(ID), this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The list never changes after binding, so RecyclerView can treat its own size as fixed
        // and skip relayout on item updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
