/*
 * Lists GenderProgram entries in item_program rows, each showing a date and a doctor name. A tap
 * on a row goes to the OnItemClickListener given to the constructor, together with the bound
 * position, so the caller decides what a tap does. shareItem builds the same plain-text share as
 * the other list adapters and rebinds the given row afterwards.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class GenderProgramAdapter extends RecyclerView.Adapter<GenderProgramAdapter.MyViewHolder> {

    private List<GenderProgram> list = new ArrayList<>();
    private Context context;
    private SessionManager mSessionManager;
    private GenderProgramAdapter.OnItemClickListener mOnItemClickListener;
    private final ArrayList<Integer> selected = new ArrayList<>();

    public GenderProgramAdapter(Context context, List<GenderProgram> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public GenderProgramAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program, parent, false);
        return new GenderProgramAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final GenderProgram mItem = list.get(position);

        // A null entry leaves the reused row's earlier date and coach texts in place, but tapping
        // the row still reports its position.
        if (mItem != null) {
            holder.date.setText(mItem.getDate());
            holder.coach.setText(mItem.getDoctorName());
        }

        // The index reported is the one captured when the row was bound, so callers should look it
        // up in the same list they passed in.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * The text is the title and the text separated by blank lines, followed by a fixed trailing
     * text, sent as text/plain through a chooser. notifyItemChanged(pos) then rebinds that single
     * row.
     */
    public void shareItem(String title, String text, int pos) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\n" + text
                + "\n\nدانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both fields are typed as the app's MyTextView, so tv_date and tv_coach in the layout
         * must be that view type.
         */
        MyTextView date, coach;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.date = itemView.findViewById(R.id.tv_date);
            this.coach = itemView.findViewById(R.id.tv_coach);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
