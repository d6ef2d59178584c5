/*
 * Lists DrugModel entries as title cards and opens DrugDetailsActivity for the tapped drug.
 * onBindViewHolder sets the title and hooks the container's click. The click starts that activity
 * with the drug's id under "DRUG_ID" and its title under "TITLE".
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.DrugModel;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.DrugDetailsActivity;

import java.util.List;

public class RecyclerViewPmsDrug extends RecyclerView.Adapter<RecyclerViewPmsDrug.MyViewHolder> {

    private List<DrugModel> mModelList;
    private Context context;

    public RecyclerViewPmsDrug(List<DrugModel> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pms_drug_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DrugModel item = mModelList.get(position);

        holder.title.setText(item.getTitle());


        // Each bind replaces the listener, so a recycled card opens the drug it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DrugDetailsActivity.class);
                intent.putExtra("DRUG_ID",item.getId());
                // The title goes with the id, so the receiving screen gets the same text the card
                // displays.
                intent.putExtra("TITLE",item.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    /**
     * Holds the two views the bind needs; they are looked up once per holder, not on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextView title;
        private LinearLayout container;

        private MyViewHolder(View view) {
            super(view);
            title = (MyTextView) view.findViewById(R.id.title);
            container = (LinearLayout) view.findViewById(R.id.container);
        }
    }
}
