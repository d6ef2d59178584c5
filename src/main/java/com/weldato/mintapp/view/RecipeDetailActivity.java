/*
 * Shows a recipe in a collapsing layout with a header image, an image pager, an ingredient list
 * and an optional video player. start passes the Food as an intent extra; onCreate binds the
 * views, wires the close and navigation buttons, fills content through getFood, then listens to
 * the app bar. Each offset change feeds two measures: a fraction of the scroll range that fades
 * the title block out past 0.3 and fades the toolbar title in past 0.9, and a whole-number percent
 * that swaps the toolbar background, icon and title color at 95. Boolean flags record each current
 * state, so fades and restyling run only when a threshold is crossed.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.IngredientAdapter;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.player.BetterVideoPlayer;
import com.weldato.mintapp.player.VideoCallback;
import com.weldato.mintapp.player.captions.CaptionsView;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.jetbrains.annotations.NotNull;

public class RecipeDetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {


    /**
     * Whole-number percent of the scroll range at or above which the toolbar takes its collapsed
     * style.
     */
    private static final int PERCENTAGE_TO_SHOW_IMAGE = 95;

    /**
     * Scroll fraction at or above which the toolbar title fades in; below it the title fades out.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    /**
     * Scroll fraction at or above which the title container fades out; below it the container
     * fades back in.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;


    /**
     * Starts false to match the instant fade-out of mTitle at the end of onCreate.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * Starts true because the title container is shown while the bar is expanded.
     */
    private boolean mIsTheTitleContainerVisible = true;

    private LinearLayout mTitleContainer;
    private MyTextView mTitle;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private MyTextView tv_title;
    private MyTextView tv_detail;
    ImageView foodImage;
    RecyclerView ingredientsRecycler;
    IngredientAdapter ingredientAdapter;
    MyTextView ingredientsTitle;
    ImageView backButton;
    FragmentManager fragmentManager;
    /**
     * App bar scroll range cached on the first callback for the integer percentage; read again
     * while it is 0.
     */
    private int mMaxScrollSize;
    private boolean mIsImageHidden;
    List<String> imageUrls = new ArrayList<>();
    BetterVideoPlayer videoPlayer;
    CircleIndicator indicator;
    ViewPager viewPager;
    /**
     * Backing list for ingredientAdapter, filled after the adapter is created.
     */
    List<Ingredient> ingredients = new ArrayList<>();


    private static final String BUNDLE_FOOD = "BUNDLE_FOOD";
    Food food = new Food();


    /**
     * Puts the Food under BUNDLE_FOOD. On Lollipop and later the card, food image and title views
     * are paired with transition names from string resources for a shared-element animation, while
     * older versions start without it.
     */
    public static void start(Activity activity, Food food, View cardView, View imageView, View titleView) {
        Intent intent = new Intent(activity, RecipeDetailActivity.class);
        intent.putExtra(BUNDLE_FOOD, food);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle transitionBundle = ActivityOptions
                    .makeSceneTransitionAnimation(activity,
                            android.util.Pair.create(cardView, activity.getString(R.string.transition_card)),
                            android.util.Pair.create(imageView, activity.getString(R.string.transition_card2)),
                            android.util.Pair.create(titleView, activity.getString(R.string.transition_title))
                    ).toBundle();
            activity.startActivity(intent, transitionBundle);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Order matters: views are bound before the listeners and getFood use them, and the offset
     * listener is added after content is set. The last call hides mTitle at once with a
     * zero-length fade, matching mIsTheTitleVisible being false.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        bindActivity();
        Listener();

        getFood();
        mAppBarLayout.addOnOffsetChangedListener(this);


        startAlphaAnimation(mTitle, 0, View.INVISIBLE);

    }

    /**
     * The close image and the toolbar navigation both finish the screen; on Lollipop and later
     * finishAfterTransition plays the shared-element transition in reverse, while older versions
     * just finish.
     */
    private void Listener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

    }

    private void bindActivity() {
        mToolbar = findViewById(R.id.main_toolbar);
        mTitle = findViewById(R.id.main_textview_title);
        mTitleContainer = findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = findViewById(R.id.main_appbar);
        tv_title = findViewById(R.id.tv_title);
        tv_detail = findViewById(R.id.tv_detail);
        foodImage = findViewById(R.id.img_food);
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        backButton = findViewById(R.id.close_img);
        ingredientsRecycler = findViewById(R.id.rv_ingredients);
        ingredientsTitle = findViewById(R.id.tv_ingredients);
        videoPlayer = findViewById(R.id.bvp);

    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // Fraction of the range collapsed: with a range of 400 and an offset of -120 this is 0.3,
        // which fades out the title container; -360 gives 0.9 and fades in the toolbar title.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);


        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        // Integer arithmetic truncates: 379*100/400 is 94, below the threshold, while 380 gives
        // 95.
        int percentage2 = (Math.abs(verticalOffset)) * 100 / mMaxScrollSize;

        // Collapsed style: patterned background, dark back icon and centerColor title, applied
        // once per crossing via mIsImageHidden.
        if (percentage2 >= PERCENTAGE_TO_SHOW_IMAGE) {
            if (!mIsImageHidden) {
                mIsImageHidden = true;
                mToolbar.setBackgroundResource(R.drawable.doctor_background_pattern);
                mToolbar.setNavigationIcon(R.drawable.ic_back);
                mTitle.setTextColor(getResources().getColor(R.color.centerColor));
            }
        }
        if (percentage2 < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden) {
                mIsImageHidden = false;
                // Expanded style clears the background, removes the navigation icon and turns the
                // title white.
                mToolbar.setBackground(null);
                mToolbar.setNavigationIcon(null);
                mTitle.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        videoPlayer.chengeIcon();
    }

    /**
     * Fills the screen from the Food in the intent; with no extras, food becomes null and nothing
     * is filled. The name goes to both the large title and the toolbar title, and Picasso loads
     * the main image from getImg. The pager is built only when the Food has at least one album
     * image, so with none the pager has no adapter.
     */
    private void getFood() {
        if (getIntent().getExtras() == null) {
            food = null;
            return;
        }
        food = (Food) getIntent().getSerializableExtra(BUNDLE_FOOD);

        tv_title.setText(food.getName());
        mTitle.setText(food.getName());
        tv_detail.setText(food.getRecipes());
        Picasso.with(this).load(food.getImg()).into(foodImage);
        for (int i = 0; i < food.getImgs().size(); i++) {
            Log.wtf("album", food.getImgs().get(i));
        }
        if (food.getImgs().size() > 0)
            setViewPager(food.getImgs());


        // initRecycler creates ingredientAdapter before the items are added and it is notified;
        // without ingredients, both the list and its heading are hidden.
        if (food.getIngredients().size() > 0) {
            initRecycler();
            ingredients.addAll(food.getIngredients());
            ingredientAdapter.notifyDataSetChanged();
            ingredientsTitle.setText(getResources().getString(R.string.ingredients) + " برای " + food.getServing_count() + " نفر");
        } else {
            ingredientsRecycler.setVisibility(View.GONE);
            ingredientsTitle.setVisibility(View.GONE);
        }



        Log.wtf("video",food.getVideo_link());
        // Playable only when the link contains .mp4; any other link hides the player.
        if (food.getVideo_link().contains(".mp4")) {
            videoPlayer.setAutoPlay(true);
            String video_link = food.getVideo_link();
            videoPlayer.setSource(Uri.parse(video_link));
            videoPlayer.setCaptions("R.raw.sub", CaptionsView.SubMime.SUBRIP); // Check other CaptionsView.SubMime type as well
            videoPlayer.setHideControlsOnPlay(true);
            videoPlayer.enableSwipeGestures(getWindow());
            // Shared static value set to "food" here and again before opening fullscreen.
            Global.playActivity_type="food";
            videoPlayer.setCallback(new VideoCallback() {
                @Override
                public void onStarted(@NotNull BetterVideoPlayer player) {

                }

                @Override
                public void onPaused(@NotNull BetterVideoPlayer player) {

                }

                @Override
                public void onPreparing(@NotNull BetterVideoPlayer player) {

                }

                @Override
                public void onPrepared(@NotNull BetterVideoPlayer player) {

                }

                @Override
                public void onBuffering(int percent) {

                }

                @Override
                public void onError(@NotNull BetterVideoPlayer player, @NotNull Exception e) {

                }

                @Override
                public void onCompletion(@NotNull BetterVideoPlayer player) {

                }

                @Override
                public void onToggleControls(@NotNull BetterVideoPlayer player, boolean isShowing) {

                }

                @Override
                public void onFullScreen(boolean fullscreen) {
                    // A false flag from the player opens FullscreenActivity with the current Food
                    // under the "food" key.
                    if (!fullscreen) {
                        Intent intent = new Intent(RecipeDetailActivity.this, FullscreenActivity.class);
                        Global.playActivity_type="food";
                        intent.putExtra("food", food);
                        startActivity(intent);
                    }
                }
            });
        } else {
            videoPlayer.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ingredientAdapter = new IngredientAdapter(this, ingredients, (view, position) -> {

        });
        ingredientsRecycler.setLayoutManager(layoutManager);
        ingredientsRecycler.setAdapter(ingredientAdapter);

    }

    /**
     * Fades mTitle only when the fraction crosses 0.9 in either direction; the flag stops repeated
     * animations while the bar keeps scrolling on one side.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Works the opposite way to the toolbar title: the title container fades out at 0.3 or more
     * and fades back in below it, again only on crossing.
     */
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
     * Fades from transparent to opaque when asked for VISIBLE and the reverse for any other value;
     * setFillAfter keeps the final alpha once the animation ends. The visibility argument only
     * picks the direction, and the view's visibility property is left unchanged. A duration of 0
     * applies the end alpha at once.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }


    /**
     * The parameter, the Food's image list, shadows the field of the same name and is what the
     * adapter receives. The indicator binds to the pager and observes the adapter, and it is
     * visible only for two or more images.
     */
    private void setViewPager(List<String> imageUrls) {
        fragmentManager = getSupportFragmentManager();

        indicator.animatePageSelected(2);


        MyPagerAdapter adapter = new MyPagerAdapter(fragmentManager, imageUrls);
        Log.wtf("viewadapter", String.valueOf(imageUrls.size()));
        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);
        adapter.registerDataSetObserver(indicator.getDataSetObserver());


        indicator.createIndicators(imageUrls.size(), 0);

        if (imageUrls.size() > 1)
            indicator.setVisibility(View.VISIBLE);
        else
            indicator.setVisibility(View.GONE);
    }


    /**
     * One ViewPagerFragment per URL from the given list, which is held by reference.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        List<String> imageUrls;

        public MyPagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            imageUrls = urls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment fragment = new ViewPagerFragment();
            for (int i = 0; i < imageUrls.size(); i++) {
                if (position == i) {
                    fragment = ViewPagerFragment.newInstance(imageUrls.get(i));
                }
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title is "Page " plus the zero-based position.
            return "Page " + position;
        }
    }



}
