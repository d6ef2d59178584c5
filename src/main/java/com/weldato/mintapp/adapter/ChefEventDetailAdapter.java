/*
 * Binds ChefEventDetail steps into numbered rows, each with a title, a description and a video
 * player, and decides what a row does when tapped. A tap on a collapsed row does one of three
 * things: it expands the row when the step is a preview, it starts PlayStepByStepActivity at that
 * step when isPay is "true", or else it shows the lock panel. A tap on an open row hides both
 * panels. isPay is shared state that setPay can replace after construction, and each click reads
 * its current value. The caller's listener is told of every row tap after the panel logic has run.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.ChefEventDetail;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.player.BetterVideoPlayer;
import com.weldato.mintapp.player.VideoCallback;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.FullscreenActivity;
import com.weldato.mintapp.view.PlayStepByStepActivity;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public  class ChefEventDetailAdapter extends RecyclerView.Adapter<ChefEventDetailAdapter.MyViewHolder> {

    public boolean AdadIsReady = false;

    private Context context;
    private Activity activity;
    private List<ChefEventDetail> list;
    private CardAdapter.OnItemClickListener mOnItemClickListener;
    private String TEST_URL_MP4 = "https://sample-videos.com/video123/mp4/720/big_buck_bunny_720p_5mb.mp4";

    private SessionManager mSessionManager;
    /**
     * Only the exact string "true" unlocks steps. The constructor replaces the empty default, and
     * setPay can replace it later.
     */
    public String isPay="";
    /**
     * Handed whole to PlayStepByStepActivity as a Serializable extra when a paid step is opened.
     */
    List<Ingredient> ingredients;

    /**
     * The activity serves as both the context and the activity. The list's size drives
     * getItemCount, so the caller must notify the adapter whenever it changes that list.
     */
    public ChefEventDetailAdapter(Activity activity, List<ChefEventDetail> list , String isPay ,  List<Ingredient> ingredients, CardAdapter.OnItemClickListener mOnItemClickListener) {
        this.context = activity;
        this.activity = activity;
        this.list = list;
        this.mOnItemClickListener = mOnItemClickListener;
        this.isPay = isPay;
        this.ingredients = ingredients;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mint_chef_event_detail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The row handlers below capture this item and position, so they act on whatever was bound
        // here until the row is rebound.
        ChefEventDetail item = list.get(position);
        final ChefEventDetailAdapter adapter = this;
        // This flag is created on every bind from the layouts' current visibility, so it matches
        // whatever the holder still shows from the last time it was bound.
        final AtomicBoolean isExpanded = new AtomicBoolean(
                holder.expandLayout.getVisibility() == View.VISIBLE
                        || holder.lockLayout.getVisibility() == View.VISIBLE);

        holder.titleView.setText(item.getTitle());
        // Numbering is 1-based: the int addition runs before the string concatenation, so position
        // 0 shows "1." and position 4 shows "5.".
        holder.numberView.setText(position + 1 + ".");

        holder.descView.setText(item.getDesc());
        // The callback is set again on every bind so that a player report goes to the item bound
        // now. Of all the callbacks, only onFullScreen does any work.
        holder.videoPlayer.setCallback(new VideoCallback() {
            @Override
            public void onStarted(@NotNull BetterVideoPlayer player) {

            }

            @Override
            public void onPaused(@NotNull BetterVideoPlayer player) {

            }

            @Override
            public void onPreparing(@NotNull BetterVideoPlayer player) {

            }

            @Override
            public void onPrepared(@NotNull BetterVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(@NotNull BetterVideoPlayer player, @NotNull Exception e) {

            }

            @Override
            public void onCompletion(@NotNull BetterVideoPlayer player) {

            }

            @Override
            public void onToggleControls(@NotNull BetterVideoPlayer player, boolean isShowing) {

            }

            @Override
            public void onFullScreen(boolean isFullScreen) {

                // The full-screen screen opens only when the player reports false.
                // Global.playActivity_type is set before the activity starts, and the item travels
                // under the same "chashni" key.
                if (!isFullScreen){
                    Intent intent=new Intent(context,FullscreenActivity.class);
                    Global.playActivity_type = "chashni";
                    intent.putExtra("chashni",item);
                    context.startActivity(intent);


                }

            }
        });

        holder.itemView.setOnClickListener(v -> {

            if (isExpanded.get()) {

                holder.expandLayout.setVisibility(View.GONE);
                holder.lockLayout.setVisibility(View.GONE);

                isExpanded.set(false);

            } else {

                // A preview step expands in place even when isPay is "true", because this check
                // comes first.
                if (item.getIs_preview().equals("true")) {

                    holder.lockLayout.setVisibility(View.GONE);
                    holder.expandLayout.setVisibility(View.VISIBLE);

                    isExpanded.set(true);

                }else if (adapter.isPay.equals("true")){

                    holder.lockLayout.setVisibility(View.GONE);

                    // The screen gets the tapped index as level_pos, along with the full step list
                    // and the ingredients.
                    Intent intent = new Intent(adapter.context, PlayStepByStepActivity.class);
                    intent.putExtra("level_pos", position);
                    intent.putExtra("chefEventDetails", (Serializable) adapter.list);
                    intent.putExtra("ingredients", (Serializable) adapter.ingredients);
                    adapter.context.startActivity(intent);

                    // The flag stays false, so the next tap on this row runs the opening branches
                    // again instead of collapsing.
                    isExpanded.set(false);

                } else {

                    // With the lock shown and the flag set to true, a second tap takes the
                    // collapse branch and hides it.
                    holder.lockLayout.setVisibility(View.VISIBLE);
                    holder.expandLayout.setVisibility(View.GONE);
                    isExpanded.set(true);

                }

            }

            // Runs for every tap, whichever branch was taken, after the visibility changes.
            mOnItemClickListener.onItemClick(v, position);


            ButtonEffect buttonEffect = new ButtonEffect(adapter.context);
            buttonEffect.btnClick(holder.itemView);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position makes every row its own view type. A holder created for position 3 is
     * therefore only ever reused for position 3, and onCreateViewHolder ignores the type and
     * inflates the same layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * The shared text is post_id, a blank line, shareText, a blank line, then a fixed promotional
     * text, sent as text/plain through the system chooser.
     */
    public void shareItem(String post_id, String shareText, int position) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, post_id + "\n\n" + shareText + "\n\nدانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp");
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        // The row is rebound after the share chooser opens, which recreates its local expanded
        // flag from the layouts' visibility.
        notifyItemChanged(position);
    }

    /**
     * No notify call is made. Rows see the new value on their next click, because the click
     * handler reads the field directly.
     */
    public void setPay(String isPay) {

        this.isPay = isPay;

    }

    /**
     * Looks up the row's child views once per inflated row, so later binds skip findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        MyTextView titleView,numberView,descView;
        BetterVideoPlayer videoPlayer;
        ConstraintLayout mainLayout,lockLayout;
        LinearLayout expandLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            numberView = itemView.findViewById(R.id.tv_num);
            videoPlayer = itemView.findViewById(R.id.exo);
            mainLayout = itemView.findViewById(R.id.layout_main);
            expandLayout = itemView.findViewById(R.id.layout_expand);
            lockLayout = itemView.findViewById(R.id.layout_lock);
            descView = itemView.findViewById(R.id.tv_desc);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
