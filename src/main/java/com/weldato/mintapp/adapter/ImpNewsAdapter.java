/*
 * Shows Imp_news items in a horizontal row layout with a title, a tag label and an image. The
 * image's loading spinner is hidden once Picasso finishes. Tapping a row opens the item's link in
 * a FinestWebView screen styled with fixed colors and the IranSans font. The adapter holds the
 * list given to its constructor and reads it on each bind.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Imp_news;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.List;

public class ImpNewsAdapter extends RecyclerView.Adapter<ImpNewsAdapter.MyViewHolder> {
    private List<Imp_news> cartList;
    private Context context;
    private ImpNewsAdapter.OnItemClickListener mOnItemClickListener;

    public ImpNewsAdapter(Context c, List<Imp_news> cartN) {
        this.context = c;
        this.cartList = cartN;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout all;
        public ImageView img;
        public MyTextView title, tag;
        /**
         * Stays visible until the image load succeeds; on error it keeps showing.
         */
        public ProgressBar mProgressBar;

        public MyViewHolder(View view) {
            super(view);
            all =  view.findViewById(R.id.all);
            img =  view.findViewById(R.id.img_main);
            mProgressBar = view.findViewById(R.id.progress);
            title =  view.findViewById(R.id.header_txt);
            tag =  view.findViewById(R.id.tag_text);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_recycler_horizontal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final Imp_news news = cartList.get(position);

        // The builder takes the adapter's context, and fonts are named by file. The status bar and
        // toolbar share one color, the title is white and swipe refresh is black.
        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FinestWebView.Builder((Context) context).progressBarHeight(6).titleFont("IranSans.ttf").statusBarColor(Color.parseColor("#ffc371")).toolbarColor(Color.parseColor("#ffc371")).titleColor(Color.parseColor("#FFFFFF"))
                        .swipeRefreshColor(Color.parseColor("#000000")).urlFont("IranSans.ttf").menuTextFont("IranSans.ttf").show(news.getLink());
            }
        });

        holder.title.setText(news.getText());

        // A tag equal to the literal text "null" is replaced by a fixed default label, and any
        // other value is shown as is. A Java null tag throws at this comparison.
        if (news.getTag().equals("null")){
            holder.tag.setText("اقتصادی");
        }else{
            holder.tag.setText(news.getTag());
        }

        // Only onSuccess hides the spinner. Because holders are reused, a row whose earlier load
        // succeeded keeps its spinner hidden for the next item too.
        Picasso.with(context).load(news.getImage_url()).into(holder.img, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        return cartList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
