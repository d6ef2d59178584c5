/*
 * Shows one chef's profile screen under a collapsing app bar. start() puts a serialized Chef into
 * the intent and, on Lollipop and later, pairs four source views with shared-element transition
 * names. onCreate binds the views, fills them from that Chef, then listens for app-bar offset
 * changes. Each offset becomes a collapse fraction that fades the title container out, fades the
 * toolbar title in, and at 95 percent swaps the floating back button for a styled toolbar. Boolean
 * flags record the last state animated to, so each change fires once per threshold crossing rather
 * than on every scroll callback.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Chef;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChefDetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Key used both to store the Chef in start() and to read it back in getChef(), so the two must
     * stay equal.
     */
    private static final String BUNDLE_CHEF = "BUNDLE_CHEF";

    /**
     * Collapse fraction (0 when fully expanded, 1 when fully collapsed) at or above which tv_title
     * fades in.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    /**
     * Fraction at or above which mTitleContainer fades out; below it the container fades back in.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;

    /**
     * Start values match the state set up in onCreate: tv_title hidden by a zero-length fade,
     * container shown.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;

    private Toolbar mToolbar;
    private MyTextView mTitle;
    private LinearLayout mTitleContainer;
    private AppBarLayout mAppBarLayout;
    private MyTextView tv_title;
    private MyTextView tv_detail;
    CircleImageView avatarImage;
    ImageView coverImage;
    ImageView backButton;

    /**
     * Unlike the float thresholds above, this is compared against an integer percentage from 0 to
     * 100.
     */
    private static final int PERCENTAGE_TO_SHOW_IMAGE = 95;
    /**
     * Zero means the scroll range has not been cached yet.
     */
    private int mMaxScrollSize;
    private boolean mIsImageHidden;

    Chef chef = new Chef();


    /**
     * The string resources are the transition names that pair each passed view with its
     * counterpart in the detail layout.
     */
    public static void start(Activity context, Chef chef, View cardView,
                             View avatarImage, View titleText, View rateBar) {
        Intent intent = new Intent(context, ChefDetailActivity.class);
        intent.putExtra(BUNDLE_CHEF, chef);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context,
                    Pair.create(cardView, context.getString(R.string.transition_card)),
                    Pair.create(avatarImage, context.getString(R.string.transition_img)),
                    Pair.create(titleText, context.getString(R.string.transition_title)),
                    Pair.create(rateBar, context.getString(R.string.transition_rate))
            ).toBundle());

        } else {
            context.startActivity(intent);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_detail);

        // Views must be bound before getChef writes into them and before the listener is attached
        // to mAppBarLayout.
        bindActivity();
        getChef();

        mAppBarLayout.addOnOffsetChangedListener(this);

        // A duration of 0 with fillAfter hides tv_title at once and keeps it at alpha 0 until the
        // collapse reaches 0.9.
        startAlphaAnimation(tv_title, 0, View.INVISIBLE);
    }

    private void getChef() {
        Bundle bundle = getIntent().getExtras();

        // Without extras no view is filled and chef becomes null.
        if (bundle == null)
            chef = null;
        else {
            chef = (Chef) bundle.getSerializable(BUNDLE_CHEF);
            // The same profile URL feeds both the circular avatar and the cover image.
            Picasso.with(this).load(chef.getProfile()).into(avatarImage);
            tv_title.setText(chef.getName());
            mTitle.setText(chef.getName());
            tv_detail.setText(chef.getResume());
            Picasso.with(this).load(chef.getProfile()).into(coverImage);
        }
    }

    private void bindActivity() {
        mToolbar = findViewById(R.id.main_toolbar);
        mTitle = findViewById(R.id.mtitle);
        mTitleContainer = findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = findViewById(R.id.main_appbar);
        tv_title = findViewById(R.id.tv_title);
        tv_detail = findViewById(R.id.tv_detail);
        avatarImage = findViewById(R.id.img_avatar);
        coverImage = findViewById(R.id.img_cover);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> onBackPressed());
    }

    public void setWindow(){
        // Read-modify-write keeps the window's existing flags and only ORs in the two layout
        // flags.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        attributes.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The offset runs from 0 when expanded down to minus the total scroll range when
        // collapsed. For example, offset -270 with a range of 300 gives 0.9, which shows the
        // toolbar title.
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);

        // Total scroll is measured
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        // Multiplying before the integer division keeps precision. For example, offset -285 with a
        // cached size of 300 gives 28500 / 300 = 95, which reaches PERCENTAGE_TO_SHOW_IMAGE.
        int currentScrollPercentage = (Math.abs(offset)) * 100
                / mMaxScrollSize;

        if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            // The mIsImageHidden guard applies the collapsed toolbar style only once per crossing.
            if (!mIsImageHidden) {
                mIsImageHidden = true;

                mToolbar.setBackgroundResource(R.drawable.doctor_background_pattern);
                mToolbar.setNavigationIcon(R.drawable.ic_back);
                tv_title.setTextColor(getResources().getColor(R.color.centerColor));
                backButton.setVisibility(View.GONE);
            }
        }

        if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
            // Restores the expanded look: no toolbar background or navigation icon, and the
            // floating back button shown again.
            if (mIsImageHidden) {
                mIsImageHidden = false;

                mToolbar.setBackground(null);
                mToolbar.setNavigationIcon(null);
                tv_title.setTextColor(getResources().getColor(R.color.white));
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * visibility only picks the fade direction; the view's visibility property is never set.
     * fillAfter keeps the end alpha after the animation finishes.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onBackPressed() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // Runs the shared-element return animation back to the launching screen.
            finishAfterTransition();
        }else
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated leaves the options menu empty.
        return true;
    }
}
