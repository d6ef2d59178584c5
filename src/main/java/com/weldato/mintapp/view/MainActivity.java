/*
 * Main screen: builds a view pager of four fragments tied to a bubble navigation bar, picks a
 * starting page from launch extras or a deep link, and refreshes account values from the server
 * into SessionManager. onCreate calls cast() first to bind views and the session, then onClick()
 * to wire listeners, then fills the pager. Page positions and navigation tab positions are two
 * separate numberings, and the listener and back handling map one onto the other. viewPager and
 * navigation are static, so they can be reached without an instance, and onDestroy releases them.
 * It also counts app opens to ask for a store rating and runs a one-time chain of guide overlays.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.BubbleToggleView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.FragmentPagerAdapter;
import com.weldato.mintapp.global.fragmentControler;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.CustomViewPager;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class MainActivity extends AppCompatActivity {
    private ImageView profile;


    private ImageView ic_calendar;
    private ImageView ic_blog;

    private SessionManager mSessionManager;

    FragmentPagerAdapter pagerAdapter;
    /**
     * Static pager shared beyond this instance; set in onCreate and cleared in onDestroy only
     * while it still holds this activity's view.
     */
    public static CustomViewPager viewPager;
    public static BubbleNavigationLinearView navigation;

    BubbleToggleView notebookToggle;
    BubbleToggleView chashniToggle;
    BubbleToggleView babyToggle;
    BubbleToggleView homeToggle;
    BubbleToggleView fitToggle;

    /**
     * Positions in the bubble navigation bar. The listener maps them to pager pages: tab 4 to page
     * 0, 3 to 1, 2 to 2, and 0 or 1 to 3.
     */
    int homeTabIndex = 4;
    int drMintTabIndex = 3;
    int fitTabIndex = 2;
    int spareTabOne = 1;
    int spareTabZero = 0;

    /**
     * Pager positions; they must match the order of the addFragment calls in onCreate (cycle, Dr
     * Mint, fit, then blog or Chashni).
     */
    int cyclePageIndex = 0;
    int drMintPageIndex = 1;
    int fitPageIndex = 2;
    int chashniPageIndex = 3;


    /**
     * Filled from the launch extras "UNLOCK" and "story"; null when the extra is absent.
     */
    String unlockCode;
    String storyId;

    RequestQueue requestQueue;

    private Drawer drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The queue is stopped in onDestroy, so requests still pending then are not delivered.
        requestQueue = Volley.newRequestQueue(this);

        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)           // Enables Crashlytics debugger
                .build();
        Fabric.with(fabric);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();


        // cast() must run first: onClick(), showRankDialog() and the Chashni checks below all use
        // mSessionManager and the views it sets.
        cast();
        onClick();
        showRankDialog();

        viewPager = findViewById(R.id.fragment_container);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        // A limit of 3 on each side covers all four pages, so none of the fragments is destroyed
        // when the user switches pages.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.addFragment(new CycleFragment(), "title");
        pagerAdapter.addFragment(new DrMintFragment(), "drmint");
        pagerAdapter.addFragment(new FitFragment(), "title");

        // Only the exact string "false" picks the blog page; any other stored value gives the
        // Chashni page. Either way page 3 exists, so chashniPageIndex stays valid.
        if (mSessionManager.getChashni().equals("false")) {
            chashniToggle.setVisibility(View.GONE);
            notebookToggle.setVisibility(View.VISIBLE);
            pagerAdapter.addFragment(new BlogFragment(), "title");
        } else {
            notebookToggle.setVisibility(View.GONE);
            chashniToggle.setVisibility(View.VISIBLE);
            pagerAdapter.addFragment(new ChashniFragment(), "title");
        }

        GetCountBuy();

        viewPager.setAdapter(pagerAdapter);

        // Tab 4 maps to page 0 in the listener, the same page the pager starts on.
        navigation.setCurrentActiveItem(homeTabIndex);

        if (mSessionManager.getIsFirstOpen().equals("true")) {
            showSpotlight();
        }

        // The extras are checked in order, and each later match overrides the page chosen before
        // it. For example, with both "UNLOCK" and "mintfit" present, the unlock dialog still
        // opens, but the screen ends on the fit page.
        if (bundle != null) {
            unlockCode = bundle.getString("UNLOCK");
            storyId = bundle.getString("story");

            //go to mintFit
            if (storyId != null) {
                viewPager.setCurrentItem(fitPageIndex);
                navigation.setCurrentActiveItem(fitTabIndex);
            }

            String unlockFit = bundle.getString("mintfit");

            if (unlockCode != null) {
                // Set before switching to the Dr Mint page, so that fragment sees premium state
                // when it is shown.
                DrMintFragment.IsPremium = true;
                viewPager.setCurrentItem(drMintPageIndex);
                navigation.setCurrentActiveItem(drMintTabIndex);
                new UnlockDialog().dialog(MainActivity.this, unlockCode);
            }

            if (unlockFit != null) {
                viewPager.setCurrentItem(fitPageIndex);
                navigation.setCurrentActiveItem(fitTabIndex);
            }
        }

        // Only a link whose host is "deeplink.example" and whose id is "fit" changes the page;
        // other links are ignored.
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            if (host.equals("deeplink.example")) {
                String id = data.getQueryParameter("id");
                if (id != null) {
                    if (id.equals("fit")) {
                        viewPager.setCurrentItem(fitPageIndex);
                        navigation.setCurrentActiveItem(fitTabIndex);
                    }
                }

            }
        }
    }


    /**
     * Lets a caller holding this activity jump to the fit page and keep the navigation bar in
     * step.
     */
    public void showMintFit() {
        viewPager.setCurrentItem(fitPageIndex);
        navigation.setCurrentActiveItem(fitTabIndex);
    }


    /**
     * Counts every onCreate of this activity. The prompt fires only when the count reaches exactly
     * 5. A count going from 4 to 5 opens the store; at 6 and beyond nothing happens.
     */
    private void showRankDialog() {
        mSessionManager.setOpenAppCount(mSessionManager.getOpenAppCount() + 1);
        if (mSessionManager.getOpenAppCount() == 5) {

            // This build targets Google Play, so the Bazaar branch is never taken
            if (!"google".equals("bazaar")) {
                try {
                    // Try the store app's market scheme first. If no activity handles it,
                    // ActivityNotFoundException is thrown and the web page for the same listing is
                    // opened instead.
                    Intent rateIntent = rateIntentForUrl("market://details");
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
                    startActivity(rateIntent);
                }
            } else {

                // Opens the Bazaar page only when that package is present; otherwise no prompt is
                // shown.
                if (isPackageInstalled(this, "com.farsitel.bazaar")) {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse("bazaar://details?id=" + this.getPackageName()));
                    intent.setPackage("com.farsitel.bazaar");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Creates the session and looks up every view the rest of the class uses. Calling any other
     * setup method before this one hits null fields.
     */
    private void cast() {
        mSessionManager = new SessionManager(this);
        profile = findViewById(R.id.profile);
        // Raises the profile icon above its siblings so overlapping views do not cover it.
        profile.bringToFront();

        ic_calendar = findViewById(R.id.ic_calendar);
        ic_blog = findViewById(R.id.ic_blog);

        navigation = findViewById(R.id.navigation);
        notebookToggle = findViewById(R.id.navigation_notebook);
        chashniToggle = findViewById(R.id.navigation_chashni);
        babyToggle = findViewById(R.id.navigation_baby);
        homeToggle = findViewById(R.id.navigation_home);
        fitToggle = findViewById(R.id.navigation_fit);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the server-backed session values each time the activity returns to the
        // foreground. On a fresh start this adds a request on top of the one queued in onCreate.
        GetCountBuy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
        // Another MainActivity instance may have reassigned these static fields. They are cleared
        // only if they still point at this activity's views, so a newer instance keeps its own.
        if (viewPager == findViewById(R.id.fragment_container)) {
            viewPager = null;
        }
        if (navigation == findViewById(R.id.navigation)) {
            navigation = null;
        }
    }

    private void onClick() {
        profile.setOnClickListener(v -> {
            new ButtonEffect(MainActivity.this).btnClick(profile);
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        });


        ic_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ButtonEffect(MainActivity.this).btnClick(ic_calendar);
                switchToCalendar();
            }
        });

        // The blog icon is hidden when the blog is already a pager page. When the Chashni page
        // takes that slot, the icon is the way to reach BlogActivity.
        if (mSessionManager.getChashni().equals("false")) {
            ic_blog.setVisibility(View.GONE);
        } else {
            ic_blog.setVisibility(View.VISIBLE);
        }

        ic_blog.setOnClickListener(v -> {
            new ButtonEffect(MainActivity.this).btnClick(ic_blog);
            switchToBlog();
        });

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/IranSans.ttf");
        navigation.setTypeface(tf);
        // Tab positions map to pager pages without animation. Tabs 0 and 1 both lead to page 3.
        navigation.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                switch (position) {
                    case 0:
                    case 1:
                        viewPager.setCurrentItem(chashniPageIndex, false);
                        break;
                    case 2:
                        viewPager.setCurrentItem(fitPageIndex, false);
                        break;
                    case 3:
                        viewPager.setCurrentItem(drMintPageIndex, false);
                        break;
                    case 4:
                        viewPager.setCurrentItem(cyclePageIndex, false);
                        break;
                }
            }
        });
    }


    /**
     * Adds a CycleFragment on top of the pager container rather than switching pages, and pushes
     * it on the back stack under "CycleFragment". It also records the name in fragmentControler.
     */
    public void switchToCycle() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("CycleFragment");
        fragmentControler.GetCurrentFragment = "CycleFragment";
        ft.add(R.id.fragment_container, new CycleFragment());
        ft.commit();
    }

    /**
     * Same pattern as switchToCycle with Q4Fragment, but it leaves fragmentControler unchanged.
     */
    public void switchToWater() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("waterFragment");
        ft.add(R.id.fragment_container, new Q4Fragment());
        ft.commit();
    }

    /**
     * Only records the name; no fragment transaction runs.
     */
    public void switchToBaby() {
        fragmentControler.GetCurrentFragment = "BabyFragment";
    }

    public void switchToBlog() {
        startActivity(new Intent(MainActivity.this, BlogActivity.class));
    }

    public void switchToStore() {
        fragmentControler.GetCurrentFragment = "StoreFragment";
    }

    public void switchToCalendar() {
        startActivity(new Intent(MainActivity.this, CalendarActivity.class));
    }


    @Override
    public void onBackPressed() {


        // From any page other than the cycle page, back returns to the cycle page and home tab. On
        // the cycle page it closes every activity in this task.
        if (viewPager.getCurrentItem() != cyclePageIndex) {
            if (viewPager.getCurrentItem() == chashniPageIndex) {
                // On page 3, when Global.search is "yes", back first hides ChashniFragment's food
                // layout and resets the flag. The next back press then leaves the page.
                if (Global.search.equals("yes")) {
                    ChashniFragment.layout_foods.setVisibility(View.GONE);
                    Global.search = "no";
                } else {
                    viewPager.setCurrentItem(cyclePageIndex, false);
                    navigation.setCurrentActiveItem(homeTabIndex);
                }
            } else {
                viewPager.setCurrentItem(cyclePageIndex, false);
                navigation.setCurrentActiveItem(homeTabIndex);
            }
        } else {
            finishAffinity();
        }
    }

    /**
     * Shows five guide overlays one after another, each built in the previous one's dismiss
     * callback: the baby tab, then the blog or Chashni tab, the calendar icon, the profile icon
     * and the fit tab. Each one closes by touching outside it.
     */
    private void showSpotlight() {

        String title;
        String contentText;
        View tabToggle;
        // The second step's text and target follow the same Chashni flag as the pager, so the
        // guide points at whichever tab is visible.
        if (mSessionManager.getChashni().equals("false")) {
            title = "مطالب";
            contentText = "برای مطالعه جدید ترین مطالب پزشکی اینجا را کلیک کنید";
            tabToggle = notebookToggle;
        } else {
            title = "مینت چاشنی";
            contentText = "برای استفاده از امکانات آشپزی اینجا را کلیک کنید";
            tabToggle = chashniToggle;
        }
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/IranSans.ttf");
        new GuideView.Builder(this)
                .setTitle("مینت دکتر")
                .setContentText("برای استفاده از امکانات پزشکی روی این گزینه کلیک کنید")
                .setTargetView(babyToggle)
                .setContentTypeFace(tf)
                .setTitleTypeFace(tf)
                .setDismissType(DismissType.outside)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        new GuideView.Builder(MainActivity.this)
                                .setTitle(title)
                                .setContentText(contentText)
                                .setTargetView(tabToggle)
                                .setContentTypeFace(tf)
                                .setTitleTypeFace(tf)
                                .setDismissType(DismissType.outside)
                                .setGuideListener(new GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {
                                        new GuideView.Builder(MainActivity.this)
                                                .setTitle("تقویم قاعدگی")
                                                .setContentText("برای استفاده از تقویم قاعدگی شمسی روی این گزینه کلیک کنید")
                                                .setTargetView(ic_calendar)
                                                .setContentTypeFace(tf)
                                                .setTitleTypeFace(tf)
                                                .setDismissType(DismissType.outside)
                                                .setGuideListener(new GuideListener() {
                                                    @Override
                                                    public void onDismiss(View view) {
                                                        new GuideView.Builder(MainActivity.this)
                                                                .setTitle("پروفایل")
                                                                .setContentText("برای تغییر اطلاعات سیکل قاعدگی روی این گزینه کلیک کنید")
                                                                .setTargetView(profile)
                                                                .setContentTypeFace(tf)
                                                                .setTitleTypeFace(tf)
                                                                .setDismissType(DismissType.outside)
                                                                .setGuideListener(new GuideListener() {
                                                                    @Override
                                                                    public void onDismiss(View view) {
                                                                        new GuideView.Builder(MainActivity.this)
                                                                                .setTitle("مینت فیت")
                                                                                .setContentText("برای استفاده از امکانات تناسب اندام کلیک کنید")
                                                                                .setTargetView(fitToggle)
                                                                                .setContentTypeFace(tf)
                                                                                .setTitleTypeFace(tf)
                                                                                .setDismissType(DismissType.outside)
                                                                                .setGuideListener(new GuideListener() {
                                                                                    @Override
                                                                                    public void onDismiss(View view) {

                                                                                    }
                                                                                })
                                                                                .build()
                                                                                .show();
                                                                    }
                                                                })
                                                                .build()
                                                                .show();
                                                    }
                                                })
                                                .build()
                                                .show();
                                    }
                                })
                                .build()
                                .show();
                    }
                })
                .build()
                .show();
        // Runs right after the first overlay is shown, not after the chain ends. Closing the app
        // partway through the tour still keeps it from showing again.
        mSessionManager.setIsFirst("false");
    }


    /**
     * Sends a GET to Keys.GetUser with the session token and phone number as headers. Each field
     * of the JSON reply is written into SessionManager.
     */
    public void GetCountBuy() {
        JsonObjectRequest response = new JsonObjectRequest(Request.Method.GET, Keys.GetUser, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {

                    try {
                        // Each value is stored as soon as it is read
                        String hasPremium = response.getString("hasPremium");
                        mSessionManager.setIsPremium(hasPremium);
                        String expireDate = response.getString("expireDate");
                        mSessionManager.setExpireDate(expireDate);
                        String isRegular = response.getString("is_regular");
                        mSessionManager.setIsregular(isRegular);
                        String isExpire = response.getString("is_expire");
                        mSessionManager.setIsexpire(isExpire);
                        String name = response.getString("name");
                        mSessionManager.setName(name);
                        String refCount = response.getString("ref_count");
                        String refCode = response.getString("ref_code");
                        String sub = response.getString("sub");
                        mSessionManager.setSub(sub);
                        int discount = response.getInt("discount");
                        mSessionManager.setDiscount(discount);
                        boolean hasDiscount = response.getBoolean("has_discount");
                        mSessionManager.setHasdiscount(hasDiscount);
                        // ref_count is read as a string and converted with Integer.parseInt.
                        // Referral count and code are saved only after every other field has been
                        // read.
                        mSessionManager.setRefCount(Integer.parseInt(refCount));
                        mSessionManager.setRefCode(refCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            public Map getHeaders() throws AuthFailureError {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone", mSessionManager.getPhoneNumber());
                return params;
            }
        };
        requestQueue.add(response);
    }
}
