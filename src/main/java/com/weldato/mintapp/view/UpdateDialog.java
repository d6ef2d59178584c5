/*
 * Shows an update prompt that lists change notes from a JSON array. dialog binds the buttons and
 * the list, fills the list through setRecycler and getListData, and then shows the dialog. Because
 * it is not cancelable, back and outside taps don't dismiss it, so the two buttons are the only
 * way out: cancel closes it and opens MainActivity, and update opens the Keys.Update address with
 * ACTION_VIEW and then closes it.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewUpdate;
import com.weldato.mintapp.model.UpdateModel;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyAppCompatButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UpdateDialog {

    public Dialog dialog;
    Activity activity;
    private MyAppCompatButton cancel, update;
    private SessionManager mSessionManager;
    private RecyclerView list;
    private List<UpdateModel> mModelList;
    private RecyclerView.Adapter mAdapter;
    private JSONArray changelist;

    public UpdateDialog() {

    }

    public void dialog(Activity activity, JSONArray changelist) {

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.update_dialog);
        dialog.setCancelable(false);
        this.activity = activity;
        this.changelist = changelist;

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cancel = (MyAppCompatButton) dialog.findViewById(R.id.cancel);
        update = (MyAppCompatButton) dialog.findViewById(R.id.update);
        list = (RecyclerView) dialog.findViewById(R.id.list);
        mSessionManager = new SessionManager(activity);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After closing, MainActivity is started so the app continues on its main screen
                // without updating.
                dialog.cancel();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Keys.Update));
                activity.startActivity(intent);
                dialog.cancel();
            }
        });


        setRecycler(changelist);

        dialog.show();

    }

    private void setRecycler(JSONArray changelist) {
        // The adapter gets a new list built from the array passed to dialog, with one row per
        // entry read.
        mAdapter = new RecyclerViewUpdate(getListData(changelist), activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        list.setHasFixedSize(true);

        list.setLayoutManager(mLayoutManager);
        list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Each array entry is read as a string and wrapped in an UpdateModel, in array order, and
     * mModelList is rebuilt on every call. An entry that throws JSONException is logged and
     * skipped, so the list can be shorter than the array; 5 entries with one failing give 4 rows,
     * and an empty array gives an empty list.
     */
    private List<UpdateModel> getListData(JSONArray changelist) {
        mModelList = new ArrayList<>();
        for (int ii = 0; ii < changelist.length(); ii++) {
            try {
                String t_value = changelist.getString(ii);
                mModelList.add(new UpdateModel(t_value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return mModelList;

    }


}
