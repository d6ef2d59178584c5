/*
 * Loads blog news from a JSON service and sorts each entry into one of two lists. Entries flagged
 * "imp" go to a horizontal top strip and the rest go to a vertical list. initView ties both
 * adapters to lists that getData later fills and refreshes. If there is no connection,
 * InternetDialog is shown, and its retry calls dialogTry to check again and fetch. Swiping a news
 * row to the left shares that row's title and link instead of removing it.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.CartListAdapter;
import com.weldato.mintapp.adapter.GridViewAdapter;
import com.weldato.mintapp.adapter.ImpNewsAdapter;
import com.weldato.mintapp.model.ImageItem;
import com.weldato.mintapp.model.Imp_news;
import com.weldato.mintapp.model.Item;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.NetworkChangeReceiver;
import com.weldato.mintapp.utils.RecyclerItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogActivity extends AppCompatActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, InternetDialog.DialogListener {

    private MainActivity acttivity;
    private Context context;
    private Typeface font;
    ImageView backButton;

    private View view;
    private ImageView mainImg;
    private MyTextView mainTitle;

    final ArrayList<ImageItem> imageItems = new ArrayList<>();

    RecyclerView newsRecycler;
    RecyclerView topNewsRecycler;

    private List<Item> cartList;
    private List<Imp_news> cartList2;

    private CartListAdapter mAdapter;
    private ImpNewsAdapter mAdapter2;

    private GridView gridView;
    private GridViewAdapter gridAdapter;

    int page = 1;
    int pageSize = 150;
    boolean dataLoaded = false;
    private boolean isLoadingData = false;

    InternetDialog internetDialog;

    private RequestQueue requestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blog);
        context = this;

        initView();
        onClick();

        // It is made before the connection check because both the first failed check and dialogTry
        // reuse this one instance.
        internetDialog = new InternetDialog(this);

        if (NetworkChangeReceiver.isConnected(BlogActivity.this)) {
            getData(context);
        } else {
            showInternetDialog();
        }

    }

    /**
     * The adapters keep cartList and cartList2 as their own data. getData only adds to these same
     * lists and calls notify, so they must not be replaced with new lists.
     */
    private void initView() {

        font = Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf");

        mainImg = findViewById(R.id.img_main);

        backButton = findViewById(R.id.back_button);


        cartList = new ArrayList<>();
        cartList2 = new ArrayList<>();

        mAdapter = new CartListAdapter(context, cartList);
        mAdapter2 = new ImpNewsAdapter(context, cartList2);

        newsRecycler = findViewById(R.id.recyclerNews);
        topNewsRecycler = findViewById(R.id.top_news);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        newsRecycler.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) newsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        newsRecycler.setAdapter(mAdapter);
        newsRecycler.setHasFixedSize(true);

        // The layout is horizontal with reverseLayout set to true. Item 0 sits at the right edge
        // and later items run to the left.
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        topNewsRecycler.setLayoutManager(mLayoutManager2);
        topNewsRecycler.setAdapter(mAdapter2);
        topNewsRecycler.setHasFixedSize(true);

        // Drag directions are 0 and the only swipe direction is left. It is attached only to
        // newsRecycler, and each swipe is reported to onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(newsRecycler);

    }

    private void onClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getData(final Context context) {


        // The loading dialog opens before the request and is cancelled on both the success path
        // and the error path.
        final DialogLoading loadingDialog = new DialogLoading(context);
        loadingDialog.showDialog();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Keys.Blog, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Every entry needs all eight string keys. getString throws on a missing key,
                    // which jumps to the catch: entries already added stay in the lists, but the
                    // adapters are not notified.
                    JSONArray newsArray = response.getJSONArray("news");

                    for (int i = 0; i < newsArray.length(); i++) {
                        JSONObject obj = newsArray.getJSONObject(i);
                        String imp = obj.getString("imp");
                        String title = obj.getString("title");
                        String image = obj.getString("img");
                        String description = obj.getString("description");
                        String src = obj.getString("src");
                        String url = obj.getString("url");
                        String createdAt = obj.getString("createdAt");
                        String tag = obj.getString("tag");

                        // imp is compared as text, so only an exact "true" goes to the top strip.
                        // Any other value, such as "false" or "1", goes to the main list.
                        if (imp.equals("true")){
                            cartList2.add(new Imp_news(tag, image, title, url));
                        }else {
                            cartList.add(new Item(tag, title, description, image, src, url, createdAt, false));
                        }

                    }

                    mAdapter.notifyDataSetChanged();
                    mAdapter2.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the dialog closes even when parsing fails.
                loadingDialog.cancelDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.cancelDialog();
            }
        }) {
        };

        // The policy uses a 5000 ms starting timeout, up to 3 retries, and Volley's default
        // backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One request queue is built on the first call and reused, including each retry from dialogTry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(jsonObjectRequest);
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        // Title and link are read at getAdapterPosition, while shareItem gets the callback's
        // position argument. Nothing is removed, and notifyDataSetChanged rebinds the rows so the
        // row that slid out comes back into view.
        if (viewHolder instanceof CartListAdapter.MyViewHolder) {
            // share the swiped item's title and link
            String title = cartList.get(viewHolder.getAdapterPosition()).getTitle();
            String link = cartList.get(viewHolder.getAdapterPosition()).getUrl();

            mAdapter.shareItem(title, link, position);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void dialogTry() {
        if (NetworkChangeReceiver.isConnected(this)) {
            internetDialog.dismiss();
            getData(context);
        } else {
            showInternetDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The listener is set again before each show, so the dialog's retry always reaches dialogTry.
     */
    public void showInternetDialog(){

        internetDialog.setDialogListener(this);
        internetDialog.dialog();

    }
}
