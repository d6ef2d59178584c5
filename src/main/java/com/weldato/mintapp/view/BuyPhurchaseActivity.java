/*
 * Builds purchase cards and turns a card's buy tap into a server order. onCreate chooses where the
 * cards come from, and each source ends in addPlan. addPlan renders the price and binds the button
 * to a listener holding that plan's own parameter map. The listener calls the static prepare.
 * prepare posts the map with the headers from headers(). On success it opens paymentUrl plus the
 * returned authority and finishes the activity. getPlans and prepare each use their own Volley
 * queue, and both show a DialogLoading until the answer or the error arrives.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.expandingcollection.PurchaseData;
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.model.Event;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase screen. The "purchase_type" extra says what is bought:
 * "event" (extra "event": the live workout class), "chashni" (extra "chefEvent": a cooking class),
 * "fit" and "doctor" (extras "coach_id" and "plan": a coach's or doctor's plans, loaded from
 * Keys.Plans or Keys.DoctorPlans), and anything else or nothing (settings, the referral dialog) the
 * subscription plans that checkversion stored as the session's first to fourth plan. Each plan is a
 * card; its buy button asks the matching prepare path for an order and opens the order's payment
 * page in the browser. Whether it was paid comes back later through the payment deep link.
 */
public class BuyPhurchaseActivity extends AppCompatActivity {

