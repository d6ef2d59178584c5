/*
 * Shows news Items in the cart_news row layout, each with a title, description, a relative time
 * built from its created_at value, a tag and a thumbnail. Tapping the foreground flips the item's
 * expanded flag, showing or hiding the description and read-more row, then rebinds the row;
 * read-more opens the item's link in an in-app FinestWebView with fixed colours and fonts. The
 * expanded state lives on the Item, not the view, so it survives rebinding, and restoreItem puts
 * an item back into the shared list at a given index.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Item;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.Time;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.List;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {

    private Context context;
    private List<Item> cartList;
    private SessionManager mSessionManager;
    public boolean AdadIsReady = false;

    /**
     * The list is held by reference, so restoreItem's add changes the caller's list too.
     */
    public CartListAdapter(Context context, List<Item> cartList) {
        this.context = context;
        this.cartList = cartList;
    }


    @Override
    public CartListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_news, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Item item = cartList.get(position);
        // created_at must be a decimal string that fits in a long; anything else makes
        // Long.parseLong throw NumberFormatException and the bind fails.
        Time time = new Time(
                Long.parseLong(
                        item.getCreated_at()
                ));


        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        holder.time_link.setText(time.Calculate());

        // The literal text "null" gets a fixed fallback label; getTag() itself must not be null,
        // since equals is called on it.
        if (item.getTag().equals("null"))
            holder.tag.setText("سلامت بانوان");
        else
            holder.tag.setText(item.getTag());

        // Visibility is set from the item's flag on each bind, so after notifyItemChanged or any
        // rebind the row matches the flag.
        int expandedVisibility = item.getExpanded() ? View.VISIBLE : View.GONE;
        holder.description.setVisibility(expandedVisibility);
        holder.ReadMore.setVisibility(expandedVisibility);

        // Updates the views right away, flips the flag on the Item, then notifyItemChanged rebinds
        // the row, which reapplies the same visibility from the flag; position is the value
        // captured at this bind.
        holder.viewForeground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getExpanded()) {
                    holder.description.setVisibility(View.GONE);
                    holder.ReadMore.setVisibility(View.GONE);
                    item.setExpanded(false);
                } else {
                    holder.description.setVisibility(View.VISIBLE);
                    holder.ReadMore.setVisibility(View.VISIBLE);
                    item.setExpanded(true);

                }

                notifyItemChanged(position);
            }
        });

        holder.ReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens item.getLink() in an in-app browser; the fonts are given as asset file
                // names and the colours are parsed from hex strings.
                new FinestWebView.Builder(context)
                        .progressBarHeight(6)
                        .titleFont("IranSans.ttf")
                        .statusBarColor(Color.parseColor("#ffc371"))
                        .toolbarColor(Color.parseColor("#ffc371"))
                        .titleColor(Color.parseColor("#FFFFFF"))
                        .swipeRefreshColor(Color.parseColor("#000000"))
                        .urlFont("IranSans.ttf")
                        .menuTextFont("IranSans.ttf")
                        .show(item.getLink());

            }
        });

        // Uses the default network policy; the progress bar is hidden only in onSuccess, so after
        // an error it stays visible.
        Picasso.with(context)
                .load(item.getThumbnail())
                .into(holder.thumbnail, new Callback() {
                    @Override
                    public void onSuccess() {

                        holder.mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });


    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }


    /**
     * Same share text as CardAdapter.shareItem: title, description, then a fixed promotional line
     * and store link sent through the system chooser, after which the row is rebound.
     */
    public void shareItem(String title, String description, int position) {

        Intent sendIntent = new Intent();
        StringBuffer stringBuffer = (new StringBuffer())
                .append(title)
                .append("\n\n")
                .append(description)
                .append("\n\n")
                .append("دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی")
                .append("\n").append("https://cafebazaar.ir/app/com.weldato.mintapp");
        String shareMessage = stringBuffer.toString();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share..."));
        notifyItemChanged(position);

    }

    /**
     * Inserts at position and shifts later items down by one; position must be from 0 to the list
     * size or add throws IndexOutOfBoundsException, and the insert notice must follow the add so
     * count and list agree.
     */
    public void restoreItem(Item item, int position) {
        cartList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * Each position is its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyTextView description;
        public ImageView thumbnail;
        public MyTextView title;
        public MyTextView tag;
        public MyTextView time_link;
        public ProgressBar mProgressBar;
        public RelativeLayout viewForeground;
        public RelativeLayout viewBackground;
        public RelativeLayout ReadMore;




        /**
         * Every id except view_background is used in onBindViewHolder without a null check, so
         * each must exist in cart_news.
         */
        public MyViewHolder(View view) {

            super(view);

            title = view.findViewById(R.id.title);
            tag = view.findViewById(R.id.tag_text);
            description = view.findViewById(R.id.description);
            time_link = view.findViewById(R.id.time_link);
            thumbnail = view.findViewById(R.id.thumbnail);

            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
            mProgressBar = view.findViewById(R.id.progress);
            ReadMore = view.findViewById(R.id.read_more);
        }

    }

}
