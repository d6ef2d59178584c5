/*
 * Shows one day of a challenge. The Challenge object, title and type come from intent extras; the
 * type picks the header image, which Picasso loads, and the day number titles both toolbars.
 * Content is paged through MainTabsAdapter in a ViewPager that is tied to a NavigationTabStrip.
 * Collapsing the app bar past 95% swaps the toolbar's styling, and a static reference lets closeIt
 * finish the screen from elsewhere.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.MainTabsAdapter;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.NavigationTabStrip;
import com.squareup.picasso.Picasso;

public class DayChallengeActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Collapse percentage at or above which the collapsed toolbar styling applies.
     */
    private static final int PERCENTAGE_TO_SHOW_IMAGE = 95;
    private View mFab;
    /**
     * Total scroll range of the app bar, read once on the first offset callback and cached.
     */
    private int mMaxScrollSize;
    /**
     * Tracks which styling is applied, so changes happen only when the threshold is crossed.
     */
    private boolean mIsImageHidden;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    ImageView appImage,challengeImage;
    MyTextView titleText;
    ViewPager viewPager;
    NavigationTabStrip tabStrip;
    /**
     * Keeps this empty default when the intent carries no extras, so setUI always has an argument
     * to give the adapter.
     */
    Challenge challenge = new Challenge();
    String challengeTitle = "";
    /**
     * Held statically so closeIt() can finish this screen from elsewhere; it is null until the
     * first onCreate and after the screen is destroyed.
     */
    static Activity currentActivity;
    String imageUrl;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_challenge);
        currentActivity = DayChallengeActivity.this;
        setWindow();
        // Views are found before getFood runs, because it writes into the toolbar and the image
        // view.
        initView();

        getFood();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/IranSans.ttf");
        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);
        toolbar.setNavigationOnClickListener(view -> DayChallengeActivity.this.onBackPressed());
        AppBarLayout appBarLayout = findViewById(R.id.flexible_example_appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        // Runs after getFood, so the adapter receives the challenge taken from the extras.
        setUI();
    }

    private void getFood(){
        Bundle b = getIntent().getExtras();
        if (b != null) {
            challenge = (Challenge) b.getSerializable("challenge");
            challengeTitle = b.getString("challenge_title");
            String challengeType = b.getString("challenge_type");
            // "ch_hip_v2" and "ch_slim_v2" pick their own images; any other type falls through to
            // the third image.
            if (challengeType.equals("ch_hip_v2")){
                imageUrl = getResources().getString(R.string.base_url_images)+"chalesh_basan.jpg";
            }else if (challengeType.equals("ch_slim_v2")){
                imageUrl = getResources().getString(R.string.base_url_images)+"chalesh_laghari.jpg";
            }else {
                imageUrl = getResources().getString(R.string.base_url_images)+"chalesh_selolit.jpg";
            }
            Picasso.with(this).load(imageUrl).into(challengeImage);
            // Both titles use the same fixed prefix followed by the challenge's day.
            toolbar.setTitle("روز "+challenge.getDay());
            collapsingToolbar.setTitle("روز "+challenge.getDay());


        }
    }

    private void initView() {
        toolbar = findViewById(R.id.flexible_example_toolbar);
        collapsingToolbar = findViewById(R.id.flexible_example_collapsing);
        appImage = findViewById(R.id.imageView);
        challengeImage = findViewById(R.id.img_image);
        titleText = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.vp);
        tabStrip = findViewById(R.id.nts_center);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Stays cached from then on, so a later change to the range is not seen.
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        // Offsets are zero or negative, hence the abs; a range of 400 and an offset of -380 give
        // 95, which applies the collapsed styling.
        int currentScrollPercentage = (Math.abs(i)) * 100
                / mMaxScrollSize;

        if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            if (!mIsImageHidden) {
                mIsImageHidden = true;
                toolbar.setBackgroundResource(R.drawable.doctor_background_pattern);
                toolbar.setNavigationIcon(R.drawable.ic_back);
                collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.centerColor));
            }
        }

        // Below the threshold, clears the toolbar background and returns to the white icon and
        // title.
        if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden) {
                mIsImageHidden = false;
                toolbar.setBackground(null);
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RecipeActivity.class);
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setWindow(){
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        winParams.flags |= bits;
        getWindow().setAttributes(winParams);
    }

    private void setUI(){
        // Keeps two pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(2);
        MainTabsAdapter adapter = new MainTabsAdapter(getSupportFragmentManager(),challenge);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager, 2);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance's reference survives.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing when no instance is currently held.
     */
    public static void closeIt(){
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }
}
