/*
 * Lists Ingredient items as name and amount rows in item_ingredient; the rows have no tap
 * handling. The constructor takes an Activity and keeps it as both context and activity. It
 * accepts a CardAdapter.OnItemClickListener rather than this class's own nested interface.
 * shareItem builds the same plain-text share as the other adapters and rebinds the given row.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.MyViewHolder> {

    public boolean AdadIsReady = false;
    private String TEST_URL_MP4 = "https://sample-videos.com/video123/mp4/720/big_buck_bunny_720p_5mb.mp4";

    private List<Ingredient> list;
    private Context context;

    private SessionManager mSessionManager;
    private CardAdapter.OnItemClickListener mOnItemClickListener;
    private Activity activity;
    String label = "";

    public IngredientAdapter(Activity context, List<Ingredient> list, CardAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.activity = context;
        this.list = list;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ingredient, parent, false);
        return new IngredientAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Only the title and amount are written. Nothing else on the row changes per item, and no
        // click listener is set.
        final Ingredient mItem = list.get(position);

        AtomicBoolean blocked = new AtomicBoolean(false);

        holder.name.setText(mItem.getTitle());
        holder.amount.setText(mItem.getAmount());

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
     * The message is the title and the text separated by blank lines, plus a fixed trailing text.
     * context is always an Activity here, so startActivity works without a new-task flag.
     * notifyItemChanged(pos) then rebinds that row.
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
        /**
         * Both views must be MyTextView in item_ingredient, since findViewById's result is
         * assigned to that type.
         */
        MyTextView name, amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tv_name);
            this.amount = itemView.findViewById(R.id.tv_amount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
