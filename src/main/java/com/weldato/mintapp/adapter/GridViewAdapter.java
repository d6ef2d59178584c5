/*
 * Fills a grid of PreventMethodModel cards. Each card is a two-sided flip view with the title on
 * both faces, an image, an efficacy progress ring, and benefits and regimen text. The face that
 * shows is stored on the model item, not on the view, so a row inflated again after scrolling is
 * flipped to match. The see-more button writes the item's image URL and topic into static fields
 * of DetailsActivity and then opens it.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.app.adprogressbarlib.AdCircleProgress;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.PreventMethodModel;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.DetailsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.List;

public class GridViewAdapter extends ArrayAdapter {
    private int layoutResourceId;
    private Context context;
    private List<PreventMethodModel> data;

    public GridViewAdapter(Context context, int layoutResourceId, List<PreventMethodModel> imageUrls) {
        super(context, layoutResourceId, imageUrls);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = imageUrls;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // data is the same list handed to super, so position indexes both.
        final PreventMethodModel item = data.get(position);

        // A fresh row is inflated every time so the flip state always starts from the front side
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // The cast above needs the context passed to the constructor to be an Activity; any other
        // Context throws ClassCastException.
        View row = inflater.inflate(layoutResourceId, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.image = row.findViewById(R.id.img);

        holder.titleFront = row.findViewById(R.id.title_front);
        holder.titleBack = row.findViewById(R.id.title_back);
        holder.benefits = row.findViewById(R.id.benefits);
        holder.regimen = row.findViewById(R.id.regimen);
        holder.progress = row.findViewById(R.id.pgb_progress);
        holder.flipView = row.findViewById(R.id.container);

        holder.seeMoreButton = row.findViewById(R.id.see_more_btn);
        row.setTag(holder);

        // A new row starts on its front face, so one flip is enough to show the back for items
        // saved as not front.
        if (!item.getIsFront()) {
            holder.flipView.flipTheView();
        }

        holder.seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both static fields are set before startActivity, so they hold this card's values
                // when the new screen opens. Tapping another card overwrites them.
                DetailsActivity.IMG = item.getImgUrl();
                DetailsActivity.TOPIC = item.getTopic();
                Intent intent = new Intent(context, DetailsActivity.class);
                context.startActivity(intent);
            }
        });

        holder.flipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is toggled first and the view flipped second, which keeps model and
                // face in step. For example, a card on its front becomes isFront false and shows
                // its back, and a later getView flips the fresh row once to match.
                if (item.getIsFront()) {
                    item.setFront(false);
                } else {
                    item.setFront(true);
                }
                holder.flipView.flipTheView();
            }
        });


        holder.titleBack.setText(item.getTitle());
        holder.titleFront.setText(item.getTitle());

        // getEfficacy is passed straight to the progress ring with no scaling.
        holder.progress.setAdProgress(item.getEfficacy());
        holder.benefits.setText(item.getBenefits());
        holder.regimen.setText(item.getRegimen());


        // Both callbacks are empty, so a failed load leaves the image view as it was inflated.
        Picasso.with(context).load(item.getImgUrl()).into(holder.image, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                }
        );


        return row;
    }

    static class ViewHolder {
        MyTextView titleFront;
        MyTextView titleBack, benefits, regimen;
        ImageView image;
        AdCircleProgress progress;
        EasyFlipView flipView;
        MyAppCompatButton seeMoreButton;
    }
}
