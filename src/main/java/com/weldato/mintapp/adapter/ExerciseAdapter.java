/*
 * Shows numbered workout rows, and each row displays up to three exercises, each with a count and
 * a name, taken from Workout.getWorkout(). Tapping an exercise card sets Global.playActivity_type
 * to "program" and starts PlayActivity with that exercise in the "program" extra. The check icon
 * adds or removes the row's position in an in-memory selection list. While the session flag for
 * the first workout open is "true", binding row 0 shows a one-time GuideView hint, and
 * showSpotlight then sets the flag to "false".
 */
package com.weldato.mintapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Workout;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.PlayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.MyViewHolder> {
    /**
     * Every Workout's inner list must hold at least one exercise. A fourth or later entry is never
     * shown.
     */
    private List<Workout> exerciseList;
    private Context context;
    public boolean AdadIsReady = false;
    private SessionManager mSessionManager;
    /**
     * Positions toggled with the check icon. The list lives only as long as this adapter, and only
     * the click handler reads it.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();
    String label = "";

    public ExerciseAdapter(Context context, List<Workout> exerciseList, String label) {
        this.context = context;
        this.exerciseList = exerciseList;
        // Created here so that binding can read the first-open flag and showSpotlight can clear
        // it.
        this.mSessionManager = new SessionManager(context);
        this.label = label;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_table_exercie, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Workout item = exerciseList.get(position);
        // The flag is compared as the string "true". showSpotlight stores "false" at once, so
        // later binds of row 0 skip the hint.
        if ("true".equals(mSessionManager.getIsFirstOpenWorkout()) && position == 0) {
            showSpotlight(holder.itemView);
        }

        // With two exercises the second card shows and the third hides; with three, both show. Any
        // other size, such as 1 or 4, hides both extra cards, so a four-exercise workout shows
        // only its first.
        if (item.getWorkout().size() == 2) {
            holder.secondCard.setVisibility(View.VISIBLE);
            holder.pinIcon.setVisibility(View.VISIBLE);
            holder.tv_count2.setText(item.getWorkout().get(1).getCount());
            holder.tv_exercise2.setText(item.getWorkout().get(1).getName());
            holder.thirdCard.setVisibility(View.GONE);
            holder.pinIcon2.setVisibility(View.GONE);
        } else if (item.getWorkout().size() == 3) {
            holder.secondCard.setVisibility(View.VISIBLE);
            holder.pinIcon.setVisibility(View.VISIBLE);
            holder.tv_count2.setText(item.getWorkout().get(1).getCount());
            holder.tv_exercise2.setText(item.getWorkout().get(1).getName());
            holder.thirdCard.setVisibility(View.VISIBLE);
            holder.pinIcon2.setVisibility(View.VISIBLE);
            holder.tv_count3.setText(item.getWorkout().get(2).getCount());
            holder.tv_exercise3.setText(item.getWorkout().get(2).getName());
        } else {
            holder.secondCard.setVisibility(View.GONE);
            holder.pinIcon.setVisibility(View.GONE);
            holder.thirdCard.setVisibility(View.GONE);
            holder.pinIcon2.setVisibility(View.GONE);
        }
        // Index 0 is always read, so an empty exercise list throws IndexOutOfBoundsException here.
        holder.tv_count.setText(item.getWorkout().get(0).getCount());
        holder.tv_exercise.setText(item.getWorkout().get(0).getName());

        // Java evaluates left to right, so position + 1 is added as ints before "." is appended:
        // position 0 shows "1.", not "01.".
        holder.tv_number.setText(position + 1 + ".");
        // Toggles this row in the selection and updates its check icon
        holder.conditionIcon.setOnClickListener(v -> {
            boolean isExist = false;
            if (selected.size() != 0) {
                // selected.get(i) == position unboxes the Integer, so values are compared.
                // remove(i) takes an int index and removes by slot, not by value.
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.get(i) == position) {
                        selected.remove(i);
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    selected.add(position);
                }
            } else {
                // With an empty selection the position is added without any search.
                selected.add(position);
            }
            // The icon follows membership after the toggle. For example, a first tap on row 2 adds
            // 2 and shows the check, and a second tap removes 2 and shows the unselected circle.
            if (selected.contains(position)) {
                holder.conditionIcon.setImageResource(R.drawable.ic_check_circle);
            } else {
                holder.conditionIcon.setImageResource(R.drawable.circle_food_unselect);
            }
        });


        // Casting to Serializable throws ClassCastException unless the exercise type implements
        // it. The static type field is set before startActivity on every launch.
        holder.firstCard.setOnClickListener(v -> {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("program", (Serializable) exerciseList.get(position).getWorkout().get(0));
            Global.playActivity_type = "program";
            context.startActivity(intent);
        });

        // Reads index 1, so it can only work when the card is visible, meaning the workout has two
        // or more exercises.
        holder.secondCard.setOnClickListener(v -> {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("program", (Serializable) exerciseList.get(position).getWorkout().get(1));
            Global.playActivity_type = "program";
            context.startActivity(intent);
        });


        // Reads index 2, which exists only in the three-exercise case where this card is shown.
        holder.thirdCard.setOnClickListener(v -> {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("program", (Serializable) exerciseList.get(position).getWorkout().get(2));
            Global.playActivity_type = "program";
            context.startActivity(intent);
        });
    }


    @Override
    public int getItemCount() {
        // One row per Workout, whatever the number of exercises each holds.
        return exerciseList.size();
    }


    /**
     * Holds the three exercise cards with their text fields, the two pin icons between them, the
     * row number and the check icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyTextView tv_exercise, tv_count, tv_exercise2, tv_count2, tv_exercise3, tv_count3;
        public MyTextView tv_number;
        ImageView conditionIcon, pinIcon, pinIcon2;
        RelativeLayout secondCard, thirdCard, firstCard;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_exercise = itemView.findViewById(R.id.tv_exe);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_exercise2 = itemView.findViewById(R.id.tv_exe2);
            tv_count2 = itemView.findViewById(R.id.tv_count2);
            tv_exercise3 = itemView.findViewById(R.id.tv_exe3);
            tv_count3 = itemView.findViewById(R.id.tv_count3);
            tv_number = itemView.findViewById(R.id.tv_number);
            conditionIcon = itemView.findViewById(R.id.img_condition);
            pinIcon = itemView.findViewById(R.id.img_pin);
            pinIcon2 = itemView.findViewById(R.id.img_pin2);
            secondCard = itemView.findViewById(R.id.card2);
            thirdCard = itemView.findViewById(R.id.card3);
            firstCard = itemView.findViewById(R.id.card);


        }

    }


    /**
     * Loads the font from assets on each call, so fonts/IranSans.ttf must exist. The hint targets
     * the given row and closes on a touch outside it, and its listener does nothing.
     */
    private void showSpotlight(View view1) {
        final Typeface typeface = Typeface.createFromAsset((context).getAssets(), "fonts/IranSans.ttf");
        GuideView mGuideView = new GuideView.Builder(context)
                .setTitle("حرکت ورزشی")
                .setContentText("با کلیک بر روی هر تمرین می توانید ویدئوی آموزشی مربوط به آن را مشاهده کنید")
                .setTargetView(view1)
                .setContentTypeFace(typeface)
                .setTitleTypeFace(typeface)
                .setDismissType(DismissType.outside)
                .setGuideListener(v -> {
                }).build();

        mGuideView.show();

        // The flag is cleared right after show() rather than on dismissal, so the hint appears at
        // most once even if the user never dismisses it.
        mSessionManager.setIsFirstWorkout("false");

    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so holders are not recycled between rows.
        return position;
    }
}
