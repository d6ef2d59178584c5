/*
 * Shows PmsModel entries as cards with a title and an image and opens PmsSelect for the tapped
 * card. onBindViewHolder fills the card and hooks the container's click. The click starts
 * PmsSelect with the item's id under the extra key "ID".
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.PmsModel;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.PmsSelect;

import java.util.List;

public class RecyclerViewPms extends RecyclerView.Adapter<RecyclerViewPms.MyViewHolder> {

    private List<PmsModel> mModelList;
    private Context context;

    public RecyclerViewPms(List<PmsModel> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pms_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PmsModel item = mModelList.get(position);
        holder.title.setText(item.getTitle());

        // setBackground takes a Drawable, so getImg_url supplies a ready drawable here, not an
        // address to load.
        holder.image.setBackground(item.getImg_url());

        // The listener sits on the container, so a tap anywhere on the card counts, and it
        // captures this bind's item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PmsSelect.class);
                // Only the id is passed; the title and image stay behind and are not sent to the
                // next screen.
                intent.putExtra("ID",item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextView title;
        private LinearLayout container;
        private ImageView image;

        private MyViewHolder(View view) {
            super(view);
            title = (MyTextView) view.findViewById(R.id.title);
            container = (LinearLayout) view.findViewById(R.id.container);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
