/*
 * Shows doctors using the coach card layout, with title, name, star rating and a Picasso-loaded
 * avatar. Unlike the coach list, both the connect button and a card tap report to the caller's
 * listener, and the resume label is hidden. Only the first card's top margin changes, and listType
 * picks its size. The rate string is parsed as a float on each bind, so it must be numeric text.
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
import com.weldato.mintapp.model.Doctor;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public  class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.MyViewHolder> {

    public boolean AdadIsReady = false;

    private Context context;
    private Activity activity;
    private List<Doctor> cardItemList;
    private CardAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Compared against "coach": the first card gets a 450 pixel top margin for "coach" and 300 for
     * any other value.
     */
    String listType;

    private SessionManager mSessionManager;


    public DoctorAdapter(Activity activity, List<Doctor> list, String listType, CardAdapter.OnItemClickListener mOnItemClickListener) {
        this.context = activity;
        this.activity = activity;
        this.cardItemList = list;
        this.mOnItemClickListener = mOnItemClickListener;
        this.listType = listType;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the coach card layout, which is why the holder looks up the same ids as in the
        // coach list.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coach, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Doctor item = cardItemList.get(position);
        final DoctorAdapter adapter = this;

        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getName());
        // "4.5" gives four and a half stars. Text that is not numeric throws NumberFormatException
        // during bind.
        holder.ratingBar.setRating(Float.parseFloat(item.getRate()));
        if (listType.equals("coach")){
            // Only position 0 is changed. Since every position has its own view type, this holder
            // is never reused for another row.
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



        // Reports with the bound position and plays the click effect on the button.
        holder.connectButton.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(v, position);

            ButtonEffect buttonEffect = new ButtonEffect(adapter.context);
            buttonEffect.btnClick(holder.connectButton);
        });

        // Reports the same position as the connect button, without the click effect. The listener
        // gets the clicked view, which lets it tell the button from the card.
        holder.itemView.setOnClickListener(v -> {


            mOnItemClickListener.onItemClick(v, position);

        });

        // Hidden on every bind, so doctor cards never show the resume label.
        holder.resumeView.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return cardItemList.size();
    }

    /**
     * One view type per position, which keeps the first card's margin on that row only.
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
