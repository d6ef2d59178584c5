/*
 * Shows chef events as cards, each with a labelled title and a background image loaded by Glide
 * from the event's URL. Tapping a card calls MintChefDetailActivity.start with the event and the
 * row's card, background and title views. Tapping does not use the OnItemClickListener kept by the
 * constructor.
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
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.view.MintChefDetailActivity;

import java.util.List;

public class ChefEventAdapter extends RecyclerView.Adapter<ChefEventAdapter.MyViewHolder> {
    public boolean AdadIsReady = false;
    /**
     * Kept as an Activity because MintChefDetailActivity.start is handed this object directly.
     */
    private Activity context;
    private List<ChefEvent> list;
    private OnItemClickListener mOnItemClickListener;
    private SessionManager mSessionManager;

    public ChefEventAdapter(Activity context, List<ChefEvent> list, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    public ChefEventAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chef_event, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final ChefEventAdapter.MyViewHolder holder, final int i) {

        ChefEvent item = list.get(i);


        // The title is a fixed label, a line break and then the event title.
        holder.title.setText("دوره" + "\n" + item.getTitle());

        // Glide.with(Activity) ties the image load to that activity's lifecycle.
        Glide.with(context).load(item.getBg_url()).into(holder.background);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is read from the list at click time using the index captured at bind
                // time.
                MintChefDetailActivity.start(context, list.get(i), holder.cardImage, holder.background, holder.title);


            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each position becomes its own view type, so holders are reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds the title, description and fixed promotional text, opens the system chooser and
     * rebinds the row at pos.
     */
    public void shareItem(String title, String description, int pos) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\n" + description + "\n\n" + "دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView background;
        TextView title;
        CardView cardImage;


        /**
         * The views found here are the ones passed to the detail screen on click.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            background = (ImageView) itemView.findViewById(R.id.img_bg);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            this.cardImage = (CardView) itemView.findViewById(R.id.card_img);

        }
    }
}
