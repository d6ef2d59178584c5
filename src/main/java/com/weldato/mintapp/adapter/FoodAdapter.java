/*
 * Shows a list of Food items in a RecyclerView. Each item gets one item_list row with its name and
 * an image loaded by Picasso. Tapping a row passes the item to FitRecipeActivity.start, along with
 * the row's layout, image and title views. shareItem sends a plain-text share through the system
 * chooser and then asks the adapter to rebind the shared row.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.view.FitRecipeActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.MyViewHolder> {

    public boolean AdadIsReady = false;
    private Activity context;
    private SessionManager mSessionManager;
    private OnItemClickListener mOnItemClickListener;
    String text;
    private List<Food> list;

    /**
     * The list is kept by reference, so the adapter shows later changes to it only after a notify
     * call.
     */
    public FoodAdapter(Activity context, List<Food> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The bound item is final so the click lambda can capture it. Each bind replaces the row's
        // listener, so a reused holder never opens an earlier item.
        final Food mItem = list.get(position);

        holder.title.setText(mItem.getName());
        Picasso.with(context).load(mItem.getImg()).into(holder.image);

        holder.itemView.setOnClickListener(view -> FitRecipeActivity.start(context, mItem, holder.layout, holder.image, holder.title));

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
     * The body is the title, a blank line, the text, a blank line and a fixed trailing text. For
     * title "Soup" and text "Easy" it starts "Soup\n\nEasy\n\n". notifyItemChanged(pos) runs right
     * after the chooser is launched and rebinds only that row.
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
        TextView title;
        ImageView image;
        ConstraintLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_title);
            this.image = itemView.findViewById(R.id.img_image);
            this.layout = itemView.findViewById(R.id.layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
