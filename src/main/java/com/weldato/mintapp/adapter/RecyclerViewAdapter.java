/*
 * Shows a checklist of Model entries. Each tap toggles an entry's selected flag, swaps the check
 * and row backgrounds, and adds or removes that entry's rate in BabyCheckActivity.RATE, a static
 * total shared with that screen. Binding only paints the stored selected state and never touches
 * RATE, so the total changes only through taps. It equals the sum of the selected rates only if it
 * held that sum when the list was shown. The toggle writes into the caller's Model objects.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Model;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.BabyCheckActivity;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private List<Model> mModelList;
    private Context context;

    /**
     * Argument order is list then context, the reverse of the other adapters in this package.
     */
    public RecyclerViewAdapter(List<Model> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        final Model model = mModelList.get(position);
        holder.textView.setText(model.getText());
        // Painting from the stored flag lets a rebound row show its saved choice without altering
        // RATE.
        if (model.isSelected()) {
            holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_checked));
            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
        } else {
            holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.checked_back));
            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
        }


        holder.rel_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped first and the branch tests the new value. For example, with
                // RATE at 5 and a rate of 3, selecting gives 8 and tapping again subtracts back to
                // 5.
                model.setSelected(!model.isSelected());
                if (model.isSelected()) {
                    BabyCheckActivity.RATE = BabyCheckActivity.RATE + model.getRate();

                    holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_checked));
                    holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                } else {
                    BabyCheckActivity.RATE = BabyCheckActivity.RATE - model.getRate();

                    holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.checked_back));
                    holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mModelList.size();
    }


    /**
     * Its private constructor is still reachable from onCreateViewHolder, because an inner class
     * shares access with its outer class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private MyTextView textView;
        private RelativeLayout rel_selection;
        private ImageView checked;

        private MyViewHolder(View v) {
            super(v);
            view = v;
            textView = (MyTextView) view.findViewById(R.id.selection);
            rel_selection = (RelativeLayout) view.findViewById(R.id.rel_selection);
            checked = (ImageView) view.findViewById(R.id.checked);
        }
    }
}
