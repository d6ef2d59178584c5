/*
 * Shows one coach's details, all passed in through intent extras. start() packs the id, name,
 * info, avatar URL, background URL and rating. On Lollipop and later it also pairs the card and
 * avatar with shared-element transition names. onCreate fills the text, the rating bar and two
 * Glide images from those extras. The connect button either adds the coach to the open menu or
 * opens the purchase screen, depending on Global.coach_type.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.willy.ratingbar.ScaleRatingBar;

public class CoachDetailsActivity extends AppCompatActivity {

    /**
     * Keys shared by start() and onCreate; changing one side leaves the other reading nothing.
     */
    private static final String BUNDLE_ID = "BUNDLE_ID";
    private static final String BUNDLE_NAME = "BUNDLE_NAME";
    private static final String BUNDLE_INFO = "BUNDLE_INFO";
    private static final String BUNDLE_AVATAR_URL = "BUNDLE_AVATAR_URL";
    private static final String BUNDLE_BACKGROUND = "BUNDLE_BACKGROUND";
    private static final String BUNDLE_RATE = "BUNDLE_RATE";

    private static final int ITEM_COUNT = 4;

    ScaleRatingBar ratingBar;
    ImageView backgroundImage;

    public static void start(
            Activity context, String id, String name, String info,
            String avatarUrl, View cardView, View avatarImage,
            String background, float rate) {
        Intent intent = new Intent(context, CoachDetailsActivity.class);
        intent.putExtra(BUNDLE_ID, id);
        intent.putExtra(BUNDLE_NAME, name);
        intent.putExtra(BUNDLE_INFO, info);
        intent.putExtra(BUNDLE_AVATAR_URL, avatarUrl);
        intent.putExtra(BUNDLE_BACKGROUND, background);
        // Stored as a float, so it must be read with getFloatExtra.
        intent.putExtra(BUNDLE_RATE, rate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context,
                    Pair.create(cardView, context.getString(R.string.transition_card)),
                    Pair.create(avatarImage, context.getString(R.string.transition_avatar_border))
            ).toBundle());
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_detail);

        ((MyTextView) findViewById(R.id.edit_name)).setText(getIntent().getStringExtra(BUNDLE_NAME));
        ((MyTextView) findViewById(R.id.tv_info)).setText(getIntent().getStringExtra(BUNDLE_INFO));
        backgroundImage = findViewById(R.id.iv_background);
        MyTextView submit = findViewById(R.id.connect);
        submit.setOnClickListener(view -> {
            new ButtonEffect(CoachDetailsActivity.this).btnClick(submit);
            // Global.coach_type is set by an earlier screen; CoachActivity sets "coach", which
            // leads to the purchase branch.
            if (Global.coach_type.equals("open")) {
                // Passes the coach id and the static MenuCoachActivity.openMenu.
                MenuCoachActivity.insertOpenMenu(CoachDetailsActivity.this,
                        getIntent().getStringExtra(BUNDLE_ID),
                        MenuCoachActivity.openMenu);
            } else {

                // Same extras as CoachActivity's item click and onPurchaseClick below.
                Intent intent = new Intent(CoachDetailsActivity.this, BuyPhurchaseActivity.class);
                intent.putExtra("purchase_type", "fit");
                intent.putExtra("coach_id", getIntent().getStringExtra(BUNDLE_ID));
                intent.putExtra("plan", Global.target);
                startActivity(intent);
            }
        });

        findViewById(R.id.back_button).setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
        ratingBar = findViewById(R.id.ratingBar);
        // Falls back to a rating of 1 when the extra is absent.
        ratingBar.setRating(getIntent().getFloatExtra(BUNDLE_RATE, 1));

        Glide.with(this)
                .load(getIntent().getStringExtra(BUNDLE_BACKGROUND))
                .placeholder(R.drawable.details_top_background)
                .into(backgroundImage);

        // CircleCrop crops the loaded avatar to a circle; the placeholder shows until it loads.
        Glide.with(this)
                .load(getIntent().getStringExtra(BUNDLE_AVATAR_URL))
                .placeholder(R.drawable.avatar_placeholder)
                .transform(new CircleCrop())
                .into((ImageView) findViewById(R.id.avatar));


    }


    /**
     * Both handlers take a View, the signature an android:onClick layout attribute requires.
     */
    public void onCloseClick(View view) {
        // On Lollipop and later, the platform back handling finishes after the return transition.
        super.onBackPressed();
    }

    public void onPurchaseClick(View view) {
        new ButtonEffect(CoachDetailsActivity.this).btnClick(view);
        Intent intent = new Intent(CoachDetailsActivity.this, BuyPhurchaseActivity.class);
        intent.putExtra("purchase_type", "fit");
        intent.putExtra("coach_id", getIntent().getStringExtra(BUNDLE_ID));
        intent.putExtra("plan", Global.target);
        startActivity(intent);
    }
}
