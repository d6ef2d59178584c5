/*
 * Lists a challenge's workouts, one row each, showing the first exercise of every workout and the
 * second and third only for workouts of exactly two or three exercises. Every bind rebuilds
 * temp_list, a flat list of all exercises across all workouts in order. It also stamps each
 * exercise with its index in that list through setWorkoutPos. Tapping an exercise card starts
 * PlayChallengeActivity with that index, the whole flat list and the challenge, so playback begins
 * at the tapped exercise within the full sequence. Whole-row taps go to the OnItemClickListener.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.model.Exercise;
import com.weldato.mintapp.model.Workout;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.PlayChallengeActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChallengeWorkoutAdapter extends RecyclerView.Adapter<ChallengeWorkoutAdapter.MyViewHolder> {
    String programId;
    public boolean AdadIsReady = false;
    /**
     * One list is shared by all rows. It is cleared and refilled on every bind, and the same
     * instance is put into each launch intent.
     */
    private List<Exercise> temp_list = new ArrayList<>();
    private Context context;
    private List<Workout> list;
    private OnItemClickListener mOnItemClickListener;
    private SessionManager mSessionManager;
    Challenge challenge = new Challenge();

    /**
     * The workout list is kept by reference, and binding writes positions into its Exercise
     * objects.
     */
    public ChallengeWorkoutAdapter(Context context, List<Workout> list, Challenge challenge, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener = mOnItemClickListener;
        this.programId = programId;
        this.challenge = challenge;

    }

    @Override
    public ChallengeWorkoutAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_challenge_workout, parent, false);

        return new MyViewHolder(itemView);





    }

    @Override
    public void onBindViewHolder(final ChallengeWorkoutAdapter.MyViewHolder holder, final int position) {

        Workout workout = list.get(position);



        // The number of exercises picks the layout. Two shows card 2, three shows cards 2 and 3,
        // and any other count, including one or four and more, hides both. A four-exercise workout
        // therefore shows only its first exercise.
        if (workout.getWorkout().size() == 2){
            holder.card2Layout.setVisibility(View.VISIBLE);
            holder.pinImage.setVisibility(View.VISIBLE);
            holder.tv_count2.setText(workout.getWorkout().get(1).getCount());
            holder.tv_exercise2.setText(workout.getWorkout().get(1).getName());
            // Picasso loads the cover asynchronously into the image view.
            Picasso.with(context).load(workout.getWorkout().get(1).getCover()).into(holder.image2);

            holder.card3Layout.setVisibility(View.GONE);
            holder.pinImage2.setVisibility(View.GONE);
        }
        else if (workout.getWorkout().size() == 3){
            holder.card2Layout.setVisibility(View.VISIBLE);
            holder.pinImage.setVisibility(View.VISIBLE);
            holder.tv_count2.setText(workout.getWorkout().get(1).getCount());
            holder.tv_exercise2.setText(workout.getWorkout().get(1).getName());
            Picasso.with(context).load(workout.getWorkout().get(1).getCover()).into(holder.image2);

            holder.card3Layout.setVisibility(View.VISIBLE);
            holder.pinImage2.setVisibility(View.VISIBLE);
            holder.tv_count3.setText(workout.getWorkout().get(2).getCount());
            holder.tv_exercise3.setText(workout.getWorkout().get(2).getName());
            Picasso.with(context).load(workout.getWorkout().get(2).getCover()).into(holder.image3);

        }
        else {
            holder.card2Layout.setVisibility(View.GONE);
            holder.pinImage.setVisibility(View.GONE);

            holder.card3Layout.setVisibility(View.GONE);
            holder.pinImage2.setVisibility(View.GONE);

        }


        // The first exercise is always bound, so every workout must hold at least one exercise or
        // get(0) throws.
        holder.tv_count.setText(workout.getWorkout().get(0).getCount());
        holder.tv_exercise.setText(workout.getWorkout().get(0).getName());
        Picasso.with(context).load(workout.getWorkout().get(0).getCover()).into(holder.image);








        // The flat list is rebuilt from the whole adapter list, not just this row. For workouts of
        // sizes 2, 1 and 3 the exercises get positions 0–1, 2 and 3–5, and temp_list holds six
        // entries.
        temp_list.clear();
        int workout_pos = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getWorkout().size(); j++) {

                // The position is stored on the Exercise object itself, and the card click
                // handlers read it back from there.
                list.get(i).getWorkout().get(j).setWorkoutPos(workout_pos);
                workout_pos++;
                temp_list.add(list.get(i).getWorkout().get(j));
            }

        }

        // This loop only logs the assigned positions.
        for (int i = 0; i < temp_list.size(); i++) {
            Log.wtf("workout_pos", String.valueOf(temp_list.get(i).getWorkoutPos()));
        }


        holder.itemView.setOnClickListener(view -> {


            this.mOnItemClickListener.onItemClick(view, position);
        });

        // The first card sends its exercise's flat index. In the example above, the second
        // workout's card sends 2.
        holder.cardLayout.setOnClickListener(view -> {

            Intent intent = new Intent(context, PlayChallengeActivity.class);
            intent.putExtra("challengeWorkout_pos", workout.getWorkout().get(0).getWorkoutPos());
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra("challengeWorkouts", (Serializable) temp_list);
            intent.putExtra("challenge", challenge);
            context.startActivity(intent);


        });

        // card2 is GONE for workouts without exactly two or three exercises, so get(1) is reached
        // only when it exists. The same holds for card3 and get(2).
        holder.card2Layout.setOnClickListener(view -> {

            Intent intent = new Intent(context, PlayChallengeActivity.class);
            intent.putExtra("challengeWorkout_pos", workout.getWorkout().get(1).getWorkoutPos());
            intent.putExtra("challengeWorkouts", (Serializable) temp_list);
            intent.putExtra("challenge", challenge);
            context.startActivity(intent);


        });
        holder.card3Layout.setOnClickListener(view -> {

            Intent intent = new Intent(context, PlayChallengeActivity.class);
            intent.putExtra("challengeWorkout_pos", workout.getWorkout().get(2).getWorkoutPos());
            intent.putExtra("challengeWorkouts", (Serializable) temp_list);
            intent.putExtra("challenge", challenge);
            context.startActivity(intent);


        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only
     * reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Builds the same text as the other adapters' shareItem, opens the system chooser and then
     * rebinds the row at pos.
     */
    public void shareItem(String title, String description, int pos) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\n" + description + "\n\n" + "دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds up to three exercise slots per row. image, tv_exercise and tv_count belong to the
     * first slot, and the "2" and "3" fields belong to the others.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image, image2, image3, pinImage, pinImage2;
        ImageView tickImage;
        RelativeLayout cardLayout, card2Layout, card3Layout;
        public MyTextView tv_number;

        public MyTextView tv_exercise;
        public MyTextView tv_count;
        public MyTextView tv_exercise2;
        public MyTextView tv_count2;
        public MyTextView tv_exercise3;
        public MyTextView tv_count3;




        public MyViewHolder(View itemView) {
            super(itemView);

            tv_exercise = (MyTextView) itemView.findViewById(R.id.tv_exe);
            tv_count = (MyTextView) itemView.findViewById(R.id.tv_count);

            tv_exercise2 = (MyTextView) itemView.findViewById(R.id.tv_exe2);
            tv_count2 = (MyTextView) itemView.findViewById(R.id.tv_count2);
            tv_exercise3 = (MyTextView) itemView.findViewById(R.id.tv_exe3);
            tv_count3 = (MyTextView) itemView.findViewById(R.id.tv_count3);
            tv_number = (MyTextView) itemView.findViewById(R.id.tv_number);
            this.tickImage = (ImageView) itemView.findViewById(R.id.img_tick);
            this.pinImage = (ImageView) itemView.findViewById(R.id.img_pin);
            this.pinImage2 = (ImageView) itemView.findViewById(R.id.img_pin2);

            this.card2Layout = (RelativeLayout) itemView.findViewById(R.id.card2);
            this.card3Layout = (RelativeLayout) itemView.findViewById(R.id.card3);
            this.cardLayout = (RelativeLayout) itemView.findViewById(R.id.card);
            this.image = (ImageView) itemView.findViewById(R.id.img_image);
            this.image2 = (ImageView) itemView.findViewById(R.id.img_image2);
            this.image3 = (ImageView) itemView.findViewById(R.id.img_image3);


        }
    }
}
