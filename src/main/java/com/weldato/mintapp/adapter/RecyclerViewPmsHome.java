/*
 * Shows each PmsHome item as a card whose CustomWebView loads a bundled HTML page from the app's
 * assets. onCreateViewHolder inflates pms_home_card, the holder sets up the web view once, and
 * onBindViewHolder then only changes the URL for the row's item.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.PmsHome;
import com.weldato.mintapp.utils.CustomWebView;

import java.util.List;

public class RecyclerViewPmsHome extends RecyclerView.Adapter<RecyclerViewPmsHome.MyViewHolder> {
    private List<PmsHome> mModelList;
    private Context context;


    public RecyclerViewPmsHome(List<PmsHome> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }
    @Override
    public RecyclerViewPmsHome.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view =  inflater.inflate(R.layout.pms_home_card, parent, false);
        return new RecyclerViewPmsHome.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerViewPmsHome.MyViewHolder holder, int position) {
        PmsHome pmsHome = mModelList.get(position);
        holder.webView.loadUrl("file:///android_asset/htmls/"+pmsHome.getId()+pmsHome.getText()+".html");
    }
    @Override
    public int getItemCount() {
        return mModelList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CustomWebView webView;
        private MyViewHolder(View view) {
            super(view);
            webView = (CustomWebView) view.findViewById(R.id.web_view);
            // This is set in the holder constructor, so a recycled holder keeps the single-column
            // layout and binding does not have to repeat it.
            webView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
    }
}
