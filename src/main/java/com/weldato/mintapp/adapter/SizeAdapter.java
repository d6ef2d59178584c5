/*
 * Lists body measurements; each row has a title, an icon, a colored ruler picker and a label
 * showing the chosen value in centimeters. The ruler's listener writes each committed value back
 * into the Size at that row's position, so the list passed in ends up holding the user's choices.
 * Row clicks are forwarded to the given listener. Each position is its own view type, so rows keep
 * their own views instead of sharing recycled ones. A share helper sends a text through the system
 * chooser.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Size;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.ui.rulerView.RulerValuePicker;
import com.weldato.mintapp.ui.rulerView.RulerValuePickerListener;

import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.MyViewHolder> {
    private List<Size> sizeList;
    private SessionManager mSessionManager;
    private OnItemClickListener mOnItemClickListener;
    private Context context;

    /**
     * The list is kept by reference, so setSize calls from the rulers change the caller's list.
     */
    public SizeAdapter(Context context, List<Size> sizes, OnItemClickListener onItemClickListene) {
        this.context = context;
        sizeList = sizes;
        mOnItemClickListener = onItemClickListene;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SizeAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_get_size, viewGroup, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull SizeAdapter.MyViewHolder holder, int position) {
        Size sizes = sizeList.get(position);
        holder.titleView.setText(sizes.getTitle());
        holder.iconView.setImageResource(sizes.getIcon());
        // Positions 0 to 8 get fixed colors, with 2–3, 5–6 and 7–8 each sharing one. A position
        // above 8 keeps the colors from the layout.
        switch (position){
            case 0:
                holder.rulerPicker.setBackgroundColor(context.getResources().getColor(R.color.color_green));
                holder.sizeView.setTextColor(context.getResources().getColor(R.color.color_green));
                break;
            case 1:
                holder.rulerPicker.setBackgroundColor(context.getResources().getColor(R.color.blue_active));
                holder.sizeView.setTextColor(context.getResources().getColor(R.color.blue_active));
                break;
            case 2:
            case 3:
                holder.rulerPicker.setBackgroundColor(context.getResources().getColor(R.color.endColor));
                holder.sizeView.setTextColor(context.getResources().getColor(R.color.endColor));
                break;
            case 4:
                holder.rulerPicker.setBackgroundColor(context.getResources().getColor(R.color.charkhoone));
                holder.sizeView.setTextColor(context.getResources().getColor(R.color.charkhoone));
                break;
            case 5:
            case 6:
                holder.rulerPicker.setBackgroundColor(context.getResources().getColor(R.color.colorNavBabyIcon));
                holder.sizeView.setTextColor(context.getResources().getColor(R.color.colorNavBabyIcon));
                break;
            case 7:
            case 8:
                holder.rulerPicker.setBackgroundColor(context.getResources().getColor(R.color.color7));
                holder.sizeView.setTextColor(context.getResources().getColor(R.color.color7));
                break;

        }
        holder.rulerPicker.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(int selectedValue) {
                // A committed value updates both the label (for example, 165 becomes "165 cm") and
                // the model. Values seen while dragging only change the label.
                holder.sizeView.setText(selectedValue+" cm");
                sizeList.get(position).setSize(selectedValue);
            }

            @Override
            public void onIntermediateValueChange(int selectedValue) {
                holder.sizeView.setText(selectedValue+" cm");
            }
        });
        // The listener passed to the constructor must be non-null, because every click calls it.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));

    }

    @Override
    public int getItemCount() {
        return sizeList.size();
    }


    /**
     * Returning the position makes each row a distinct view type. RecyclerView then reuses a
     * holder only for that same position, so a row's ruler state and colors are never carried over
     * to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView sizeView;
        ImageView iconView;
        RulerValuePicker rulerPicker;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            rulerPicker = (RulerValuePicker) itemView.findViewById(R.id.rvp);
        }
    }

    /**
     * Sends the title, the message and a fixed promotional text to any app that accepts plain
     * text, then rebinds the row at position. The position is not used in the text.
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
