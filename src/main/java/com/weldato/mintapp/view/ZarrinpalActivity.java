package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.expandingcollection.PurchaseData;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyAppCompatButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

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
        DialogLoading loading = new DialogLoading(this);
        loading.showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, Keys.Prepare, response -> {
            loading.cancelDialog();
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("success").equals("true")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Keys.Payment + object.getString("authority")));
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.pay_order_failed), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            loading.cancelDialog();
            Toast.makeText(this, getResources().getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("type", plan);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", sessionManager.getToken());
                params.put("Phone", sessionManager.getPhoneNumber());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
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
         * The single item's page is titled with its name from PurchaseData.
         */
        @Override
        public Fragment getItem(int position) {
            String plan = plans[position];
            String description = "";
            if (position == 3) {
                PurchaseData purchaseData = new PurchaseData(ZarrinpalActivity.this);
                purchaseData.purchaseData(plan, plan);
                description = purchaseData.getDataset().get(0).getHeadTitle();
            }
            // Premium and MintDoctor prices share SessionManager's entries, keyed by the plan.
            return new PurchaseSliding(sessionManager.getPremium(plan), description, position, plan);
        }
    }
}
