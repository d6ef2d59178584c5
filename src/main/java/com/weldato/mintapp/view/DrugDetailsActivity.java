/*
 * Shows one drug: it reads DRUG_ID and TITLE from the launching intent, sets the title, loads the
 * drug image by ID with Picasso, and fills a six-page ViewPager whose pages are keyed by DRUG_ID
 * plus a section suffix. Six tab views sit beside the pager and are kept in step with it both
 * ways: tapping a tab calls its select method, which moves the pager, and a swipe fires
 * onPageSelected, which calls the same select method. Each select method paints its own tab red
 * with a white icon and resets the other five to the plain circle with black icons. The index
 * order 0 shar, 1 mav, 2 mosh, 3 hosh, 4 toz, 5 rav must match across onPageSelected, the select
 * methods and getItem.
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

public class DrugDetailsActivity extends FragmentActivity {

    private MyTextView title, description;
    /**
     * Tab containers; each is a click target and carries either the red or the plain circle
     * background.
     */
    private RelativeLayout back, rel_shar, rel_mav, rel_mosh, rel_toz, rel_hosh, rel_rav;
    /**
     * Set from intent extras in onCreate and left null when the intent has no extras, in which
     * case string concatenation puts the text null into the image path and the page keys.
     */
    private String TITLE, DRUG_ID;
    private ImageView mainImage;
    /**
     * Tab icons inside the matching containers, switched between the white image when selected and
     * the black image otherwise.
     */
    private AppCompatImageView img_shar, img_mav, img_mosh, img_toz, img_hosh, img_rav;
    /**
     * Page count returned by the adapter; it must equal the number of cases handled in getItem and
     * onPageSelected.
     */
    private static final int NUM_PAGES = 6;

    private ViewPager mPager;
    private PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_details_activity);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            DRUG_ID = b.getString("DRUG_ID");
            TITLE = b.getString("TITLE");
        }

        // Order matters: cast() binds views and immediately uses DRUG_ID and TITLE, and onClick()
        // needs the tab views that cast() has found.
        cast();
        onClick();
    }

    private void cast() {
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        back = findViewById(R.id.back);
        mainImage = findViewById(R.id.img_main);

        rel_hosh = findViewById(R.id.hosh);
        rel_mav = findViewById(R.id.mav);
        rel_mosh = findViewById(R.id.mosh);
        rel_rav = findViewById(R.id.rav);
        rel_shar = findViewById(R.id.shar);
        rel_toz = findViewById(R.id.toz);

        img_hosh = findViewById(R.id.img_hosh);
        img_mav = findViewById(R.id.img_mav);
        img_mosh = findViewById(R.id.img_mosh);
        img_rav = findViewById(R.id.img_rav);
        img_shar = findViewById(R.id.img_shar);
        img_toz = findViewById(R.id.img_toz);

        title.setText(TITLE);

        //set icon image
        String iconURL = "https://www.drug-images.example/images/pms/" + DRUG_ID + ".png";
        // Picasso loads asynchronously and sets the image into mainImage when it arrives; the path
        // is built from DRUG_ID, so the image changes per drug.
        Picasso.with(this).load(iconURL).into(mainImage);

        mPager = findViewById(R.id.viewpager);
        // The adapter works through the activity's support fragment manager; as a state adapter it
        // may destroy pages far from the current one and keep only their saved state.
        pagerAdapter = new DrugDetailsActivity.ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);

        // Opens on page 5 (rav). This runs before the listener below is attached, so no select
        // method runs for the first page and the tabs keep their layout look until the first swipe
        // or tap.
        mPager.setCurrentItem(5);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the settled page index to its tab's select method, which then asks the
                // pager for the page it has already selected, so only the tab styles change.
                // Example: swiping to page 3 runs selectHosh, painting hosh red and the other five
                // plain.
                switch (position) {
                    case 0:
                        selectShar();
                        break;

                    case 1:
                        selectMav();
                        break;

                    case 2:
                        selectMosh();
                        break;

                    case 3:
                        selectHosh();
                        break;

                    case 4:
                        selectToz();
                        break;

                    case 5:
                        selectRav();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    /**
     * Wires the back button and the six tabs; each tab calls the same select method that
     * onPageSelected uses, so a tap and a swipe end in the same state.
     */
    private void onClick() {

        //back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //rav
        rel_rav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRav();
            }
        });

        //shar
        rel_shar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectShar();
            }
        });

        //hosh
        rel_hosh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHosh();
            }
        });

        //mosh
        rel_mosh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMosh();
            }
        });

        //toz
        rel_toz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectToz();
            }
        });

        //mav
        rel_mav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMav();
            }
        });

    }

    /**
     * Selects page 0. Every select method follows this pattern: move the pager with smooth
     * scrolling, give the chosen tab the red circle and white icon, then reset all five others to
     * the plain circle and black icon. Because every tab is set on each call, no previous
     * selection needs to be remembered.
     */
    private void selectShar() {
        mPager.setCurrentItem(0, true);

        //shar
        rel_shar.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_shar.setImageResource(R.drawable.shar_white);

        //toz
        rel_toz.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_toz.setImageResource(R.drawable.toz_black);


        //rav
        rel_rav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_rav.setImageResource(R.drawable.rav_black);


        //mav
        rel_mav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mav.setImageResource(R.drawable.mav_black);


        //mosh
        rel_mosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mosh.setImageResource(R.drawable.mosh_black);


        //hosh
        rel_hosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_hosh.setImageResource(R.drawable.hosh_black);

    }

    /**
     * Page 1 counterpart of selectShar; the same full reset applies, so a seventh tab would need
     * its reset added to every select method.
     */
    private void selectMav() {
        mPager.setCurrentItem(1, true);

        rel_mav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_mav.setImageResource(R.drawable.mav_white);

        //toz
        rel_toz.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_toz.setImageResource(R.drawable.toz_black);


        //rav
        rel_rav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_rav.setImageResource(R.drawable.rav_black);


        //shar
        rel_shar.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_shar.setImageResource(R.drawable.shar_black);


        //mosh
        rel_mosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mosh.setImageResource(R.drawable.mosh_black);


        //hosh
        rel_hosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_hosh.setImageResource(R.drawable.hosh_black);

    }

    /**
     * Page 2; same pattern as selectShar.
     */
    private void selectMosh() {
        mPager.setCurrentItem(2, true);

        rel_mosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_mosh.setImageResource(R.drawable.mosh_white);


        //toz
        rel_toz.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_toz.setImageResource(R.drawable.toz_black);


        //rav
        rel_rav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_rav.setImageResource(R.drawable.rav_black);


        //mav
        rel_mav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mav.setImageResource(R.drawable.mav_black);


        //shar
        rel_shar.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_shar.setImageResource(R.drawable.shar_black);


        //hosh
        rel_hosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_hosh.setImageResource(R.drawable.hosh_black);

    }

    /**
     * Page 3; hosh is index 3 here, in onPageSelected and in getItem, even though cast() binds the
     * tab fields in a different order.
     */
    private void selectHosh() {
        mPager.setCurrentItem(3, true);

        rel_hosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_hosh.setImageResource(R.drawable.hosh_white);

        //toz
        rel_toz.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_toz.setImageResource(R.drawable.toz_black);


        //mosh
        rel_mosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mosh.setImageResource(R.drawable.mosh_black);


        //mav
        rel_mav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mav.setImageResource(R.drawable.mav_black);


        //shar
        rel_shar.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_shar.setImageResource(R.drawable.shar_black);


        //rav
        rel_rav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_rav.setImageResource(R.drawable.rav_black);

    }

    /**
     * Page 4; same pattern as selectShar.
     */
    private void selectToz() {
        mPager.setCurrentItem(4, true);

        rel_toz.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_toz.setImageResource(R.drawable.toz_white);

        //rav
        rel_rav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_rav.setImageResource(R.drawable.rav_black);


        //mosh
        rel_mosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mosh.setImageResource(R.drawable.mosh_black);


        //mav
        rel_mav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mav.setImageResource(R.drawable.mav_black);


        //shar
        rel_shar.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_shar.setImageResource(R.drawable.shar_black);


        //hosh
        rel_hosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_hosh.setImageResource(R.drawable.hosh_black);

    }

    /**
     * Page 5, the page the pager opens on.
     */
    private void selectRav() {
        mPager.setCurrentItem(5, true);

        rel_rav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon_red));
        img_rav.setImageResource(R.drawable.rav_white);

        //toz
        rel_toz.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_toz.setImageResource(R.drawable.toz_black);


        //mosh
        rel_mosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mosh.setImageResource(R.drawable.mosh_black);


        //mav
        rel_mav.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_mav.setImageResource(R.drawable.mav_black);


        //shar
        rel_shar.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_shar.setImageResource(R.drawable.shar_black);


        //hosh
        rel_hosh.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pager_icon));
        img_hosh.setImageResource(R.drawable.hosh_black);
    }

    /**
     * Builds each page fragment on demand from its index, passing DRUG_ID plus a section suffix;
     * for example, DRUG_ID 12 at position 2 gives the key 12_mosh.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new ReadSlidingFragment(DRUG_ID + "_shar");

                case 1:
                    return new ReadSlidingFragment(DRUG_ID + "_mav");

                case 2:
                    return new ReadSlidingFragment(DRUG_ID + "_mosh");

                case 3:
                    return new ReadSlidingFragment(DRUG_ID + "_hosh");

                case 4:
                    return new ReadSlidingFragment(DRUG_ID + "_toz");

                case 5:
                    return new ReadSlidingFragment(DRUG_ID + "_rav");

                // Not reached while getCount returns 6, since the pager only asks for positions 0
                // to 5; it falls back to the rav page.
                default:
                    return new ReadSlidingFragment(DRUG_ID + "_rav");

            }
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

}
