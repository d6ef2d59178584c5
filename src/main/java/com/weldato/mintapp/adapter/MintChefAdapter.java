/*
 * Shows chef sections, each with a title, a background color and a horizontal nested list of that
 * chef's events fed by ChefEventAdapter. Each bind builds a new layout manager and event adapter
 * for the row. A see-all link is shown only when there are more than five events. Tapping it plays
 * a button effect, calls the caller's listener and opens AllChefEventActivity with the chef's
 * meid.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.MintChef;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.view.AllChefEventActivity;

import java.util.List;

public class MintChefAdapter extends RecyclerView.Adapter<MintChefAdapter.MyViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Activity context;
    private List<MintChef> list;
    private SessionManager mSessionManager;
    public boolean AdadIsReady=false;

    /**
     * Replaced on every bind, so it refers only to the adapter of the most recently bound row.
     */
    ChefEventAdapter eventAdapter;




    public MintChefAdapter(Activity context, List<MintChef> list,OnItemClickListener onItemClickListener) {
        this.context=context;
        this.list=list;
        this.mOnItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Инфлейт layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mint_chef, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MintChef mintChef = list.get(position);



        holder.titleView.setText(mintChef.getTitle());
        // Color.parseColor throws IllegalArgumentException if the chef's color string is not in a
        // format it accepts, such as "#RRGGBB".
        holder.layoutContainer.setBackgroundColor(Color.parseColor(mintChef.getColor()));

        // Horizontal and reversed, with items stacked from the end. The constructor's third
        // argument already turns reverse layout on, and the next line sets it again.
        LinearLayoutManager manager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,true);
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);



        // A new adapter on each bind points the nested list at this chef's events. Taps on its
        // items are ignored here.
        eventAdapter = new ChefEventAdapter(context,mintChef.getChefEvents(),new ChefEventAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        holder.eventList.setHasFixedSize(true);
        holder.eventList.setLayoutManager(manager);
        holder.eventList.setAdapter(eventAdapter);

        // With 6 events the link shows; with exactly 5 it is hidden. Both branches set the
        // visibility so a rebound row does not keep the old state.
        if (mintChef.getChefEvents().size()>5){
            holder.allButton.setVisibility(View.VISIBLE);
        }
        else {
            holder.allButton.setVisibility(View.GONE);
        }

        // The outer listener runs before the activity starts, using the position captured at bind
        // time.
        holder.allButton.setOnClickListener(view -> {
            new ButtonEffect(context).btnClick(holder.allButton);
            mOnItemClickListener.onItemClick(view,position);
            Intent intent = new Intent(context, AllChefEventActivity.class);
            intent.putExtra("meid",mintChef.getMeid());
            context.startActivity(intent);

        });



    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Each position is its own view type, so holders and their nested lists are never reused for
     * other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Shares the title, the info and a fixed app description through the system chooser, then
     * rebinds the row at position.
     */
    public void shareItem(String title, String info,int position){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String ShareBody = title+"\n\n"+info+"\n\n"+"دانلود اپلیکیشن مینت | با این اپلیکیشن میتونی سیکل قاعدگیتو مدیریت کنی، زمان تخمک گذاری رو مشخص کنی و بهترین روش جلوگیری از بارداری مخصوص خودت رو پیدا کنی\nhttps://cafebazaar.ir/app/com.weldato.mintapp";
        sharingIntent.putExtra(Intent.EXTRA_TEXT,ShareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
        notifyItemChanged(position);
    }

    /**
     * Caches the row's title, see-all link, nested list and container once, when the holder is
     * created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView titleView,allButton;
        RecyclerView eventList;
        ConstraintLayout layoutContainer;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            /* bind the views */
            titleView = itemView.findViewById(R.id.tv_title);
            eventList = itemView.findViewById(R.id.rv_list);
            allButton = itemView.findViewById(R.id.tv_all);
            layoutContainer = itemView.findViewById(R.id.layout);


        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
