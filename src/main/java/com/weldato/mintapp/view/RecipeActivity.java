/*
 * Shows one recipe: start packs a Food into the intent, onCreate binds the views, and getFood
 * reads that Food back to fill the title, recipe text, ingredient list, image pager and optional
 * video player. The ingredient list and the image pager are backed by the activity's own
 * ingredients and imageUrls lists, which getFood fills and the adapters read by reference. As the
 * app bar collapses, onOffsetChanged swaps the toolbar background, navigation icon and title color
 * once the scroll passes a fixed percentage. It tracks the current style in mIsImageHidden, so
 * each swap happens only when the threshold is crossed.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.IngredientAdapter;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.player.BetterVideoPlayer;
import com.weldato.mintapp.player.VideoCallback;
import com.weldato.mintapp.player.captions.CaptionsView;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.jetbrains.annotations.NotNull;

public class RecipeActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Whole-number percent of the app bar's total scroll range at or above which the toolbar takes
     * its collapsed style; compared with the integer value computed in onOffsetChanged.
     */
    private static final int PERCENTAGE_TO_SHOW_IMAGE = 95;

    Toolbar toolbar;
    ImageView headerImage;
    CollapsingToolbarLayout collapsingToolbar;
    MyTextView titleView;
    MyTextView detailView;
    CircleIndicator indicator;
    ViewPager viewPager;
    BetterVideoPlayer videoPlayer;
    MyTextView ingredientsTitle;
    RecyclerView ingredientsRecycler;


    /**
     * Filled by getFood and handed to MyPagerAdapter by reference, so the pager's page count
     * follows this list's size.
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * Backing list for ingredientAdapter; items are added after the adapter is created, then the
     * adapter is notified.
     */
    List<Ingredient> ingredients = new ArrayList<>();
    Food food = new Food();

    private View mFab;
    /**
     * Total scroll range of the app bar, read on the first offset callback and reused; while it is
     * 0 it is read again on the next callback.
     */
    private int mMaxScrollSize;
    /**
     * True while the collapsed toolbar style is applied; lets onOffsetChanged restyle only when
     * the percentage crosses the threshold, not on every scroll event.
     */
    private boolean mIsImageHidden;
    FragmentManager fragmentManager;
    private static final String BUNDLE_FOOD = "BUNDLE_FOOD";
    IngredientAdapter ingredientAdapter;


    /**
     * Launches the screen with the Food as a serializable extra under BUNDLE_FOOD. On Lollipop and
     * later the card, title and image views are paired with transition names from string resources
     * so they animate as shared elements, while older versions get a plain start.
     */
    public static void start(Activity activity, Food food, View cardView, View imageView, View titleView) {
        Intent intent = new Intent(activity, RecipeActivity.class);
        intent.putExtra(BUNDLE_FOOD, food);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle transitionBundle = ActivityOptions
                    .makeSceneTransitionAnimation(activity,
                            android.util.Pair.create(cardView, activity.getString(R.string.transition_card)),
                            android.util.Pair.create(titleView, activity.getString(R.string.transition_title)),
                            android.util.Pair.create(imageView, activity.getString(R.string.transition_img))
                    ).toBundle();
            activity.startActivity(intent, transitionBundle);
        } else {
            activity.startActivity(intent);
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);
        // Views must be bound before getFood, which writes into them; getFood returns early
        // without touching them when the intent has no extras.
        initView();


        getFood();
        // Loads the font from assets on every creation and applies it to both the collapsed and
        // the expanded title of the collapsing toolbar.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/IranSans.ttf");
        collapsingToolbar.setCollapsedTitleTypeface(face);
        collapsingToolbar.setExpandedTitleTypeface(face);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AppBarLayout appBarLayout = findViewById(R.id.flexible_example_appbar);
        // Registers this activity so onOffsetChanged runs on each vertical offset change of the
        // app bar.
        appBarLayout.addOnOffsetChangedListener(this);

    }

    /**
     * Builds the image pager from the imageUrls field, which getFood fills before calling this.
     * The indicator is bound to the pager and observes the adapter so its dots follow data
     * changes; it is shown only for two or more images, so a single image or none hides it.
     */
    private void setViewPager() {
        fragmentManager = getSupportFragmentManager();

        indicator.animatePageSelected(2);

        RecipeActivity.MyPagerAdapter adapter = new RecipeActivity.MyPagerAdapter(fragmentManager, imageUrls);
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


    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter receives the ingredients list itself; the click handler does nothing.
        ingredientAdapter = new IngredientAdapter(this, ingredients, (view, position) -> {

        });
        ingredientsRecycler.setLayoutManager(layoutManager);
        ingredientsRecycler.setAdapter(ingredientAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including the first one after onCreate.
        videoPlayer.chengeIcon();
    }

    /**
     * Reads the Food from the intent and fills every content view from it. When there are no
     * extras, as with start(Context), food becomes null and the views keep their layout defaults.
     * Otherwise images go into imageUrls, ingredients into the recycler, and the video player is
     * set up only for a link containing .mp4. The method ends by building the pager, so image URLs
     * must be collected before that call.
     */
    private void getFood() {
        if (getIntent().getExtras() == null) {
            food = null;
            return;
        }
        food = (Food) getIntent().getSerializableExtra(BUNDLE_FOOD);

    titleView.setText(food.getName());
        if (food.getImgs().size() > 0) {
            imageUrls.addAll(food.getImgs());
        }
        // initRecycler runs first so ingredientAdapter exists before notifyDataSetChanged; an
        // empty ingredient list hides both the list and its heading instead.
        if (food.getIngredients().size() > 0) {
            initRecycler();
            ingredients.addAll(food.getIngredients());
            ingredientAdapter.notifyDataSetChanged();
            // Heading is the ingredients label followed by the serving count wrapped in fixed
            // text.
            ingredientsTitle.setText(getResources().getString(R.string.ingredients) + " برای " + food.getServing_count() + " نفر");
        } else {
            ingredientsRecycler.setVisibility(View.GONE);
            ingredientsTitle.setVisibility(View.GONE);
        }

        Log.wtf("video",food.getVideo_link());
        // A link containing .mp4 anywhere counts as playable; any other link hides the player.
        if (food.getVideo_link().contains(".mp4")) {
            videoPlayer.setAutoPlay(true);
            String video_link = food.getVideo_link();
            videoPlayer.setSource(Uri.parse(video_link));
            videoPlayer.setCaptions("R.raw.sub", CaptionsView.SubMime.SUBRIP); // Check other CaptionsView.SubMime type as well
            videoPlayer.setHideControlsOnPlay(true);
            videoPlayer.enableSwipeGestures(getWindow());
            // Shared static value set to "food" before playback and again before opening
            // fullscreen.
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
                    // Only a false flag from the player opens FullscreenActivity, passing the
                    // current Food under the "food" key.
                    if (!fullscreen) {
                        Intent intent = new Intent(RecipeActivity.this, FullscreenActivity.class);
                        Global.playActivity_type="food";
                        intent.putExtra("food", food);
                        startActivity(intent);
                    }
                }
            });
        } else {
            videoPlayer.setVisibility(View.GONE);
        }

        detailView.setText(food.getRecipes());

        toolbar.setTitle(food.getName());
        collapsingToolbar.setTitle(food.getName());
        setViewPager();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.flexible_example_toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.flexible_example_collapsing);
        headerImage = (ImageView) findViewById(R.id.imageView);
        titleView = (MyTextView) findViewById(R.id.tv_title);
        detailView = (MyTextView) findViewById(R.id.tv_detail);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        videoPlayer = (BetterVideoPlayer) findViewById(R.id.bvp);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ingredientsRecycler = (RecyclerView) findViewById(R.id.rv_ingredients);
        ingredientsTitle = (MyTextView) findViewById(R.id.tv_ingredients);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        // Integer percentage collapsed: with a range of 400 and an offset of -380, 380*100/400
        // gives 95, which meets the threshold; -376 gives 94 and keeps the expanded style.
        int percentage = (Math.abs(verticalOffset)) * 100 / mMaxScrollSize;

        if (percentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            // The patterned background, dark back icon and centerColor collapsed title are applied
            // once per crossing, guarded by mIsImageHidden.
            if (!mIsImageHidden) {
                mIsImageHidden = true;
                toolbar.setBackgroundResource(R.drawable.doctor_background_pattern);
                toolbar.setNavigationIcon(R.drawable.ic_back);
                collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.centerColor));
            }
        }
        if (percentage < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden) {
                mIsImageHidden = false;
                // Expanded style removes the background and uses the white back icon; this branch
                // sets the toolbar's own title color, while the collapsed branch sets the
                // collapsing toolbar's collapsed title color.
                toolbar.setBackground(null);
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Starts the screen with no Food extra, so getFood returns early and no content is filled.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecipeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Serves one ViewPagerFragment per URL; it keeps the given list rather than a copy, so
     * getCount reflects later changes to that list.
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

        /**
         * Scans all URLs and keeps the fragment for the index equal to position: with three URLs,
         * position 1 yields newInstance(urls.get(1)). A position outside the list returns the
         * plain fragment created first.
         */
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
            // Label is the zero-based index, so position 2 gives "Page 2".
            return "Page " + String.valueOf(position);
        }
    }


}
