/*
 * Lists ChallengeProgram entries as rows showing the coach name, the pupil's phone and a label for
 * the challenge type, and reports row taps to a listener given at construction. The phone view has
 * its own click handling, which opens the dialer with that number. The list is the caller's own
 * reference, so changes to it need an adapter notification. shareItem offers a plain-text share
 * through the system chooser.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.ChallengeProgram;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ProgramChallengeAdapter extends RecyclerView.Adapter<ProgramChallengeAdapter.MyViewHolder> {
    private Context context;
    private List<ChallengeProgram> list = new ArrayList<>();
    private SessionManager mSessionManager;
    private final ArrayList<Integer> selected = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyTextView dateView;
        MyTextView nameView;
        MyTextView coachView;
        MyTextView numberView;

        public MyViewHolder(View view) {
            super(view);
            dateView = (MyTextView) view.findViewById(R.id.tv_date);
            nameView = (MyTextView) view.findViewById(R.id.tv_name);
            numberView = (MyTextView) view.findViewById(R.id.tv_number);
            coachView = (MyTextView) view.findViewById(R.id.tv_coach);
        }
    }

    public ProgramChallengeAdapter(Context context, List<ChallengeProgram> files, OnItemClickListener itemClickListener) {
        this.context = context;
        this.list = files;
        this.mOnItemClickListener = itemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_program_challenge, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ChallengeProgram program = list.get(position);
        holder.nameView.setText(program.getCoachName());
        holder.numberView.setText(program.getPupilPhone());
        if (program != null) {

            // Maps the type code to a fixed display label. A String switch compares with equals,
            // so codes must match exactly, and any other code leaves coachView's text as the
            // layout or an earlier bind set it. A null type makes the switch throw
            // NullPointerException.
            switch (program.getType()) {
                case "ch_cell_v2":
                    holder.coachView.setText("چالش رفع سلولیت");
                    break;
                case "ch_slim_v2":
                    holder.coachView.setText("چالش لاغری شکم و پهلو");
                    break;
                case "ch_hip_v2":
                    holder.coachView.setText("چالش بزرگ کردن باسن");
                    break;
            }
        }
        //-------------------------init click-------------------------

        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
        // The phone view gets its own listener, so taps on the number open the dialer instead of
        // reaching the row listener; the lambda captures this row's program.
        holder.numberView.setOnClickListener(view ->{
            call(program.getPupilPhone());
        });
        //-------------------------/init click-------------------------

    }

    /**
     * One view type per position, so holders are never shared between positions.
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
     * Same share text layout as the other adapters: title, blank line, description, blank line,
     * fixed trailing text, sent through the chooser, followed by a rebind of row pos.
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
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. Uri.fromParts builds a tel URI with the number encoded as its scheme-specific part, so
     * characters such as '#' are kept intact.
     */
    private void call(String number) {
        Intent i = new Intent("android.intent.action.DIAL",
                Uri.fromParts("tel", number, null));
        context.startActivity(i);
    }
    /**
     * Row tap callback; position is the one captured when the row was bound.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

}
