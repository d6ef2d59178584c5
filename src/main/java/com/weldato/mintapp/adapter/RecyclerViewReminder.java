/*
 * Lists PillModel names as rows and reports taps back to the caller. onCreateViewHolder inflates
 * pill_item. onBindViewHolder puts the name in the selection text view and attaches a click
 * handler, which forwards the tap to the OnItemClickListener passed to the constructor.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.PillModel;
import com.weldato.mintapp.utils.MyTextView;

import java.util.List;

public class RecyclerViewReminder extends RecyclerView.Adapter<RecyclerViewReminder.MyViewHolder> {

    private List<PillModel> mModelList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Callback for a tapped row, receiving the clicked view and the adapter position the row was
     * bound at.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public RecyclerViewReminder(List<PillModel> mModelList, Context context , OnItemClickListener mOnItemClickListener) {
        this.mModelList = mModelList;
        this.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view =  inflater.inflate(R.layout.pill_item, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PillModel pillModel = mModelList.get(position);
        holder.textView.setText(pillModel.getName());
        // Each bind replaces the listener on the recycled itemView, so a tap reports the position
        // from the latest bind. The stored listener is called without a null check, so it must be
        // non-null before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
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

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            textView = (MyTextView) view.findViewById(R.id.selection);
        }
    }
}
