/*
 * Shows a list of Program entries as rows with a date and a coach, and reports row taps to the
 * listener given at construction. The adapter keeps the caller's list reference rather than a
 * copy, so item counts and binds read whatever that list holds at the time, and the caller must
 * notify the adapter after changing it. shareItem separately offers a plain-text share of a title
 * and description through the system chooser.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Program;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.MyViewHolder> {
    private Context context;
    private List<Program> list = new ArrayList<>();
    private SessionManager mSessionManager;
    private final ArrayList<Integer> selected = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyTextView dateView;
        MyTextView coachView;

        public MyViewHolder(View view) {
            super(view);
            dateView = (MyTextView) view.findViewById(R.id.tv_date);
            coachView = (MyTextView) view.findViewById(R.id.tv_coach);
        }
    }

    /**
     * The field's initial empty list is discarded here; from this point the adapter reads the
     * caller's list directly.
     */
    public ProgramAdapter(Context context, List<Program> files, OnItemClickListener itemClickListener) {
        this.context = context;
        this.list = files;
        this.mOnItemClickListener = itemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_program, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Binds the date and coach text, then sets a click listener that forwards the position
     * captured at bind time; the listener is called without a null check, so one must be supplied.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Program program = list.get(position);
        // A null entry still occupies a row: its text views keep whatever the inflated layout
        // holds, and only the click listener is set.
        if (program != null) {
            holder.dateView.setText(program.getDate());
            holder.coachView.setText(program.getCoach());

        }
        //-------------------------init click-------------------------

        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
        //-------------------------/init click-------------------------

    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position; onCreateViewHolder ignores viewType and inflates the same layout either way.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds a text/plain ACTION_SEND intent whose text is the title, a blank line, the
     * description, a blank line and fixed trailing text; for example, title "A" and description
     * "B" give "A\n\nB\n\n" followed by that text. The chooser lets the user pick a target app,
     * and notifyItemChanged(pos) then rebinds that row.
     */
    public void shareItem(String title, String description, int pos) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\n" + description + "\n\nدانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(pos);
    }

    /**
     * Callback for row taps; position is the adapter position at the moment the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
