/*
 * Shows the detail screen for one topic: a header image, a title and description chosen by the
 * static TOPIC code, and a four-page swipe area whose pages are keyed by TOPIC plus a section
 * suffix. Callers set the public statics before starting the activity. onCreate restores TOPIC
 * from the saved bundle, and onSaveInstanceState writes it back under the same "topic" key. cast
 * then wires the views, the adapter and the text, and onClick wires the tab buttons. The four
 * select methods keep the pager page and the tab highlighting in step, and page 3 is both the
 * opening page and the only page from which back leaves the screen.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;

public class DetailsActivity extends FragmentActivity {
    /**
     * Returned by the adapter's getCount, so pages 0 to 3 exist; the page listener, the select
     * methods and onBackPressed all treat 3 as the last page.
     */
    private static final int NUM_PAGES = 4;

    private MyTextView title;
    private MyTextView description;
    private RelativeLayout back;
    private RelativeLayout rel_disadvantage, rel_benefit, rel_function, rel_usage;

    private AppCompatImageView img_disadvantage, img_benefit, img_function, img_usage;
    private ImageView mainImage;
    private ViewPager mPager;
    private PagerAdapter pagerAdapter;

    /**
     * Static, so it is shared by every instance and must be set before onCreate runs; it picks the
     * title and description resources and forms the page keys, e.g. "IUD" gives "IUD_DIS" for page
     * 0 and "IUD_USE" for page 3.
     */
    public static String TOPIC;
    public static String IMG;
    public static String TITLE;
    public static String DESCRIPTION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value still held in the static wins; the bundle is used only when the static is null,
        // as after the process was recreated. TOPIC must be set before cast, because the adapter
        // and the text switch both read it.
        if (savedInstanceState != null && TOPIC == null) {
            TOPIC = savedInstanceState.getString("topic");
        }
        setContentView(R.layout.details_activity);

        // cast has to run before onClick, since onClick attaches listeners to views that cast
        // finds.
        cast();
        onClick();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("topic", TOPIC);
    }

    private void cast() {
        title = (MyTextView) findViewById(R.id.title);
        description = (MyTextView) findViewById(R.id.description);
        back = (RelativeLayout) findViewById(R.id.back);
        mainImage = (ImageView) findViewById(R.id.img_main);
        rel_disadvantage = (RelativeLayout) findViewById(R.id.disadvantages);
        rel_benefit = (RelativeLayout) findViewById(R.id.benefit);
        rel_function = (RelativeLayout) findViewById(R.id.function);
        rel_usage = (RelativeLayout) findViewById(R.id.usage);

        img_benefit = (AppCompatImageView) findViewById(R.id.img_benefit);
        img_disadvantage = (AppCompatImageView) findViewById(R.id.img_disadvantage);
        img_function = (AppCompatImageView) findViewById(R.id.img_function);
        img_usage = (AppCompatImageView) findViewById(R.id.img_usage);

        // Picasso loads the image from IMG asynchronously into the header view; IMG is not part of
        // the saved state.
        Picasso.with(this)
                .load(IMG)
                .into(mainImage);

        mPager = findViewById(R.id.viewpager);
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        // The listener is attached only after this call, so this first jump to page 3 does not run
        // selectUsage, and the tab highlighting is not set by code at this point.
        mPager.setCurrentItem(3);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the swiped-to page onto its tab. Each select method calls setCurrentItem
                // again with the same index, and ViewPager returns early for the current item
                // without firing the listener, so this does not loop.
                switch (i){
                    case 0:
                        selectDisadvantage();
                        break;
                    case 1:
                        selectBenefit();
                        break;
                    case 2:
                        selectFunction();
                        break;
                    case 3:
                        selectUsage();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Exact, case-sensitive match on the code; an unknown code leaves title and description as
        // the layout set them. The TITLE and DESCRIPTION statics are not read here.
        switch (TOPIC) {

            case "NAT":
                title.setText(getResources().getString(R.string.NAT_title));
                description.setText(getResources().getString(R.string.NAT_dec));
                break;
            case "IMP":
                title.setText(getResources().getString(R.string.IMP_title));
                description.setText(getResources().getString(R.string.IMP_dec));
                break;
            case "PA":
                title.setText(getResources().getString(R.string.PA_title));
                description.setText(getResources().getString(R.string.PA_dec));
                break;
            case "IUD":
                title.setText(getResources().getString(R.string.IUD_title));
                description.setText(getResources().getString(R.string.IUD_dec));
                break;
            case "PP":
                title.setText(getResources().getString(R.string.PP_title));
                description.setText(getResources().getString(R.string.PP_dec));
                break;
            case "IUS":
                title.setText(getResources().getString(R.string.IUS_title));
                description.setText(getResources().getString(R.string.IUS_dec));
                break;
            case "STR":
                title.setText(getResources().getString(R.string.STR_title));
                description.setText(getResources().getString(R.string.STR_dec));
                break;
            case "CAL":
                title.setText(getResources().getString(R.string.CAL_title));
                description.setText(getResources().getString(R.string.CAL_dec));
                break;
            case "COC":
                title.setText(getResources().getString(R.string.COC_title));
                description.setText(getResources().getString(R.string.COC_dec));
                break;
            case "CON":
                title.setText(getResources().getString(R.string.CON_title));
                description.setText(getResources().getString(R.string.CON_dec));
                break;
            case "DIA":
                title.setText(getResources().getString(R.string.DIA_title));
                description.setText(getResources().getString(R.string.DIA_dec));
                break;
            case "ING":
                title.setText(getResources().getString(R.string.ING_title));
                description.setText(getResources().getString(R.string.ING_dec));
                break;
            case "MP":
                title.setText(getResources().getString(R.string.MP_title));
                description.setText(getResources().getString(R.string.MP_dec));
                break;
            case "RING":
                title.setText(getResources().getString(R.string.RING_title));
                description.setText(getResources().getString(R.string.RING_dec));
                break;
            case "WCON":
                title.setText(getResources().getString(R.string.WCON_title));
                description.setText(getResources().getString(R.string.WCON_dec));
                break;
        }
    }

    /**
     * The back view goes through onBackPressed, so tapping it also steps forward through the pages
     * until page 3 is reached.
     */
    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rel_disadvantage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDisadvantage();
            }
        });

        rel_benefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBenefit();
            }
        });

        rel_usage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUsage();
            }
        });

        rel_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFunction();
            }
        });
    }

    /**
     * Each select method animates the pager to its page, gives its own tab the red circle and
     * white icon, and resets the other three tabs to the plain circle and normal icon. All four
     * tabs are set every time, so the result does not depend on which tab was highlighted before.
     */
    private void selectDisadvantage() {
        mPager.setCurrentItem(0,true);
        rel_disadvantage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_disadvantage.setImageResource(R.drawable.ic_disadvantage_white);
        rel_usage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_usage.setImageResource(R.drawable.ic_nurse);
        rel_function.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_function.setImageResource(R.drawable.ic_function);
        rel_benefit.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_benefit.setImageResource(R.drawable.ic_benefit);
    }

    private void selectBenefit() {
        mPager.setCurrentItem(1,true);
        rel_disadvantage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_disadvantage.setImageResource(R.drawable.ic_disadvantage);
        rel_usage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_usage.setImageResource(R.drawable.ic_nurse);
        rel_function.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_function.setImageResource(R.drawable.ic_function);
        rel_benefit.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_benefit.setImageResource(R.drawable.ic_benefit_white);
    }

    private void selectFunction() {
        mPager.setCurrentItem(2,true);
        rel_disadvantage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_disadvantage.setImageResource(R.drawable.ic_disadvantage);
        rel_usage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_usage.setImageResource(R.drawable.ic_nurse);
        rel_function.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_function.setImageResource(R.drawable.ic_function_white);
        rel_benefit.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_benefit.setImageResource(R.drawable.ic_benefit);
    }

    private void selectUsage() {
        mPager.setCurrentItem(3,true);
        rel_disadvantage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_disadvantage.setImageResource(R.drawable.ic_disadvantage);
        rel_usage.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_usage.setImageResource(R.drawable.ic_nurse_white);
        rel_function.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_function.setImageResource(R.drawable.ic_function);
        rel_benefit.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_benefit.setImageResource(R.drawable.ic_benefit);
    }

    /**
     * Back finishes the screen only from page 3; from any earlier page it advances one page. For
     * example, from page 1 a press moves to page 2, which fires onPageSelected and highlights the
     * function tab. From page 0 it takes four presses to leave.
     */
    @Override
    public void onBackPressed() {
        if (mPager.getCurrentItem() == 3) {
            super.onBackPressed();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    /**
     * The state adapter can destroy off-screen pages and later rebuild them through getItem, so
     * each page's key is read from TOPIC at the moment the page is built.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new ReadSlidingFragment(TOPIC + "_DIS");
                case 1:
                    return new ReadSlidingFragment(TOPIC + "_BEN");
                case 2:
                    return new ReadSlidingFragment(TOPIC + "_FUN");
                case 3:
                    return new ReadSlidingFragment(TOPIC + "_USE");
            }
            // Reached only for indexes outside 0 to 3, which a count of 4 rules out; it reuses
            // page 0's key.
            return new ReadSlidingFragment(TOPIC + "_DIS");
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
