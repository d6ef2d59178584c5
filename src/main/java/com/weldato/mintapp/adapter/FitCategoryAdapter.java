package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.FitCategory;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows FitCategory entries as rows with a name over a background image that Picasso loads from
 * getImageUrl(). Row taps go to the nested OnItemClickListener with the bound position. Returning
 * the position as the view type keeps each holder tied to one row. shareItem starts a plain-text
 * share chooser with the given text, the path and a fixed download message, then rebinds that row.
 */
public class FitCategoryAdapter extends RecyclerView.Adapter<FitCategoryAdapter.MyViewHolder> {
    private List<FitCategory> list;
    private OnItemClickListener mOnItemClickListener;
    String label;
    public boolean AdadIsReady = false;
    private SessionManager mSessionManager;
    private Context context;

    /**
     * Unlike FitAdapter, this constructor takes a label argument and stores it.
     */
    public FitCategoryAdapter(Context context, List<FitCategory> cardItemList, String label, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        // The caller's list is kept by reference, so edits to it need a notify call on this
        // adapter.
        this.list = cardItemList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.label = label;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fit_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FitCategory category = list.get(position);
        holder.title.setText(category.getName());
        // Picasso fetches the image in the background and puts it into the background view when it
        // arrives. A failed load leaves that view as it was.
        Picasso.with(context)
                .load(category.getImageUrl())
                .into(holder.background);

        // The tap reports the position from bind time. The listener must not be null.
        holder.itemView.setOnClickListener(view -> {
            mOnItemClickListener.onItemClick(view, position);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void shareItem(String shareText, String path, int position) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared body is shareText, a blank line, path, a blank line, then the fixed download
        // message and store link.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + path + "\n\n" + "دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp");
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));

        // Rebinds the given row, which must still be within the list.
        notifyItemChanged(position);
    }


    @Override
    public int getItemViewType(int position) {
        // A separate view type per position means rows are never recycled into each other's
        // places.
        return position;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the title, background image and container views found in the row layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ConstraintLayout container;
        ImageView background;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            background = (ImageView) itemView.findViewById(R.id.img_bg);
            container = (ConstraintLayout) itemView.findViewById(R.id.layout);
        }
    }
}
