/*
 * Renders coaches as cards with a title, a name, a star rating and an avatar loaded by Picasso,
 * then routes taps. The connect button goes to the caller's listener, while the card and the
 * resume label both open CoachDetailsActivity with the coach's fields and two of the row's views.
 * The rate string is parsed as a float on bind and again on each card or resume tap, so it must be
 * numeric text. Only the first card gets a larger top margin, and listType decides its size.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Coach;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.CoachDetailsActivity;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public  class CoachAdapter extends RecyclerView.Adapter<CoachAdapter.MyViewHolder> {

    public boolean AdadIsReady = false;

    private Context context;
    private Activity activity;
    private List<Coach> cardItemList;
    private CardAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Compared against "coach" to choose the first card's top margin: 450 for "coach", 300 for any
     * other value.
     */
    String listType;

    private SessionManager mSessionManager;


    public CoachAdapter(Activity activity, List<Coach> list, String listType, CardAdapter.OnItemClickListener mOnItemClickListener) {
        this.context = activity;
        this.activity = activity;
        this.cardItemList = list;
        this.mOnItemClickListener = mOnItemClickListener;
        this.listType = listType;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coach, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Coach item = cardItemList.get(position);
        final CoachAdapter adapter = this;

        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getName());
        // A rate of "4.5" shows four and a half stars. Text that is not numeric throws
        // NumberFormatException here during bind.
        holder.ratingBar.setRating(Float.parseFloat(item.getRate()));
        // Only position 0 is changed, and the value is in pixels. Each position has its own view
        // type, so this holder is never reused for another row and the margin stays on the first
        // card.
        if (listType.equals("coach")){
            if (position == 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                layoutParams.topMargin = 450;
            }

        }else {
            if (position == 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                layoutParams.topMargin = 300;
            }
        }


        // Picasso loads the profile image asynchronously into the avatar view.
        Picasso.with(context).load(item.getProfile()).into(holder.avatarView);



        // Reports the tap to the caller with the bound position, then plays the click effect on
        // the button itself.
        holder.connectButton.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(v, position);


            ButtonEffect buttonEffect = new ButtonEffect(adapter.context);
            buttonEffect.btnClick(holder.connectButton);
        });

        // Opens the details screen with the coach's id, name, resume, profile, cover and parsed
        // rating, plus the card and the avatar border views.
        holder.itemView.setOnClickListener(v -> {


            CoachDetailsActivity.start(adapter.activity, item.getId(), item.getName(), item.getResume(), item.getProfile(), holder.cardView, holder.avatarBorderLayout, item.getCover(), Float.parseFloat(item.getRate()));

        });


        // Does the same as the card tap, so the resume label and the card both lead to the same
        // screen.
        holder.resumeView.setOnClickListener(v -> {

            CoachDetailsActivity.start(adapter.activity, item.getId(), item.getName(), item.getResume(), item.getProfile(), holder.cardView, holder.avatarBorderLayout, item.getCover(), Float.parseFloat(item.getRate()));

        });



    }

    @Override
    public int getItemCount() {
        return cardItemList.size();
    }

    /**
     * One view type per position, which keeps the first card's margin from carrying over to other
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Sends post_id, shareText and a fixed promotional text as text/plain through the chooser,
     * then rebinds the row.
     */
    public void shareItem(String post_id, String shareText, int position) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, post_id + "\n\n" + shareText + "\n\nدانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp");
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(position);
    }


    /**
     * Caches the card's child views once per inflated card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ScaleRatingBar ratingBar;
        CardView cardView;
        MyTextView titleView,nameView, connectButton, resumeView;
        ImageView avatarView;
        FrameLayout avatarBorderLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            nameView = itemView.findViewById(R.id.edit_name);
            avatarView = itemView.findViewById(R.id.avatar);
            avatarBorderLayout = itemView.findViewById(R.id.avatar_border);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            cardView = itemView.findViewById(R.id.card);
            connectButton = itemView.findViewById(R.id.tv_connect);
            resumeView = itemView.findViewById(R.id.tv_resume);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }



}
