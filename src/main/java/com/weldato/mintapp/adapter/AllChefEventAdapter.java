/*
 * Backs a RecyclerView listing chef events from the list passed to the constructor. Each row shows
 * the title, the price with a Toman label and a background image loaded by Glide. Tapping the row
 * or its view button opens MintChefDetailActivity for that event, passing the row's container,
 * image and title views. shareItem sends an event's title and description to a system share
 * chooser and then redraws that row.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.view.MintChefDetailActivity;

import java.util.List;

public class AllChefEventAdapter extends RecyclerView.Adapter<AllChefEventAdapter.MyViewHolder> {

    /**
     * Must be an Activity, since shareItem starts an activity with it and Glide ties image loads
     * to its lifecycle.
     */
    private Activity context;
    /**
     * Held as given rather than copied, so later changes to this list show up in getItemCount and
     * binding.
     */
    private List<ChefEvent> list;
    private OnItemClickListener mOnItemClickListener;

    private SessionManager mSessionManager;
    public boolean AdadIsReady = false;

    public AllChefEventAdapter(Activity con, List<ChefEvent> l, OnItemClickListener onItemClickListener) {
        context = con;
        list = l;

        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chef_events_all, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ChefEvent model = list.get(position);

        holder.titleText.setText(model.getTitle());
        // Appends the Toman currency word to the price; getPrice() is concatenated as text, so a
        // null price shows as "null".
        holder.priceText.setText(model.getPrice() + " تومان");

        // Glide loads the background URL into the row image asynchronously.
        Glide.with(context).load(model.getBg_url()).into(holder.bgImage);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is read from the list at tap time using the position captured at bind
                // time. If the list changes without a rebind, a different event or an out-of-range
                // index can result.
                MintChefDetailActivity.start(context, list.get(position), holder.container, holder.bgImage, holder.titleText);
            }
        });

        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the button's click effect before opening the same detail screen as a row
                // tap.
                ButtonEffect buttonEffect = new ButtonEffect(context);
                buttonEffect.btnClick(holder.viewButton);
                MintChefDetailActivity.start(context, list.get(position), holder.container, holder.bgImage, holder.titleText);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void shareItem(String title, String desc, int position) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the title, a blank line, the description, a blank line, then a fixed
        // Persian app promotion and store link.
        String shareBody = title + "\n\n" + desc + "\n\n" + "دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\n" +
                "https://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        // Rebinds the row at position after the chooser is started; no row data changes here.
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Each position becomes its own view type, so a ViewHolder is reused only for the same
        // position and a new one is inflated for every distinct position.
        return position;
    }


    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }

    /**
     * Inner, not static, so every holder keeps a reference to its adapter. It caches the row's
     * child views once at creation so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView bgImage;
        CardView cardImage;
        TextView priceText;
        TextView viewButton;
        ConstraintLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            bgImage = itemView.findViewById(R.id.img_bg);
            titleText = itemView.findViewById(R.id.tv_title);
            priceText = itemView.findViewById(R.id.tv_price);
            viewButton = itemView.findViewById(R.id.tv_view);
            cardImage = itemView.findViewById(R.id.card_img);
            container = itemView.findViewById(R.id.layout);

        }


    }


}
