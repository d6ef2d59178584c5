package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.R;
import com.weldato.mintapp.expandingcollection.PurchaseData;
import com.weldato.mintapp.model.CardData;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyAppCompatButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment for a Dr Mint tool. Callers put the tool's item key (MintDoctor1 to MintDoctor12) in the
 * static type before starting it. The pages offer the twelve-month, three-month and one-month
 * subscriptions and the single item, with the prices checkversion stored; "buy" asks Keys.Prepare
 * for an order for the page shown and opens the order's payment page in the browser. Whether it
 * was paid comes back later through the payment deep link, not here.
 */
public class ZarrinpalActivity extends AppCompatActivity {

    public static String type;

    /**
     * Plan keys in page order; the page index is also PurchaseSliding's plan index.
     */
    private String[] plans;
    private ViewPager viewPager;
    private SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zarrinpal);
        sessionManager = new SessionManager(this);
        plans = new String[]{"Premium12", "Premium3", "Premium1", type};

        ImageView back = findViewById(R.id.ic_back);
        back.setOnClickListener(view -> finish());

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PlanPagerAdapter(getSupportFragmentManager()));
        // Opens on the item the user came for.
        viewPager.setCurrentItem(3);

        MyAppCompatButton buy = findViewById(R.id.btn_buy);
        buy.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(buy);
            prepare(plans[viewPager.getCurrentItem()]);
        });
    }

    /**
     * Sends the plan key as "type"; the answer's authority names the order on the payment page.
     */
    private void prepare(String plan) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", sessionManager.getPhoneNumber());
        params.put("type", plan);
        BuyPhurchaseActivity.prepare(this, Keys.Prepare, params, Keys.Payment);
    }

    private class PlanPagerAdapter extends FragmentPagerAdapter {

        PlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return plans.length;
        }

        /**
         * The single item's page is titled with its name from PurchaseData, and a Premium page shows
         * the price after the session's discount as PurchaseData works it out.
         */
        @Override
        public Fragment getItem(int position) {
            String plan = plans[position];
            PurchaseData purchaseData = new PurchaseData(ZarrinpalActivity.this);
            purchaseData.purchaseData(plan, plan);
            CardData card = purchaseData.getDataset().get(0);
            String description = position == 3 ? card.getHeadTitle() : "";
            // Premium and MintDoctor prices share SessionManager's entries, keyed by the plan.
            return new PurchaseSliding(card.isHaveOff() ? card.getNewPrice() : sessionManager.getPremium(plan), description, position, plan);
        }
    }
}
