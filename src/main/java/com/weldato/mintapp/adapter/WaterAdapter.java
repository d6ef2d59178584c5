/*
 * Shows a row of glasses whose filled look follows a daily glass count kept in SessionManager, and
 * lets a tap change that count. Each bind turns the current time and the stored last-tap time
 * (both Unix seconds) into Persian yyyymmdd dates; when they differ, the count goes to zero and
 * the listener is told. Positions below the count play the fill animation up to frame 60, and the
 * rest stay at frame 0. A tap either opens BmiActivity, when height or weight is zero, or toggles
 * its glass, moves the count by one and stores the tap time, and the listener is then called in
 * both cases.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Water;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.view.BmiActivity;

import java.util.Calendar;
import java.util.List;

public class WaterAdapter extends RecyclerView.Adapter<WaterAdapter.MyViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private List<Water> list;
    private Context context;
    private SessionManager mSessionManager;
    int counter = 0;
    /**
     * Both hold Unix time in seconds, refreshed on every bind.
     */
    private Long lastTime, currentTime;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public WaterAdapter(Context context, List<Water> list, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = mOnItemClickListener;
        mSessionManager = new SessionManager(context);
    }

    @Override
    public WaterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_glass, parent, false);
        return new WaterAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WaterAdapter.MyViewHolder holder, int position) {
        Water water = list.get(position);
        currentTime=(System.currentTimeMillis()/1000);
        // The stored text must parse as a decimal number of seconds, because Long.valueOf throws
        // NumberFormatException on anything else, including null.
        lastTime=Long.valueOf(mSessionManager.getLastwater());
        // A new Persian date resets the count.
        if (getCalendarFromTimestamp(currentTime) != getCalendarFromTimestamp(lastTime)) {
            mSessionManager.setWaterFill(0);
            // The listener redraws the screen's count, which was set before this reset.
            mOnItemClickListener.onItemClick(holder.itemView, position);
        }
        // With a stored count of 3, positions 0, 1 and 2 draw as full and position 3 onward as
        // empty, so the count, not each Water's earlier flag, decides the look.
        if (position < mSessionManager.getWaterFill()) {
            list.get(position).setFill(true);
            holder.glassAnimation.setMinAndMaxFrame(0, 60);
            holder.glassAnimation.playAnimation();
            holder.glassAnimation.loop(false);
        } else {
            list.get(position).setFill(false);
            holder.glassAnimation.setMinAndMaxFrame(0, 0);
            holder.glassAnimation.playAnimation();
            holder.glassAnimation.loop(false);
        }
        holder.itemView.setOnClickListener(view -> {
            // Until both height and weight are stored, a tap only opens the BMI screen and leaves
            // the count and the last-tap time unchanged.
            if (mSessionManager.getHeight() == 0 || mSessionManager.getWeight() == 0) {
                Intent intent = new Intent(context, BmiActivity.class);
                context.startActivity(intent);
            } else {
                Long now = (System.currentTimeMillis()/1000);
                // This timestamp is what the next bind compares against to decide whether a new
                // day has begun.
                mSessionManager.setLastwater(String.valueOf(now));
                if (water.isFill()) {
                    water.setFill(false);
                    holder.glassAnimation.setMinAndMaxFrame(0, 0);
                    holder.glassAnimation.playAnimation();
                    holder.glassAnimation.loop(false);
                    // Keeps the count from going below zero.
                    if (mSessionManager.getWaterFill() > 0)
                        mSessionManager.setWaterFill(mSessionManager.getWaterFill() - 1);
                    else
                        mSessionManager.setWaterFill(0);

                } else {
                    water.setFill(true);
                    // Each tap plays its own player, released when the sound ends.
                    MediaPlayer fillSound = MediaPlayer.create(context, R.raw.fill_glass);
                    fillSound.setOnCompletionListener(MediaPlayer::release);
                    fillSound.start();
                    holder.glassAnimation.setMinAndMaxFrame(0, 60);
                    holder.glassAnimation.playAnimation();
                    holder.glassAnimation.loop(false);
                    // The count rises by one whichever position was tapped, so it records how many
                    // glasses are full, and the next bind fills the first ones in order.
                    mSessionManager.setWaterFill(mSessionManager.getWaterFill() + 1);

                }
            }
            // Runs on both branches, so the listener also fires when the tap only opened the BMI
            // screen.
            mOnItemClickListener.onItemClick(view, position);
        });
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder from one position for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LottieAnimationView glassAnimation;

        public MyViewHolder(View itemView) {
            super(itemView);
            glassAnimation = itemView.findViewById(R.id.glass);
        }
    }

    /**
     * Sends the name, the description and a fixed app text as plain text through the system
     * chooser, then rebinds the item at position.
     */
    public void shareItem(String name, String desc, int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, name + "\n" + "\n" + desc + "\n"
                + "\n" + "\u062f\u0627\u0646\u0644\u0648\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0645\u06cc\u0646\u062a | \u0628\u0627 \u0627\u06cc\u0646 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0645\u06cc\u062a\u0648\u0646\u06cc \u0633\u06cc\u06a9\u0644 \u0642\u0627\u0639\u062f\u06af\u06cc\u062a\u0648 \u0645\u062f\u06cc\u0631\u06cc\u062a \u06a9\u0646\u06cc\u060c \u0632\u0645\u0627\u0646 \u062a\u062e\u0645\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0631\u0648 \u0645\u0634\u062e\u0635 \u06a9\u0646\u06cc \u0648 \u0628\u0647\u062a\u0631\u06cc\u0646 \u0631\u0648\u0634 \u062c\u0644\u0648\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0631\u062f\u0627\u0631\u06cc \u0645\u062e\u0635\u0648\u0635 \u062e\u0648\u062f\u062a \u0631\u0648 \u067e\u06cc\u062f\u0627 \u06a9\u0646\u06cc" + "\n" + "https://cafebazaar.ir/app/com.weldato.mintapp");
        context.startActivity(Intent.createChooser(shareIntent, "Share..."));
        notifyItemChanged(position);
    }

    // Returns the Persian date (year, month and day as yyyymmdd) for a Unix timestamp in seconds.
    public int getCalendarFromTimestamp(long myTimestamp) {
        Roozh ro=new Roozh();
        // Turns seconds into milliseconds; myTimestamp is a long, so the product is computed as a
        // long and large timestamps do not overflow int.
        Long millis = myTimestamp * 1000;
        // Uses the device's default time zone, so the day boundary follows local time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get months 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.get(Calendar.HOUR);
        int minutes = c.get(Calendar.MINUTE);
        c.get(Calendar.AM_PM);
        String min = (minutes / 10 == 0) ? "0" + String.valueOf(minutes) : minutes + "";

        ro.GregorianToPersian(year, month, day);
        // For a Persian year 1402, month 5, day 9 this gives 1402*10000 + 5*100 + 9 = 14020509, so
        // two timestamps compare equal only when they fall on the same day.
        return ro.getYear() * 10000 + ro.getMonth() * 100 + ro.getDay();
    }
}
