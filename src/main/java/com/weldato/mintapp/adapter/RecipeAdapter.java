/*
 * Shows Food items as cards with the name and the first image, loaded by Glide. A tap first
 * notifies the optional listener, then opens the recipe screen through RecipeActivity.start,
 * passing the food along with the tapped row's card, image and title views. RecipeCategoryAdapter
 * builds one of these for each category row. shareItem offers a plain-text share through the
 * chooser.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.view.RecipeActivity;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.MyViewHolder> {
    /**
     * Held as an Activity because RecipeActivity.start receives it, and Glide.with(Activity) ties
     * image loads to that activity's lifecycle.
     */
    private Activity context;
    private List<Food> list;
    private SessionManager mSessionManager;
    public boolean AdadIsReady = false;
    private OnItemClickListener mOnItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            imageView = (ImageView) view.findViewById(R.id.img_bg);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            cardView = (CardView) view.findViewById(R.id.card_img);

        }
    }

    public RecipeAdapter(Activity context, List<Food> list, OnItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = itemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chef_event, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Food food = list.get(position);
        holder.titleView.setText(food.getName());

        // Only the first image is loaded; with an empty image list no load starts and the
        // ImageView keeps its current drawable.
        if (food.getImgs().size() > 0)
            Glide.with(context)
                    .load(food.getImgs().get(0))
                    .into(holder.imageView);

        // This reads getAdapterPosition at tap time rather than the bound position, so it reflects
        // later moves and is NO_POSITION (-1) once the row is removed. The null check makes the
        // listener optional, and the recipe screen opens either way.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            RecipeActivity.start(context, food, holder.cardView, holder.imageView, holder.titleView);
        });
    }

    /**
     * One view type per position, so a holder is only reused for its own position.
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
     * Text is title, blank line, description, blank line, fixed trailing text; for example, "A"
     * and "B" give "A\n\nB\n\n" plus that text. After the chooser opens, row pos is rebound.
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
     * Optional callback run before the recipe screen opens.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

}
