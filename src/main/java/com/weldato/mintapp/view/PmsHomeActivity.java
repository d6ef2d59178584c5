/*
 * Shows a vertical list of PmsHome entries chosen by the "ID" string the launching intent carries.
 * onCreate reads that extra into the ID field and binds the RecyclerView in cast(). setRecycler()
 * then builds the list through getListData(ID) and hands it, with this activity, to a
 * RecyclerViewPmsHome adapter. Each entry pairs the ID with a numbered suffix such as "_1", so the
 * case labels in the switch decide which IDs give a non-empty screen. The order matters: cast()
 * must run before setRecycler(), which dereferences mRecyclerView.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewPmsHome;
import com.weldato.mintapp.model.PmsHome;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class PmsHomeActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt as a new ArrayList on every getListData call; the adapter receives this same
     * instance.
     */
    private List<PmsHome> mModelList;
    /**
     * Held as the base adapter type, so only base methods such as notifyDataSetChanged are called
     * through it here.
     */
    private RecyclerView.Adapter mAdapter;
    private SessionManager mSessionManager;
    /**
     * Stays null when the intent has no extras, or when the extras lack an "ID" key, because
     * Bundle.getString returns null in both cases.
     */
    private String ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede cast(), since findViewById searches the layout inflated by this call.
        setContentView(R.layout.pms_home_activity);

        mSessionManager = new SessionManager(this);
        // Extras are null when the starting intent carries none; ID then keeps its default null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            ID = bundle.getString("ID");
        }
        // Views are looked up before the list is built, because setRecycler uses mRecyclerView.
        cast();
        setRecycler();
    }

    /**
     * Binds the one view this screen drives; a layout without R.id.recycler would leave
     * mRecyclerView null.
     */
    private void cast() {
        mRecyclerView = findViewById(R.id.recycler);
    }

    /**
     * Builds a fresh list for the given ID: each case adds PmsHome(ID, "_k") with k counting up
     * from 1. For example, "diarrhea" yields six items "_1" to "_6", and "insomnia" yields
     * seventeen. An ID matching no case falls to default and returns an empty list, so the screen
     * shows no rows. The parameter shadows the field of the same name; setRecycler passes the
     * field.
     */
    private List<PmsHome> getListData(String ID) {
        // Assigning a new list instead of clearing the old one leaves any list an earlier adapter
        // holds untouched.
        mModelList = new ArrayList<>();
        // A String switch compares with equals, so matching is exact and case-sensitive; "Acne"
        // would reach the default branch.
        switch (ID) {
            case "acne":
                mModelList.add(new PmsHome("acne", "_1"));
                mModelList.add(new PmsHome("acne", "_2"));
                mModelList.add(new PmsHome("acne", "_3"));
                mModelList.add(new PmsHome("acne", "_4"));
                mModelList.add(new PmsHome("acne", "_5"));
                mModelList.add(new PmsHome("acne", "_6"));
                mModelList.add(new PmsHome("acne", "_7"));
                mModelList.add(new PmsHome("acne", "_8"));
                mModelList.add(new PmsHome("acne", "_9"));
                mModelList.add(new PmsHome("acne", "_10"));
                mModelList.add(new PmsHome("acne", "_11"));
                break;

            case "bleeding":
                mModelList.add(new PmsHome("bleeding", "_1"));
                mModelList.add(new PmsHome("bleeding", "_2"));
                mModelList.add(new PmsHome("bleeding", "_3"));
                mModelList.add(new PmsHome("bleeding", "_4"));
                mModelList.add(new PmsHome("bleeding", "_5"));
                mModelList.add(new PmsHome("bleeding", "_6"));
                mModelList.add(new PmsHome("bleeding", "_7"));
                mModelList.add(new PmsHome("bleeding", "_8"));
                mModelList.add(new PmsHome("bleeding", "_9"));
                mModelList.add(new PmsHome("bleeding", "_10"));
                mModelList.add(new PmsHome("bleeding", "_11"));
                break;
            case "bloating":
                mModelList.add(new PmsHome("bloating", "_1"));
                mModelList.add(new PmsHome("bloating", "_2"));
                mModelList.add(new PmsHome("bloating", "_3"));
                mModelList.add(new PmsHome("bloating", "_4"));
                mModelList.add(new PmsHome("bloating", "_5"));
                mModelList.add(new PmsHome("bloating", "_6"));
                mModelList.add(new PmsHome("bloating", "_7"));
                mModelList.add(new PmsHome("bloating", "_8"));
                mModelList.add(new PmsHome("bloating", "_9"));
                mModelList.add(new PmsHome("bloating", "_10"));
                break;
            case "chestPain":
                mModelList.add(new PmsHome("chestPain", "_1"));
                mModelList.add(new PmsHome("chestPain", "_2"));
                mModelList.add(new PmsHome("chestPain", "_3"));
                mModelList.add(new PmsHome("chestPain", "_4"));
                mModelList.add(new PmsHome("chestPain", "_5"));
                mModelList.add(new PmsHome("chestPain", "_6"));
                mModelList.add(new PmsHome("chestPain", "_7"));
                mModelList.add(new PmsHome("chestPain", "_8"));
                mModelList.add(new PmsHome("chestPain", "_9"));
                mModelList.add(new PmsHome("chestPain", "_10"));
                break;
            case "constipation":
                mModelList.add(new PmsHome("constipation", "_1"));
                mModelList.add(new PmsHome("constipation", "_2"));
                mModelList.add(new PmsHome("constipation", "_3"));
                mModelList.add(new PmsHome("constipation", "_4"));
                mModelList.add(new PmsHome("constipation", "_5"));
                mModelList.add(new PmsHome("constipation", "_6"));
                mModelList.add(new PmsHome("constipation", "_7"));
                mModelList.add(new PmsHome("constipation", "_8"));
                break;

            // The key is spelled "deppression" both here and in every item, so a caller must send
            // exactly that spelling to get this group.
            case "deppression":
                mModelList.add(new PmsHome("deppression", "_1"));
                mModelList.add(new PmsHome("deppression", "_2"));
                mModelList.add(new PmsHome("deppression", "_3"));
                mModelList.add(new PmsHome("deppression", "_4"));
                mModelList.add(new PmsHome("deppression", "_5"));
                mModelList.add(new PmsHome("deppression", "_6"));
                mModelList.add(new PmsHome("deppression", "_7"));
                mModelList.add(new PmsHome("deppression", "_8"));
                mModelList.add(new PmsHome("deppression", "_9"));
                mModelList.add(new PmsHome("deppression", "_10"));
                mModelList.add(new PmsHome("deppression", "_11"));
                break;
            case "diarrhea":
                mModelList.add(new PmsHome("diarrhea", "_1"));
                mModelList.add(new PmsHome("diarrhea", "_2"));
                mModelList.add(new PmsHome("diarrhea", "_3"));
                mModelList.add(new PmsHome("diarrhea", "_4"));
                mModelList.add(new PmsHome("diarrhea", "_5"));
                mModelList.add(new PmsHome("diarrhea", "_6"));
                break;
            case "fatigue":
                mModelList.add(new PmsHome("fatigue", "_1"));
                mModelList.add(new PmsHome("fatigue", "_2"));
                mModelList.add(new PmsHome("fatigue", "_3"));
                mModelList.add(new PmsHome("fatigue", "_4"));
                mModelList.add(new PmsHome("fatigue", "_5"));
                mModelList.add(new PmsHome("fatigue", "_6"));
                mModelList.add(new PmsHome("fatigue", "_7"));
                mModelList.add(new PmsHome("fatigue", "_8"));
                mModelList.add(new PmsHome("fatigue", "_9"));
                mModelList.add(new PmsHome("fatigue", "_10"));
                mModelList.add(new PmsHome("fatigue", "_11"));
                mModelList.add(new PmsHome("fatigue", "_12"));
                mModelList.add(new PmsHome("fatigue", "_13"));
                mModelList.add(new PmsHome("fatigue", "_14"));
                mModelList.add(new PmsHome("fatigue", "_15"));
                break;
            case "general":
                mModelList.add(new PmsHome("general", "_1"));
                mModelList.add(new PmsHome("general", "_2"));
                mModelList.add(new PmsHome("general", "_3"));
                mModelList.add(new PmsHome("general", "_4"));
                mModelList.add(new PmsHome("general", "_5"));
                mModelList.add(new PmsHome("general", "_6"));
                mModelList.add(new PmsHome("general", "_7"));
                mModelList.add(new PmsHome("general", "_8"));
                break;
            case "insomnia":
                mModelList.add(new PmsHome("insomnia", "_1"));
                mModelList.add(new PmsHome("insomnia", "_2"));
                mModelList.add(new PmsHome("insomnia", "_3"));
                mModelList.add(new PmsHome("insomnia", "_4"));
                mModelList.add(new PmsHome("insomnia", "_5"));
                mModelList.add(new PmsHome("insomnia", "_6"));
                mModelList.add(new PmsHome("insomnia", "_7"));
                mModelList.add(new PmsHome("insomnia", "_8"));
                mModelList.add(new PmsHome("insomnia", "_9"));
                mModelList.add(new PmsHome("insomnia", "_10"));
                mModelList.add(new PmsHome("insomnia", "_11"));
                mModelList.add(new PmsHome("insomnia", "_12"));
                mModelList.add(new PmsHome("insomnia", "_13"));
                mModelList.add(new PmsHome("insomnia", "_14"));
                mModelList.add(new PmsHome("insomnia", "_15"));
                mModelList.add(new PmsHome("insomnia", "_16"));
                mModelList.add(new PmsHome("insomnia", "_17"));
                break;
            case "nausea":
                mModelList.add(new PmsHome("nausea", "_1"));
                mModelList.add(new PmsHome("nausea", "_2"));
                mModelList.add(new PmsHome("nausea", "_3"));
                mModelList.add(new PmsHome("nausea", "_4"));
                mModelList.add(new PmsHome("nausea", "_5"));
                mModelList.add(new PmsHome("nausea", "_6"));
                mModelList.add(new PmsHome("nausea", "_7"));
                mModelList.add(new PmsHome("nausea", "_8"));
                mModelList.add(new PmsHome("nausea", "_9"));
                mModelList.add(new PmsHome("nausea", "_10"));
                mModelList.add(new PmsHome("nausea", "_11"));
                mModelList.add(new PmsHome("nausea", "_12"));
                mModelList.add(new PmsHome("nausea", "_13"));
                mModelList.add(new PmsHome("nausea", "_14"));
                mModelList.add(new PmsHome("nausea", "_15"));
                break;
            // Keyed on "stomache"; an intent sending any other spelling gets the empty default
            // list.
            case "stomache":
                mModelList.add(new PmsHome("stomache", "_1"));
                mModelList.add(new PmsHome("stomache", "_2"));
                mModelList.add(new PmsHome("stomache", "_3"));
                mModelList.add(new PmsHome("stomache", "_4"));
                mModelList.add(new PmsHome("stomache", "_5"));
                mModelList.add(new PmsHome("stomache", "_7"));
                mModelList.add(new PmsHome("stomache", "_8"));
                mModelList.add(new PmsHome("stomache", "_9"));
                mModelList.add(new PmsHome("stomache", "_10"));
                break;
            // Unknown IDs add nothing; the method still returns the new empty list, never null.
            default:
                break;
        }
        // Returns the same object now stored in mModelList, so the field and the adapter share one
        // list.
        return mModelList;
    }

    /**
     * Wires the list to the view: an adapter built from getListData(ID), a vertical
     * LinearLayoutManager, and a fixed-size flag. It runs once, from onCreate.
     */
    private void setRecycler() {
        mAdapter = new RecyclerViewPmsHome(getListData(ID), PmsHomeActivity.this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(PmsHomeActivity.this);
        // Tells RecyclerView that changes in adapter content won't change its own size, so it can
        // skip re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Asks the adapter to rebind every row from the list it was given.
        mAdapter.notifyDataSetChanged();
    }


}
