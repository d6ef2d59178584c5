/*
 * Lists Model rows as checkable options and keeps a running score in the static
 * VaginalDischargeActivity.RATE. onBindViewHolder paints each row from the item's selected flag,
 * so a recycled row shows the stored state, not the previous row's look. It also attaches a click
 * handler that flips the flag, adds or subtracts the item's rate, and repaints. The model's flag,
 * not the view, holds the selection between binds.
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
import com.weldato.mintapp.view.VaginalDischargeActivity;

import java.util.List;

public class RecyclerViewAdapterVagianl extends RecyclerView.Adapter<RecyclerViewAdapterVagianl.MyViewHolder> {

    /**
     * Held by reference; each Model's selected flag is changed in place by taps, so the caller's
     * list sees the selections.
     */
    private List<Model> mModelList ;
    private Context context;

    public RecyclerViewAdapterVagianl(List<Model> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Model item=mModelList.get(position);
        holder.textView.setText(item.getText());

        // Both branches set both backgrounds, so nothing from an earlier row survives recycling.
        if(item.isSelected()){
            holder.checked.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_checked));
            holder.rel_selection.setBackground(ContextCompat.getDrawable(context,R.drawable.selected_relative_layout));
        }else{
            holder.checked.setBackground(ContextCompat.getDrawable(context,R.drawable.checked_back));
            holder.rel_selection.setBackground(ContextCompat.getDrawable(context,R.drawable.question_selection_background));

        }
        // Binding never touches RATE, so scrolling rows in and out leaves the score unchanged;
        // only taps change it.
        holder.rel_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, so the test below reads the new state: selecting adds
                // the rate and deselecting removes the same amount.
                item.setSelected(!item.isSelected());
                if(item.isSelected()){
                   // Worked example: from RATE 0, selecting items rated 2 and 3 gives 5, and
                   // deselecting the first then leaves 3.
                   VaginalDischargeActivity.RATE = VaginalDischargeActivity.RATE+item.getRate();
                    holder.checked.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_checked));
                    holder.rel_selection.setBackground(ContextCompat.getDrawable(context,R.drawable.selected_relative_layout));
                }else{
                    VaginalDischargeActivity.RATE = VaginalDischargeActivity.RATE-item.getRate();
                    holder.checked.setBackground(ContextCompat.getDrawable(context,R.drawable.checked_back));
                    holder.rel_selection.setBackground(ContextCompat.getDrawable(context,R.drawable.question_selection_background));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private MyTextView textView;
        private RelativeLayout rel_selection;
        private ImageView checked;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            textView = (MyTextView) view.findViewById(R.id.selection);
            rel_selection = (RelativeLayout)view.findViewById(R.id.rel_selection);
            // The check image stays visible here, unlike in the pill adapter that shares this
            // layout.
            checked = (ImageView)view.findViewById(R.id.checked);
        }
    }
}
