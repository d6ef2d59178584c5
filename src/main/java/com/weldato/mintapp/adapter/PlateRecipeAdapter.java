/*
 * Shows foods as recipe cards with a name, an image and, except for drinks, a plate backdrop. A
 * tap first calls the listener given at construction with the view and position. It then opens the
 * recipe screen through RecipeActivity.start, passing the food together with the row's card, food
 * card and title views.
 */
package com.weldato.mintapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.view.RecipeActivity;

import java.util.List;

public class PlateRecipeAdapter extends RecyclerView.Adapter<PlateRecipeAdapter.MyViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Activity context;
    private List<Food> menuList;
    private SessionManager mSessionManager;
    public boolean AdadIsReady=false;




    public PlateRecipeAdapter(Activity context, List<Food> menuList,OnItemClickListener onItemClickListener) {
        this.context=context;
        this.menuList=menuList;
        this.mOnItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Инфлейт layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recipe_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Food menu = menuList.get(position);

        // Any image reference containing "drink" drops the plate background. Both branches set it
        // so a rebound row never keeps the other state.
        if (menu.getImg().contains("drink")){
            holder.plateImage.setBackground(null);
        } else {
            holder.plateImage.setBackgroundResource(R.drawable.plate);
        }

        holder.titleView.setText(menu.getName());
        // Glide loads the image off the main thread and ties the request to the activity's
        // lifecycle.
        Glide.with(context).load(menu.getImg()).into(holder.foodImage);


        // The food and position are captured at bind time, and the listener runs before the recipe
        // screen is opened.
        holder.itemView.setOnClickListener(view -> {
            mOnItemClickListener.onItemClick(view,position);
            RecipeActivity.start(context,menu,holder.cardView,holder.foodCard,holder.titleView);

        });

    }



    @Override
    public int getItemCount() {
        return menuList.size();
    }


    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Sends the title, the info and a fixed app description through the system share chooser, then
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
     * Caches the row's views once, including the two cards that are handed to the recipe screen.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView foodImage;
        ImageView plateImage;
        CardView cardView;
        CardView foodCard;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            /* bind the views */
            titleView = itemView.findViewById(R.id.tv_title);
            foodImage = itemView.findViewById(R.id.img_food);
            plateImage = itemView.findViewById(R.id.img_plate);
            cardView = itemView.findViewById(R.id.card);
            foodCard = itemView.findViewById(R.id.card_food);


        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
