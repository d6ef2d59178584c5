/*
 * Shows recipe categories as tinted rows, and each row holds a horizontal nested list of that
 * category's foods built from RecipeAdapter. Every bind creates a fresh RecipeAdapter and
 * LinearLayoutManager for the row and passes a no-op listener, so a food tap does only what
 * RecipeAdapter itself does: open the recipe screen. The list is the caller's reference. shareItem
 * offers a plain-text share through the chooser.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.RecipeCategory;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.List;

public class RecipeCategoryAdapter extends RecyclerView.Adapter<RecipeCategoryAdapter.MyViewHolder> {
    private Activity context;
    private List<RecipeCategory> list;
    private SessionManager mSessionManager;
    public boolean AdadIsReady = false;
    private MintChefAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Overwritten on every bind, so it holds only the adapter of the most recently bound row.
     */
    RecipeAdapter foodAdapter;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView listView;
        TextView allView;
        ConstraintLayout containerLayout;


        public MyViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            listView = (RecyclerView) view.findViewById(R.id.rv_list);
            allView = (TextView) view.findViewById(R.id.tv_all);
            containerLayout = (ConstraintLayout) view.findViewById(R.id.layout);

        }
    }

    public RecipeCategoryAdapter(Activity context, List<RecipeCategory> list, MintChefAdapter.OnItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = itemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mint_chef, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RecipeCategory category = list.get(position);
        holder.titleView.setText(category.getTitle());
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" (for example "#FFAA00")
        // or a known color name, and throws IllegalArgumentException for anything else, which
        // fails the bind.
        holder.containerLayout.setBackgroundColor(Color.parseColor(category.getColor()));
        // The third constructor argument already turns on reverse layout, so the next line repeats
        // that setting. With reverse layout, items start from the right edge, and stackFromEnd
        // makes the list fill from its end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        // The empty lambda means a tap on a food triggers no extra action here beyond
        // RecipeAdapter's own handling.
        foodAdapter = new RecipeAdapter(context, category.getFoods(), (v, pos) -> {
        });
        // Tells RecyclerView that the nested list's size does not depend on its contents, so item
        // changes do not force a re-measure.
        holder.listView.setHasFixedSize(true);
        holder.listView.setLayoutManager(layoutManager);
        holder.listView.setAdapter(foodAdapter);
        // The show-all text is hidden for every category row.
        holder.allView.setVisibility(View.GONE);

    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so each row keeps its own holder and nested list.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shared text is title, blank line, description, blank line, then fixed trailing text, sent
     * through the chooser, followed by a rebind of row pos.
     */
    public void shareItem(String title, String description, int pos) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\n" + description + "\n\nدانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(pos);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

}
