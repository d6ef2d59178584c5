/*
 * Shows a list of Model texts as tappable rows and hands each tap to a listener supplied by the
 * caller. onCreateViewHolder inflates the shared item_row layout. MyViewHolder looks up the row's
 * views and hides the check image. onBindViewHolder writes the text and attaches a fresh click
 * handler. On a tap, the row's selection area gets the selected background, then the listener
 * receives the tapped view and the position captured at bind time.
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

import java.util.List;

public class RecyclerViewAdapterPill extends RecyclerView.Adapter<RecyclerViewAdapterPill.MyViewHolder> {

    /**
     * The adapter keeps the caller's list by reference, so size and contents follow that list;
     * changes show only after the adapter is notified.
     */
    private List<Model> mModelList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerViewAdapterPill(List<Model> mModelList, Context context, OnItemClickListener mOnItemClickListener) {
        this.mModelList = mModelList;
        this.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Model model = mModelList.get(position);
        holder.textView.setText(model.getText());

        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rel_selection.setBackground(ContextCompat.getDrawable(context,R.drawable.selected_relative_layout));
                // The background is set before the callback, so the listener runs with the row
                // already marked.
                mOnItemClickListener.onItemClick(view,position);
            }
        });
    }

    /**
     * Implemented by the list's owner and told only the view and the position, not the Model
     * itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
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
            rel_selection = (RelativeLayout) view.findViewById(R.id.rel_selection);
            checked = (ImageView) view.findViewById(R.id.checked);
            // The check image is hidden once per holder and this adapter never shows it again.
            checked.setVisibility(View.GONE);

        }
    }
}
