/*
 * Shows a news feed that is fetched each time the view is created: onCreateView builds two lists,
 * then either requests the feed or shows the connectivity dialog. getData runs a Volley GET on a
 * static queue shared by all instances. It puts each returned entry into the horizontal top list
 * when its imp field reads true, or into the vertical news list otherwise. Swiping an entry left
 * in the vertical list hands its title and link to that list's adapter. When the device is
 * offline, the dialog's retry callback dialogTry checks again and either fetches the feed or shows
 * the dialog anew.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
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

public class BlogFragment extends Fragment implements  RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, InternetDialog.DialogListener{
    private View view;
    /**
     * Kept as an Activity rather than a plain Context so the back button can finish it; it is set
     * in onCreateView before initView, which needs it for assets and adapters.
     */
    private Activity context;
    private Typeface font;
    private MyTextView mainTitle;
    ImageView backButton;
    ConstraintLayout toolbarLayout;
    RecyclerView newsRecycler, topNewsRecycler;
    private CartListAdapter mAdapter;
    private ImpNewsAdapter mAdapter2;
    /**
     * Backing lists owned here and handed to the adapters by reference; getData appends to them
     * and then notifies, so they must not be replaced after initView.
     */
    private List<Item> cartList;
    private List<Imp_news> cartList2;
    int pageNumber=1;
    int pageSize=150;

    private boolean isLoadingData = false;
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    final ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
    boolean hasMoreData=false;
    private MainActivity acttivity;
    InternetDialog internetDialog;
    private ImageView mainImg;
    /**
     * Static so every instance reuses one queue; getData creates it lazily from the application
     * context, which outlives any single activity.
     */
    private static RequestQueue requestQueue;

    public BlogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_blog, container, false);
        context = getActivity();
        initView(view);
        onClick();
        // Created before the connectivity check because showInternetDialog and dialogTry both use
        // this instance.
        internetDialog = new InternetDialog(context);
        if (NetworkChangeReceiver.isConnected(context)) {
            getData(context);
        } else {
            showInternetDialog();
        }
        return view;
    }

    private void initView(View view) {
        font = Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf");
        mainImg = view.findViewById(R.id.img_main);
        backButton = view.findViewById(R.id.backbtnBlog);
        toolbarLayout = view.findViewById(R.id.toolbar);
        toolbarLayout.setVisibility(View.GONE);
        // Fresh lists on each view creation, so a recreated view starts empty and getData refills
        // it instead of appending duplicates.
        cartList = new ArrayList<>();
        cartList2 = new ArrayList<>();
        mAdapter = new CartListAdapter(context, cartList);
        mAdapter2 = new ImpNewsAdapter(context, cartList2);
        newsRecycler = view.findViewById(R.id.recyclerNews);
        topNewsRecycler = view.findViewById(R.id.top_news);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        newsRecycler.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) newsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        newsRecycler.setAdapter(mAdapter);
        newsRecycler.setHasFixedSize(true);

        // reverseLayout is true, so the first top entry sits at the right end and later entries
        // extend to the left.
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        topNewsRecycler.setLayoutManager(mLayoutManager2);
        topNewsRecycler.setAdapter(mAdapter2);
        topNewsRecycler.setHasFixedSize(true);

        // Swipe handling is attached only to the vertical list, with this fragment as its
        // listener; the top list gets none.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(newsRecycler);
    }
    private void onClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity rather than popping this fragment.
                context.finish();
            }
        });
    }

    private void getData(Context context) {

        final DialogLoading loading = new DialogLoading(context);
        loading.showDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Keys.Blog, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                           try {
                            // Each entry must carry all eight keys read below. One missing key
                            // throws JSONException, which ends the loop and skips both notify
                            // calls, although entries added so far stay in the lists.
                            JSONArray jsonArray = response.getJSONArray("news");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String imp = obj.getString("imp");
                                String title = obj.getString("title");
                                String img = obj.getString("img");
                                String desc = obj.getString("description");
                                String src = obj.getString("src");
                                String url = obj.getString("url");
                                String date=obj.getString("createdAt");
                                String tag=obj.getString("tag");
                                // getString turns a JSON boolean into text, so imp given as true
                                // or as "true" both select the top list; any other value, such as
                                // false or "1", sends the entry to the news list.
                                if (imp.equals("true")){
                                    cartList2.add(new Imp_news(tag, img, title, url));
                                }else{
                                    cartList.add(new Item(tag, title, desc, img, src, url, date, false));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a successful parse and a parse failure, so the loading
                        // dialog closes either way; the error listener below covers network
                        // failures.
                        loading.cancelDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.cancelDialog();
            }
        }) {
        };
        // Adding request to request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The retry policy is set before queue.add, so it covers the request from its first
        // dispatch: 5000 ms timeout with up to 3 retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof CartListAdapter.MyViewHolder) {
            // swiping a news item shares its title and link
            String name = cartList.get(viewHolder.getAdapterPosition()).getTitle();
            String url = cartList.get(viewHolder.getAdapterPosition()).getUrl();
            mAdapter.shareItem(name, url, position);
            // Rebinds the list so the row that ItemTouchHelper swiped off-screen is drawn back,
            // since nothing is removed from cartList.
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void dialogTry() {
        // Retry from the dialog: when connected, close it and fetch; when still offline, show it
        // again.
        if (NetworkChangeReceiver.isConnected(context)){
            internetDialog.dismiss();
            getData(context);
        }
        else{
            showInternetDialog();
        }
    }
    public void showInternetDialog(){
        // The listener is set on each show so that the dialog's retry reaches dialogTry on this
        // fragment.
        internetDialog.setDialogListener(this);
        internetDialog.dialog();
    }
}
