/*
 * Shows Fit items as rows with a title and a cover image that Picasso loads from the item's cover
 * address. Row taps go to this class's own OnItemClickListener with the bound position.
 * getItemViewType returns the position, so holders are only reused at their own row. shareItem
 * opens the system share chooser with the given text, the path and a fixed download message, then
 * rebinds the given row.
 */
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
import com.weldato.mintapp.model.Fit;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FitAdapter extends RecyclerView.Adapter<FitAdapter.MyViewHolder> {
    private List<Fit> list;
    /**
     * Called on every row tap, so a null listener makes any tap throw.
     */
    private OnItemClickListener mOnItemClickListener;
    String label ;
    public boolean AdadIsReady = false;
    private SessionManager mSessionManager;
    private Context context;
    public FitAdapter(Context context, List<Fit> cardItemList, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        // The caller's list is kept by reference, and changes to it need an adapter notify call.
        this.list = cardItemList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.label = label;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Fit category = list.get(position);
        holder.title.setText(category.getTitle());
        // Picasso loads the cover in the background and sets it into the ImageView when ready.
        // Because each position has its own view type, an image is not reused under another title.
        Picasso.with(context)
                .load(category.getCover())
                .into(holder.image);

        // Reports the position captured at bind time, which goes stale if rows move without a
        // rebind.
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
        // Joins shareText and path with blank lines and ends with a fixed app download message and
        // store link.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + path + "\n\n" + "دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp");
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        // The row at position must still exist when this runs.
        notifyItemChanged(position);
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position turns off cross-row recycling.
        return position;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ConstraintLayout container;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            image = (ImageView) itemView.findViewById(R.id.img_image);
            container = (ConstraintLayout) itemView.findViewById(R.id.layout);
        }
    }
}
