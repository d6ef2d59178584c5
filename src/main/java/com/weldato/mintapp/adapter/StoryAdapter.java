/*
 * Shows stories as avatars with a Lottie border animation. A tap reports the click and plays the
 * whole border animation; when the animation ends, ViewStoryActivity opens with the full list and
 * the tapped position. Each holder's openAfterAnimation flag separates this tap-driven playback
 * from the short playback started at bind time, which must not open anything. Each position is its
 * own view type, and a share helper sends a text through the system chooser.
 */
package com.weldato.mintapp.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Story;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.CircleImageView;
import com.weldato.mintapp.view.ViewStoryActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.MyViewHolder> {
    private List<Story> cardItemList;
    private SessionManager mSessionManager;
    private CardAdapter.OnItemClickListener mOnItemClickListener;
    String tag;
    private Context context;
    public boolean AdadIsReady = false;


    /**
     * Click callbacks use CardAdapter's listener type, not the interface declared in this class.
     */
    public StoryAdapter(Context con, List<Story> listdata, CardAdapter.OnItemClickListener onItemClickListener) {
        context = con;
        cardItemList = listdata;
        mOnItemClickListener = onItemClickListener;
        this.tag = tag;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public StoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_story, viewGroup, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull StoryAdapter.MyViewHolder holder, final int position) {
        Story story = cardItemList.get(position);
        holder.nameView.setText(story.getName());
        holder.openAfterAnimation = false;
        // Seen is compared with the string "true", and a null value would throw here. Unseen
        // stories keep the animation set in the layout.
        if (story.getSeen().equals("true")) {
            holder.animationView.setAnimation(R.raw.story_seen);
        }
        Picasso.with(context).load(story.getProfile()).placeholder(R.drawable.ic_user_story).into(holder.avatarView);
        // Binding plays only frames 120 to 122, leaving the border in its end state without
        // running the full animation.
        holder.animationView.setMinAndMaxFrame(120, 122);
        holder.animationView.playAnimation();
        // The click goes to the callback first, then the range widens to the whole animation and
        // openAfterAnimation is set, so the end of this playback opens the viewer.
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(v, position);
            holder.animationView.setMinAndMaxFrame(0, 122);
            holder.openAfterAnimation = true;
            holder.animationView.playAnimation();
        });
        // Listeners from earlier binds are removed first; otherwise they would pile up on the
        // reused view, and a single end could launch the viewer several times or with an old
        // position.
        holder.animationView.removeAllAnimatorListeners();
        holder.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (holder.openAfterAnimation) {
                    Intent intent = new Intent(context, ViewStoryActivity.class);
                    // The list object must implement Serializable or the cast throws, and its
                    // stories must be serializable for the extra to be written.
                    intent.putExtra("stories", (Serializable) cardItemList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
                // The flag is cleared after every end, so the next bind-time playback does not
                // open the viewer.
                holder.openAfterAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return cardItemList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps each holder, and its animation state, tied to
        // one position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LottieAnimationView animationView;
        CircleImageView avatarView;
        boolean openAfterAnimation;


        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            animationView = (LottieAnimationView) itemView.findViewById(R.id.lo_border);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_icon);

        }
    }

    /**
     * Sends the title, the message and a fixed promotional text through the chooser, then rebinds
     * the row at position.
     */
    public void shareItem(String title, String mess, int position) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + mess + "\n\nدانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\n" + "https://cafebazaar.ir/app/com.weldato.mintapp");
        context.startActivity(Intent.createChooser(sendIntent, "Share..."));
        notifyItemChanged(position);

    }

}
