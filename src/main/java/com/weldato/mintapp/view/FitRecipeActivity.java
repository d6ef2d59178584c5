/*
 * Shows one Food's recipe (image, title, details, ingredient list) under a collapsing toolbar.
 * Callers open it through start, which passes the Food as a serializable extra. onCreate finds the
 * views first, then fills them from that extra and registers the activity as the app bar's offset
 * listener. As the user scrolls, onOffsetChanged restyles the toolbar each time the collapse
 * crosses 95 percent of the scroll range.
 */
package com.weldato.mintapp.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.IngredientAdapter;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class FitRecipeActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

  /**
   * Extra key shared by start, which writes the Food, and getFood, which reads it back.
   */
  private static final String BUNDLE_FOOD = "BUNDLE_FOOD";
  /**
   * Threshold as a percent of the app bar's total scroll range; at or above it the toolbar
   * switches to its collapsed style.
   */
  private static final int PERCENTAGE_TO_SHOW_IMAGE = 95;
  CollapsingToolbarLayout collapsingToolbar;
  Toolbar toolbar;
  ImageView imageView;
  ImageView foodImage;
  MyTextView titleText;
  MyTextView detailText;
  CircleIndicator pageIndicator;
  RecyclerView ingredientsRecycler;
  IngredientAdapter ingredientAdapter;
  MyTextView ingredientsLabel;
  Food food = new Food();
  List<String> imageUrls = new ArrayList<>();
  List<Ingredient> ingredients = new ArrayList<>();
  private View mFab;
  /**
   * Records which toolbar style is applied, so onOffsetChanged restyles only when the threshold is
   * crossed.
   */
  private boolean mIsImageHidden;
  /**
   * Zero means the scroll range has not been read yet; onOffsetChanged fills it on its first call.
   */
  private int mMaxScrollSize;

  /**
   * On API 21 and later, three views are paired with transition names from string resources, so
   * views sharing those names in the new layout animate into place; older versions start the
   * activity without animation.
   */
  public static void start(Activity context, Food food, View cardView, View imgtrans, View text) {
    Intent in = new Intent(context, FitRecipeActivity.class);
    in.putExtra(BUNDLE_FOOD, food);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      context.startActivity(in,
          ActivityOptions
              .makeSceneTransitionAnimation(context,
                  Pair.create(cardView, context.getString(R.string.transition_card)),
                  Pair.create(text, context.getString(R.string.transition_title)),
                  (Pair.create(imgtrans, context.getString(R.string.transition_img))))
              .toBundle());

    } else {
      context.startActivity(in);
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recipe_fit);
    // Must run before getFood, which writes into the views found here.
    initView();

    getFood();

    // The asset font is applied to both the collapsed and expanded title.
    Typeface mCustomFont = Typeface.createFromAsset(getAssets(), "fonts/IranSans.ttf");
    collapsingToolbar.setCollapsedTitleTypeface(mCustomFont);
    collapsingToolbar.setExpandedTitleTypeface(mCustomFont);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FitRecipeActivity.this.onBackPressed();
      }
    });

    AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.flexible_example_appbar);
    // Registering here makes onOffsetChanged run on every app bar scroll.
    appBarLayout.addOnOffsetChangedListener(this);

  }

  private void initRecycler() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FitRecipeActivity.this);

    // The adapter is given the ingredients field itself, so getFood's later addAll plus
    // notifyDataSetChanged makes the items appear. Item clicks do nothing.
    ingredientAdapter =
        new IngredientAdapter(FitRecipeActivity.this, ingredients, (view, position) -> {

        });

    ingredientsRecycler.setLayoutManager(linearLayoutManager);
    ingredientsRecycler.setAdapter(ingredientAdapter);

  }

  private void getFood() {
    // With no extras, food becomes null and no view is filled.
    if (getIntent().getExtras() == null) {
      food = null;

    } else {
      food = (Food) getIntent().getSerializableExtra(BUNDLE_FOOD);
      // Picasso loads the image asynchronously into foodImage.
      Picasso.with(this).load(food.getImg()).into(foodImage);
      titleText.setText(food.getName());
      // The list is set up only when there are ingredients. The label joins the ingredients
      // resource string with the serving count.
      if (food.getIngredients().size() > 0) {
        initRecycler();
        ingredients.addAll(food.getIngredients());
        ingredientAdapter.notifyDataSetChanged();
        ingredientsLabel
            .setText(getResources().getString(R.string.ingredients) + " برای " +
                food.getServing_count() + " نفر");
      } else {
        // An empty ingredient list hides both the list and its label.
        ingredientsRecycler.setVisibility(View.GONE);
        ingredientsLabel.setVisibility(View.GONE);
      }

      detailText.setText(food.getDetail());
      toolbar.setTitle(food.getName());
      collapsingToolbar.setTitle(food.getName());
    }
  }

  /**
   * Builds pager fragments from a list of strings.
   */
  public static class MyPagerAdapter extends FragmentPagerAdapter {

    List<String> pageItems;

    public MyPagerAdapter(FragmentManager fm, List<String> pageItems) {
      super(fm);
      this.pageItems = pageItems;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
      return pageItems.size();
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
      // A position within the list yields the fragment for its item. An empty list yields the
      // FirstSlideFragment.
      Fragment fragment = new FirstSlideFragment();
      if (position < pageItems.size()) {
        fragment = ViewPagerFragment.newInstance(pageItems.get(position));
      }

      return fragment;
    }

    // Returns the page title
    @Override
    public CharSequence getPageTitle(int position) {
      return "Page " + String.valueOf(position);
    }

  }

  private void initView() {
    toolbar = (Toolbar) findViewById(R.id.flexible_example_toolbar);
    collapsingToolbar =
        (CollapsingToolbarLayout) findViewById(R.id.flexible_example_collapsing);
    imageView =
        (ImageView) findViewById(R.id.imageView);
    foodImage = (ImageView) findViewById(R.id.img_image);
    titleText = (MyTextView) findViewById(R.id.tv_title);
    detailText = (MyTextView) findViewById(R.id.tv_detail);
    pageIndicator = (CircleIndicator) findViewById(R.id.indicator);
    ingredientsRecycler = (RecyclerView) findViewById(R.id.rv_ingredients);
    ingredientsLabel = (MyTextView) findViewById(R.id.tv_ingredients);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
    // The range is read lazily and cached.
    if (mMaxScrollSize == 0) {
      mMaxScrollSize = appBarLayout.getTotalScrollRange();
    }

    // Example: with a range of 400, an offset of -380 gives 380*100/400 = 95, the collapsed style.
    // An offset of -376 gives 94, the expanded style.
    int currentScrollPercentage = (Math.abs(i)) * 100
        / mMaxScrollSize;

    if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
      // This guard keeps repeated callbacks past the threshold from reapplying the same resources.
      if (!mIsImageHidden) {
        mIsImageHidden = true;

        toolbar.setBackgroundResource(R.drawable.doctor_background_pattern);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        collapsingToolbar.setCollapsedTitleTextColor(
            getResources().getColor(R.color.centerColor));

      }
    }

    if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
      if (mIsImageHidden) {
        mIsImageHidden = false;
        // Back in the expanded state, the background is cleared and the icon and title turn white.
        toolbar.setBackground(null);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
      }
    }
  }

  /**
   * Starts without extras, so getFood leaves food null.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, FitRecipeActivity.class);
    context.startActivity(starter);
  }
}