    /**
     * Defaults to "" so the switch below falls to the subscription plans when no type is passed; a
     * switch on a null String would throw NullPointerException.
     */
    private String purchaseType = "";
    /**
     * Every card is added here, and showSubscriptions reads its child count to tell whether any
     * plan was shown.
     */
    private LinearLayout plansLayout;
    private SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_phurchase);
        sessionManager = new SessionManager(this);
        plansLayout = findViewById(R.id.layout_plans);
        ImageView back = findViewById(R.id.ic_back);
        back.setOnClickListener(view -> finish());

        // Overwrite the default only when the extra is present, keeping purchaseType non-null for
        // the switch.
        if (getIntent().getStringExtra("purchase_type") != null) {
            purchaseType = getIntent().getStringExtra("purchase_type");
        }
        switch (purchaseType) {
            case "event":
                // The caller must put an Event under "event"; showEvent reads it without a null
                // check.
                showEvent((Event) getIntent().getSerializableExtra("event"));
                break;
            case "chashni":
                showChefEvent((ChefEvent) getIntent().getSerializableExtra("chefEvent"));
                break;
            case "fit":
                getPlans(Keys.Plans, Keys.PrepareFit);
                break;
            case "doctor":
                getPlans(Keys.DoctorPlans, Keys.DoctorPrepare);
                break;
            default:
                showSubscriptions();
                break;
        }
    }

    private void showEvent(Event event) {
        // The map is built once and captured by the buy listener, so every tap sends the same
        // fields; for an event only the phone is sent.
        Map<String, String> params = new HashMap<>();
        params.put("phone", sessionManager.getPhoneNumber());
        // The discount flag arrives as a string; only exactly "true" applies the discount, and any
        // other value shows the full price.
        addPlan(event.getEventDescription(), event.getDescription(), event.getPrice(),
                event.getHasDiscount().equals("true"), event.getDiscount(),
                v -> prepare(this, Keys.EventPrepare, params, Keys.EventPayment));
    }

    private void showChefEvent(ChefEvent chefEvent) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", sessionManager.getPhoneNumber());
        // cid tells the prepare path which cooking class the order is for.
        params.put("cid", chefEvent.getEventid());
        addPlan(chefEvent.getTitle(), chefEvent.getDetail(), chefEvent.getPrice(),
                chefEvent.getHas_discount().equals("true"), chefEvent.getDiscount(),
                v -> prepare(this, Keys.PrepareChashni, params, Keys.Payment));
    }

    /**
     * The subscription plans; the session's discount applies to the Premium ones, as in
     * PurchaseData.
     */
    private void showSubscriptions() {
        // Four fixed slots from the session; an empty string marks an unused slot and is skipped
        // below.
        String[] plans = {sessionManager.getFirst(), sessionManager.getSecond(), sessionManager.getThird(), sessionManager.getFourth()};
        for (String plan : plans) {
            if (plan.isEmpty()) {
                continue;
            }
            // PurchaseData is used here only for its title: the card takes the head title of the
            // first entry in the dataset it fills for this plan name.
            PurchaseData purchaseData = new PurchaseData(this);
            purchaseData.purchaseData(plan, plan);
            Map<String, String> params = new HashMap<>();
            params.put("phone", sessionManager.getPhoneNumber());
            params.put("type", plan);
            // The discount applies only when the plan name contains "Premium" and the session has
            // a discount, so a plan without "Premium" in its name always shows its full session
            // price.
            addPlan(purchaseData.getDataset().get(0).getHeadTitle(), "", sessionManager.getPremium(plan),
                    plan.contains("Premium") && sessionManager.getHasdiscount(), String.valueOf(sessionManager.getDiscount()),
                    v -> prepare(this, Keys.Prepare, params, Keys.Payment));
        }
        // All four slots empty means no card was added, and the user is told there is no plan
        // instead of seeing a blank screen.
        if (plansLayout.getChildCount() == 0) {
            Toast.makeText(this, getResources().getString(R.string.pay_no_plan), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the plans of a coach ("fit") or doctor ("doctor") for the plan type the caller passed;
     * each plan's position in the answer is sent as its plan_id.
     */
    private void getPlans(String plansUrl, String prepareUrl) {
        // Read once and captured by both the list request and every card's prepare parameters, so
        // both calls name the same coach and plan type.
        String coachId = getIntent().getStringExtra("coach_id");
        String plan = getIntent().getStringExtra("plan");
        DialogLoading loading = new DialogLoading(this);
        loading.showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, plansUrl, response -> {
            loading.cancelDialog();
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("success").equals("true")) {
                    JSONArray result = object.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        // A new map per plan keeps each card's plan_id; one shared map would leave
                        // every card sending the last index.
                        Map<String, String> params = new HashMap<>();
                        params.put("phone", sessionManager.getPhoneNumber());
                        params.put("coach_id", coachId);
                        params.put("type", plan);
                        // Zero-based, so the third plan in the answer is sent as "2".
                        params.put("plan_id", String.valueOf(i));
                        if (purchaseType.equals("fit") && Global.coach_type.equals("open")) {
                            // Set when the purchase follows an open menu sent to the coach.
                            params.put("open_id", Global.open_id);
                        }
                        // Here the flag and discount are JSON boolean and int, unlike the string
                        // fields of the other paths; a missing or mistyped field throws
                        // JSONException, and cards added before it stay while the rest are
                        // dropped.
                        addPlan(item.getString("title"), item.getString("detail"), item.getString("price"),
                                item.getBoolean("has_discount"), String.valueOf(item.getInt("discount")),
                                v -> prepare(this, prepareUrl, params, Keys.Payment));
                    }
                } else {
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading.cancelDialog();
            Toast.makeText(this, getResources().getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("coach_id", coachId);
                params.put("type", plan);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers(sessionManager);
            }
        };
        // Each retry resends the POST; with the default backoff multiplier of 1 the timeout
        // doubles per attempt: 5, 10, 20, then 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Adds one plan card. Prices are whole tomans; a discount is a whole percent, and the price
     * after it is shown under the struck-through full price.
     */
    private void addPlan(String title, String detail, String price, boolean hasDiscount, String discount, View.OnClickListener buy) {
        // Inflated with attachToRoot false so the card gets plansLayout's layout params but joins
        // the list only at the end, after it is filled.
        View card = LayoutInflater.from(this).inflate(R.layout.item_buy_plan, plansLayout, false);
        TextView titleView = card.findViewById(R.id.tv_title);
        TextView detailView = card.findViewById(R.id.tv_detail);
        TextView oldPriceView = card.findViewById(R.id.tv_old_price);
        TextView priceView = card.findViewById(R.id.tv_price);
        View buyButton = card.findViewById(R.id.btn_buy);

        titleView.setText(title);
        // Subscription plans pass "", so their cards never show a detail row.
        if (detail == null || detail.isEmpty()) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setText(detail);
        }
        // price must be a whole-number string; "" or a decimal such as "12000.5" throws
        // NumberFormatException and no card is added.
        int fullPrice = Integer.parseInt(price);
        if (hasDiscount) {
            int off = Integer.parseInt(discount);
            oldPriceView.setText(formatPrice(fullPrice));
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setVisibility(View.VISIBLE);
            // Integer arithmetic, multiplied before dividing so the result is truncated once:
            // 150000 at 15 percent gives 15 × 150000 / 100 = 22500 off, shown as 127,500. The
            // product off × fullPrice must fit in an int.
            priceView.setText(formatPrice(fullPrice - off * fullPrice / 100));
        } else {
            priceView.setText(formatPrice(fullPrice));
        }
        // The tap plays the shared button effect first, then runs this plan's buy action.
        buyButton.setOnClickListener(v -> {
            new ButtonEffect(this).btnClick(v);
            buy.onClick(v);
        });
        plansLayout.addView(card);
    }

    private String formatPrice(int price) {
        // Locale.US keeps comma grouping and Latin digits whatever the device locale, so 127500
        // becomes "127,500" followed by the currency word.
        return NumberFormat.getNumberInstance(Locale.US).format(price) + " " + getResources().getString(R.string.pay_currency);
    }

    /**
     * Asks the prepare path for an order; its authority, appended to the payment URL, is the
     * order's payment page. ZarrinpalActivity buys through here too.
     */
    static void prepare(Activity activity, String prepareUrl, Map<String, String> params, String paymentUrl) {
        // Takes any Activity so other screens can reuse it; the loading dialog, toasts and finish
        // act on that activity.
        DialogLoading loading = new DialogLoading(activity);
        loading.showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, prepareUrl, response -> {
            loading.cancelDialog();
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("success").equals("true")) {
                    // The authority is appended to paymentUrl with no separator, so paymentUrl
                    // must end exactly where the authority belongs.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl + object.getString("authority")));
                    activity.startActivity(intent);
                    // The purchase screen closes once the browser opens; the payment result
                    // returns later through the deep link, not to this activity.
                    activity.finish();
                } else {
                    Toast.makeText(activity, object.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike getPlans, a malformed answer here does tell the user the order failed.
                Toast.makeText(activity, activity.getResources().getString(R.string.pay_order_failed), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            loading.cancelDialog();
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sends the caller's map as is, so every tap of one card posts identical fields.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A static method has no field to read, so a SessionManager is made from the given
                // activity.
                return headers(new SessionManager(activity));
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(activity).add(request);
    }

    /**
     * Every request of this screen carries the session token as Authorization and the phone
     * number, with a form-encoded content type.
     */
    private static Map<String, String> headers(SessionManager sessionManager) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/x-www-form-urlencoded");
        params.put("Authorization", sessionManager.getToken());
        params.put("Phone", sessionManager.getPhoneNumber());
        return params;
    }
}
