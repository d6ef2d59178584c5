/*
 * Shows DoctorsBuilding entries as cards in a RecyclerView, each with a title, an icon and, for
 * the first nine positions, a fixed background colour. Taps on a card go to the
 * CardAdapter.OnItemClickListener given to the constructor, along with the bound position.
 * getItemViewType returns the position itself, so every row has its own view type and a holder is
 * only reused at the position it was built for. shareItem sends share text and a path through the
 * system chooser, then rebinds the row it was called for.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.DoctorsBuilding;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.List;

public class DoctorsBuildingAdapter extends RecyclerView.Adapter<DoctorsBuildingAdapter.MyViewHolder> {
    private List<DoctorsBuilding> cardItemList;
    private Activity activity;
    /**
     * Typed as CardAdapter's listener, not this class's nested interface; it is called on every
     * card tap and must not be null.
     */
    private CardAdapter.OnItemClickListener mOnItemClickListener;
    public boolean AdadIsReady = false;
    private SessionManager mSessionManager;
    private Context context;

    /**
     * The one Activity is kept as both context and activity; context is used for colour lookups
     * and to start the share chooser.
     */
    public DoctorsBuildingAdapter(Activity context, List<DoctorsBuilding> cardItemList, CardAdapter.OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.activity = context;
        this.cardItemList = cardItemList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from the parent while
        // RecyclerView stays the one that attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctors_building, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The list is kept by reference, so a caller that changes it must notify the adapter or
        // positions will no longer match.
        DoctorsBuilding cardItem = cardItemList.get(position);
        holder.title.setText(cardItem.getTitle());
        // getIcon() must return a drawable resource id, since it goes straight to
        // setImageResource.
        holder.icon.setImageResource(cardItem.getIcon());


        // The lambda captures the position at bind time, so a later insert or remove without a
        // rebind reports the old index.
        holder.itemView.setOnClickListener(view -> {
            mOnItemClickListener.onItemClick(view, position);
        });

        // Each of the first nine cards gets its own background colour
        switch (position) {
            case 0:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.md_red_900));
                break;
            case 1:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.color_green));
                break;
            case 2:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.md_deep_orange_900));
                break;
            case 3:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.blue_active));
                break;
            case 4:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.endColor));
                break;
            case 5:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.md_yellow_800));
                break;
            case 6:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.blue_txt));
                break;
            case 7:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.md_green_A700));
                break;
            case 8:
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.md_red_500));
                break;
            // Position 9 and beyond keep the layout's own card colour. Because the view type
            // equals the position, such a holder never carries over a colour set for positions 0
            // to 8.
            default:
                break;
        }


    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it follows any change the caller makes once the
        // adapter is notified.
        return cardItemList.size();
    }

    /**
     * The shared text is shareText, a blank line, path, a blank line and then a fixed app download
     * message with a store link.
     */
    public void shareItem(String shareText, String path, int position) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + path + "\n\n" + "دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp");
        // createChooser asks the user to pick a target app each time. This works here because
        // context is an Activity.
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));

        // Rebinds only the given row, which must still be a valid index in the list.
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps holders from being recycled between rows. The cost is
        // that nothing is reused when rows scroll out of view.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the title, icon and card views once per holder so binding does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        MyTextView title;
        ImageView icon;
        CardView card;

        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            icon = itemView.findViewById(R.id.icon);
            card = itemView.findViewById(R.id.card);

        }

    }
}
