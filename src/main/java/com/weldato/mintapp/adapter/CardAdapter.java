/*
 * Feeds a RecyclerView of menu cards from a list of cardItem, picking one of three row layouts by
 * the layoutStyle string and then styling each card by its position. onCreateViewHolder inflates
 * the layout and MyViewHolder looks up the child views once. onBindViewHolder fills the title,
 * description, background image and icon, sets title sizes and centring for each style, tints
 * positions 0 to 9 with fixed colours, and passes taps to the OnItemClickListener given at
 * construction. getItemViewType returns the position, so each row gets its own view type and
 * holder, and styling set for one position never carries onto another row. A countdown field and
 * its helpers sit beside this but take no part in binding.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.cardItem;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {
    private Context context;
    private List<cardItem> cardItemList;
    String layoutStyle;
    private CardAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Used only by the "fit" style in onBindViewHolder, where getPrivateCoach() decides whether
     * position 2 becomes the centred dark card.
     */
    private SessionManager mSessionManager;
    public boolean AdadIsReady = false;

    /**
     * layoutStyle is compared with equals in both onCreateViewHolder and onBindViewHolder, so it
     * must not be null. Any value other than "new" or "fit", including "old" and "chashni",
     * inflates layout_fit.
     */
    public CardAdapter(Context context, List<cardItem> cardItemList,
                       String layoutStyle,
                       CardAdapter.OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.cardItemList = cardItemList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.layoutStyle = layoutStyle;

        mSessionManager = new SessionManager(context);
    }

    /**
     * Countdown state that doButtonStuff lowers by one on each call; it starts at zero, so without
     * another assignment the first call makes it -1.
     */
    Long remainingSeconds = 0L;
    /**
     * Splits a count of seconds into days, hours, minutes and seconds, each padded to at least two
     * digits and followed by a letter. Example: 90061 gives 1501 minutes, 25 hours and 1 day; the
     * remainders are 1 s, 1 min and 1 h, so the result is "01D01H01M01S". Days are not wrapped, so
     * 100 days or more prints three digits. The parameter shadows the field of the same name, so
     * the field is left untouched.
     */
    private static String gettimergn(Long remainingSeconds) {

        Long remainingMinutes = remainingSeconds / 60;
        Long remainingHours = remainingMinutes / 60;
        Long remainingDays = remainingHours / 24;

        // Remainders are taken only after all three divisions, because each division needs the
        // full total from the unit below.
        remainingSeconds = remainingSeconds % 60;
        remainingMinutes = remainingMinutes % 60;
        remainingHours = remainingHours % 24;

        StringBuilder s = new StringBuilder();
        s.append(String.format(Locale.ENGLISH, "%02d", remainingDays)).append("D")
                .append(String.format(Locale.ENGLISH, "%02d", remainingHours)).append("H")
                .append(String.format(Locale.ENGLISH, "%02d", remainingMinutes)).append("M")
                .append(String.format(Locale.ENGLISH, "%02d", remainingSeconds)).append("S");

        return s.toString();
    }

    @Override
    public CardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // attachToRoot is false in every branch because RecyclerView attaches the row itself.
        if (layoutStyle.equals("new")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_fit_new, parent, false);
        } else if (layoutStyle.equals("fit")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_fit2, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_fit, parent, false);
        }

        return new CardAdapter.MyViewHolder(itemView);
    }

    // Counts the timer down by one second; the formatted text is built but not used.
    private void doButtonStuff() {
        // The shared field is decremented before formatting, so 61 becomes 60, which splits into
        // "00D00H01M00S".
        remainingSeconds = remainingSeconds - 1;
        Long seconds = remainingSeconds;

        Long remainingMinutes = seconds / 60;
        Long remainingHours = remainingMinutes / 60;
        Long remainingDays = remainingHours / 24;


        seconds = seconds % 60;
        remainingMinutes = remainingMinutes % 60;
        remainingHours = remainingHours % 24;

        StringBuilder s = new StringBuilder();

        s.append(String.format(Locale.ENGLISH, "%02d", remainingDays)).append("D")
                .append(String.format(Locale.ENGLISH, "%02d", remainingHours)).append("H")
                .append(String.format(Locale.ENGLISH, "%02d", remainingMinutes)).append("M")
                .append(String.format(Locale.ENGLISH, "%02d", seconds)).append("S");


    }

    /**
     * run() executes on the Timer's background thread and only delegates to doButtonStuff on the
     * adapter held in its field.
     */
    class MyTimerTask extends TimerTask {

        CardAdapter adapter;

        @Override
        public void run() {
            adapter.doButtonStuff();
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes straight into cardItemList, so the list must match what the adapter was
        // last notified of.
        cardItem item = cardItemList.get(position);

        holder.title.setText(item.getTitle());

        // getDesc() must not be null because equals is called on it; an empty string hides the
        // description rather than leaving a blank line.
        if (item.getDesc().equals(""))
            holder.description.setVisibility(View.GONE);
        else
            holder.description.setText(item.getDesc());

        // First request reads the background only from Picasso's cache (OFFLINE) and has no
        // callback.
        Picasso.with(context)
                .load(item.getImg_bg())
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.imageBg);

        // Picasso cancels an earlier pending request for an ImageView when a new one targets it,
        // so this cache-only load with its callback is the one that completes.
        Picasso.with(context)
                .load(Uri.parse(item.getImg_bg()))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.imageBg, new Callback() {
                    @Override
                    public void onSuccess() {


                    }

                    @Override
                    public void onError() {

                        // A cache miss or decode failure lands here, and the image is requested
                        // again with the default network policy so it can be fetched from the
                        // network.
                        Picasso.with(context)
                                .load(Uri.parse(item.getImg_bg()))
                                .into(holder.imageBg);

                    }
                });


        // getImg_ic() is used as a drawable resource id.
        holder.icon.setImageResource(item.getImg_ic());

        // For "fit", cards 0 and 2 (2 only while the private-coach card is listed) get large,
        // centred titles and cards 3 to 5 get small ones. The rest keep the size set in the layout.
        if (layoutStyle.equals("fit")) {
            // Base tint for every "fit" card; the private-coach branch below overrides it for
            // position 2.
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.lighter_dark_layout));
            // The one-argument setTextSize uses scaled sp units, so this is 9sp; the long literals
            // are widened to float.
            if (position == 3 || position == 4 || position == 5)
                holder.title.setTextSize(9L);
            else if (position == 0) {
                holder.title.setTextSize(24L);
                holder.title.setGravity(Gravity.CENTER);

                // Copies the current constraints of holder.layout, centres tv_title in its parent
                // on both axes and writes them back, which needs holder.layout to be the
                // ConstraintLayout that directly holds R.id.tv_title.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(holder.layout);

                constraintSet.centerHorizontally(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.centerVertically(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.applyTo(holder.layout);
            } else if (position == 2 && mSessionManager.getPrivateCoach().equals("true")) {
                holder.background.setBackgroundColor(context.getResources().getColor(R.color.dark_layout));
                holder.title.setTextSize(20L);
                holder.title.setGravity(Gravity.CENTER);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(holder.layout);
                constraintSet.centerHorizontally(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.centerVertically(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.applyTo(holder.layout);

                // Card 2 (the private-coach card, when present) is the live event card: its title
                // is replaced with fixed text, so getTitle() is ignored there in the "fit" style.
                holder.title.setText("باشگاه آنلاین");
            }
        } else if (layoutStyle.equals("old")) {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.lighter_dark_layout));
            // In "old", positions 0, 4 and 8 get centred 18sp titles; every other position,
            // including 9 and above, gets 10sp.
            if (position == 0 || position == 8 || position == 4) {
                holder.title.setTextSize(18L);
                holder.title.setGravity(Gravity.CENTER);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(holder.layout);
                constraintSet.centerHorizontally(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.centerVertically(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.applyTo(holder.layout);

            } else
                holder.title.setTextSize(10L);
        } else if (layoutStyle.equals("chashni")) {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.lighter_dark_layout));
            // In "chashni", 6 to 8 get 12sp, 0, 1, 2 and 5 get centred 24sp, and 3, 4 and anything
            // from 9 up fall to the else at 15sp.
            if (position == 6 || position == 7 || position == 8)
                holder.title.setTextSize(12L);
            else if (position == 0 || position == 1 || position == 2 || position == 5) {
                holder.title.setTextSize(24L);
                holder.title.setGravity(Gravity.CENTER);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(holder.layout);
                constraintSet.centerHorizontally(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.centerVertically(R.id.tv_title, ConstraintSet.PARENT_ID);

                constraintSet.applyTo(holder.layout);
            } else
                holder.title.setTextSize(15L);
        }


        // Tints holder.layout by position in every style; positions from 10 up have no case and
        // keep the colour from the inflated layout.
        switch (position) {
            case 0:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen1));
                break;
            case 1:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen11));
                break;
            case 2:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen3));
                break;
            case 3:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen4));
                break;
            case 4:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen5));
                break;
            case 5:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen6));
                break;
            case 6:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen7));
                break;
            case 7:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen8));
                break;
            case 8:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen9));
                break;
            case 9:
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.dot_light_screen10));
                break;
        }

        // The lambda captures the position value from this bind and hands it to the callback along
        // with the tapped row view.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
    }

    @Override
    public int getItemCount() {
        return cardItemList.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView creates a holder
     * per position and never rebinds one holder at another position; onCreateViewHolder ignores
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds plain text from the title, a blank line, the description, a blank line, then a fixed
     * promotional line and store link, and sends it through the system chooser with ACTION_SEND.
     * notifyItemChanged then rebinds that row; context must be able to start activities.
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
     * Supplied by the host at construction and called with the tapped row view and the position
     * captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView title;
        RelativeLayout cardImage;
        RelativeLayout background;
        CardView pmsCard;
        ConstraintLayout mainLayout;
        ConstraintLayout layout;
        ImageView icon;
        ImageView imageBg;
        RelativeLayout bannerLayout;
        MyTextView banner;


        /**
         * Looks up child views once per holder. findViewById returns null for ids missing from the
         * inflated layout, so each view bound for a given style must exist in that style's layout.
         */
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            description = view.findViewById(R.id.tv_desc);
            background = view.findViewById(R.id.relativeLayout);
            imageBg = view.findViewById(R.id.img_bg);
            icon = view.findViewById(R.id.img_icon);

            layout = view.findViewById(R.id.layout);
            mainLayout = view.findViewById(R.id.main_layout);
            pmsCard = view.findViewById(R.id.pms_card);
            banner = view.findViewById(R.id.tv_banner);
            bannerLayout = view.findViewById(R.id.layout_banner);
            cardImage = view.findViewById(R.id.card_img);

        }

    }
}
