/*
 * Shows a challenge's days in a RecyclerView and lets the user mark an active day as done through
 * a server call. onBindViewHolder picks each row's look from the day's string flags, which hold
 * "true" or "false". Tapping the condition image on an active day that is neither a rest day nor
 * done calls setDone. setDone posts the day, and on success it sets that day's done flag in the
 * shared list, rebinds the rows and opens a medal dialog through showMessageMedal. Whole-row taps
 * go to the OnItemClickListener passed to the constructor.
 */
package com.weldato.mintapp.adapter;

import com.weldato.mintapp.utils.Keys;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.DialogLoading;
import com.weldato.mintapp.view.GetSizesActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.MyViewHolder> {
    String programId;
    public boolean AdadIsReady = false;
    private Context context;
    /**
     * Held by reference, so the caller's list sees the done flag that setDone writes into it.
     */
    private List<Challenge> cardItemList;
    private OnItemClickListener mOnItemClickListener;
    private SessionManager mSessionManager;
    /**
     * Stays null until the first setDone call.
     */
    private RequestQueue mRequestQueue;

    /**
     * setDone and showMessageMedal take their own programId parameter, which hides this field
     * inside them.
     */
    public ChallengeAdapter(Context context, List<Challenge> cardItemList, String programId, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.cardItemList = cardItemList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.programId = programId;

    }

    @Override
    public ChallengeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



            View itemView;
            // attachToRoot is false because RecyclerView adds the returned view to the parent
            // itself.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_challenge, parent, false);

            return new MyViewHolder(itemView);





    }

    @Override
    public void onBindViewHolder(ChallengeAdapter.MyViewHolder holder, final int position) {

        final Challenge challenge = cardItemList.get(position);

        // The title is a fixed label followed by the day string as it comes from the model.
        holder.title.setText("روز " + challenge.getDay());

        // The flags are compared as the strings "true" and "false", so each flag must be non-null
        // or equals throws a NullPointerException.
        if (challenge.getIsActive().equals("true")){

            holder.activeLayout.setVisibility(View.GONE);
            // The rest flag is checked before the done flag, so a rest day shows the coffee icon
            // even when its done flag is "true".
            if  (challenge.getIsRest().equals("true")){

                holder.conditionImage.setVisibility(View.VISIBLE);
                holder.conditionImage.setImageResource(R.drawable.ic_coffee);
                // startText is hidden only in the rest-day branch.
                holder.startText.setVisibility(View.GONE);
            }
            else if  (challenge.getDone().equals("true")){
                holder.conditionImage.setVisibility(View.VISIBLE);
                holder.conditionImage.setImageResource(R.drawable.ic_done);
            }
            else {
                holder.conditionImage.setVisibility(View.VISIBLE);
                holder.conditionImage.setImageResource(R.drawable.circle_food_unselect);
            }

        }
        else {
            // An inactive day shows the activeLayout overlay, and its condition image is left as
            // it is.
            holder.activeLayout.setVisibility(View.VISIBLE);
        }

        // position is the index captured when the row was bound.
        holder.itemView.setOnClickListener(view -> {

            this.mOnItemClickListener.onItemClick(view, position);
        });
        holder.conditionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are the same conditions under which the row shows the unselected circle,
                // so only that icon starts a request. A flag holding anything other than exactly
                // "false" blocks it.
                if (challenge.getIsActive().equals("true") && challenge.getIsRest().equals("false") && challenge.getDone().equals("false")){
                    // The challenge's own pid is sent as the program id, not the adapter's
                    // programId field.
                    setDone(challenge.getPid(), challenge.getDay(), position);




                }
            }
        });





    }

    @Override
    public int getItemCount() {
        return cardItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * The shared text is the title, a blank line, the description, a blank line and a fixed
     * promotional text. notifyItemChanged then rebinds only the row at pos.
     */
    public void shareItem(String title, String description, int pos) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = title + "\n\n" + description + "\n\n" + "دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(pos);
    }

    /**
     * The loading dialog is shown before the request is queued. It is cancelled once a response
     * has been handled or when Volley reports an error.
     */
    private void setDone(final String programId, final String day, final int position) {

        final DialogLoading mDialogLoading = new DialogLoading(context);
        mDialogLoading.showDialog();

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                Keys.DoneChallenge,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.wtf("XX_result",  String.valueOf(response));
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The value is discarded, but getString throws JSONException when the
                            // key is missing, so a reply without "message" falls into the
                            // server-error toast. The same holds for "need_specs", which is
                            // required even when success is not "true".
                            jsonObject.getString("message");
                            String success = jsonObject.getString("success");
                            String need_specs = jsonObject.getString("need_specs");

                            // Android's getString also turns a JSON boolean into its string form,
                            // so both true and "true" pass this check.
                            if(success.equals("true")){
                                // The done flag is written into the captured position.
                                // notifyDataSetChanged then rebinds every row, so the tapped day
                                // switches to the done icon.
                                cardItemList.get(position).setDone("true");
                                notifyDataSetChanged();

                                if (need_specs.equals("false")) {
                                    // Day "60" gets the special medal. Any other day must parse as
                                    // an int, and the message counts the days left: for day "12"
                                    // it starts with "48 ".
                                    if (day.equals("60")) {
                                        showMessageMedal(context.getResources().getString(R.string.dialog_special_medal), "special", programId);
                                    } else {
                                        showMessageMedal("" + (60 - Integer.parseInt(day)) + " " + context.getResources().getString(R.string.dialog_normal_medal), "normal", programId);
                                    }
                                }
                                else {
                                    // Any need_specs value other than "false" shows the
                                    // end-of-first-challenge message, whose OK button opens
                                    // GetSizesActivity.
                                    showMessageMedal(context.getResources().getString(R.string.dialog_end_of_first_challenge), "need_specs", programId);
                                }
                            }
                            else {
                                Toast.makeText(context, R.string.error_server, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.error_server, Toast.LENGTH_SHORT).show();
                        }
                        mDialogLoading.cancelDialog();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogLoading.cancelDialog();
                Toast.makeText(context, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("program_id", programId);
                params.put("day", day);




                return params;
            }
        };

        // One request queue is created on first use and reused by later calls.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }




        // The retry policy is set before add(), so it applies when the request is dispatched.
        // It allows a 5000 ms timeout, 3 retries and a backoff multiplier
        // of 1.0, so the timeout never grows.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        // Volley delivers the listener callbacks on the main thread, so they may touch the adapter
        // and show dialogs.
        mRequestQueue.add(stringRequest);

    }

    /**
     * is_normal picks the animation: "special" uses special_medal.json and every other value uses
     * normal_medal.json. Only "need_specs" makes the OK button open GetSizesActivity.
     */
    public void showMessageMedal(String message, String is_normal, final String programId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_private_coach);


        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Closing the dialog with back or by tapping outside skips the OK handler, so
        // GetSizesActivity is not started in that case.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        MyTextView tvMessageDes = (MyTextView) dialog.findViewById(R.id.description);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);

        if (is_normal == "special"){
            animationView.setAnimation("special_medal.json");
        }
        else {
            animationView.setAnimation("normal_medal.json");
        }
        final AppCompatButton btnOk = (AppCompatButton) dialog.findViewById(R.id.ok);
        btnOk.setText("باشه");
        tvMessageDes.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ButtonEffect(context).btnClick(btnOk);
                if (is_normal == "need_specs"){


                    Intent intent = new Intent(context, GetSizesActivity.class);
                    // The screen that opens receives the program id under the same "program_id"
                    // key that setDone posts to the server.
                    intent.putExtra("program_id", programId);
                    context.startActivity(intent);
                }
                // The dialog is dismissed after any activity start, whatever is_normal holds.
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Called for whole-row taps with the position the row was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyTextView title;
        MyTextView description;
        CardView card;
        ImageView conditionImage;

        MyTextView startText;
        RelativeLayout activeLayout;




        public MyViewHolder(View itemView) {
            super(itemView);
            title = (MyTextView) itemView.findViewById(R.id.tv_title);
            description = (MyTextView) itemView.findViewById(R.id.tv_desc);
            card = (CardView) itemView.findViewById(R.id.card);
            conditionImage = (ImageView) itemView.findViewById(R.id.img_condition);
            startText = (MyTextView) itemView.findViewById(R.id.tv_start);
            activeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_active);




        }
    }
}
