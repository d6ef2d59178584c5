/*
 * Shows the menu items for one meal and lets the user tick items on and off. The picks are kept in
 * shared lists on Global, not in the adapter. The menuType given at construction chooses the list
 * and the limit: 0 uses selected_breakfast with at most 3, 1 uses selected_lunch with at most 6,
 * and any other value uses selected_drink with at most 1. Each tap toggles the row's position in
 * that list, redraws the tick and adds or removes the item's title in Global.choosen_foods. The
 * constructor empties all three position lists, so building a new adapter drops the picks held
 * there.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Menu;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
    private Context context;
    /**
     * Rows are indexed by position in this list, and that position is the value stored in the
     * Global selection lists.
     */
    private List<Menu> menuList;
    private SessionManager mSessionManager;
    public boolean AdadIsReady=false;
    /**
     * The word for the limit, placed into the toast shown when the limit is reached. It is set
     * together with maxSelection in onBindViewHolder.
     */
    String selectionLimitText;
    /**
     * 0, 1 or any other value. It is fixed for the adapter's life and read on every bind and every
     * tap.
     */
    int menuType;
    int maxSelection;

    public MenuAdapter(Context context,List<Menu> menuList,int menuType) {
        this.context=context;
        this.menuList=menuList;
        this.menuType=menuType;
        // A new menu screen starts with no picks.
        Global.selected_drink.clear();
        Global.selected_breakfast.clear();
        Global.selected_lunch.clear();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Инфлейт layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Sets the limit for this meal. The click lambdas read these fields when tapped, and since
        // menuType never changes, every bind writes the same values: menuType 1 always gives 6 and
        // its word.
        if (menuType ==0){
            maxSelection = 3;
            selectionLimitText = "سه";
        } else if (menuType ==1){
            maxSelection = 6;
            selectionLimitText = "شش";
        }else {
            maxSelection =1;
            selectionLimitText ="یک";
        }
        Menu menu = menuList.get(position);

        // An image reference containing "drink" drops the plate backdrop. Both branches set the
        // background so a rebound row never keeps the other state.
        if (menu.getImg_res().contains("drink")){
            holder.plateView.setBackground(null);
        } else {
            holder.plateView.setBackgroundResource(R.drawable.plate);
        }



        holder.titleView.setText(menu.getTitle());
        // Glide loads the image off the main thread and ties the request to the context's
        // lifecycle.
        Glide.with(context).load(menu.getImg_res()).into(holder.foodImage);


        // The position captured at bind time is used as the item's identity in the selection
        // lists.
        holder.itemView.setOnClickListener(view -> {
            if (menuType ==0){
                // Toggle: if this position is already picked, it is removed by index j (the int
                // overload of remove) and remembered as found. Otherwise it is added only while
                // the list is under the limit. With limit 3 and picks [0,2,5], tapping 2 leaves
                // [0,5]; tapping 7 finds nothing, and because 3 is not below 3 the toast shows.
                if (Global.selected_breakfast.size()!=0){
                    boolean found = false;
                    for (int j = 0; j < Global.selected_breakfast.size(); j++) {
                        if (Global.selected_breakfast.get(j) == position) {
                            found = true;
                            Global.selected_breakfast.remove(j);
                            break;
                        }
                    }
                if (Global.selected_breakfast.size() < maxSelection) {
                    if (found==false){
                        Global.selected_breakfast.add(position);
                    }
                } else {
                    Toast.makeText(context,"برای هر وعده بیشتر از "+selectionLimitText+" نوع غدا نمیتونی انتخاب کنی!",Toast.LENGTH_SHORT).show();
                }
                } else {
                    // Every limit is at least 1, so the first tap on an empty list always adds.
                    if (Global.selected_breakfast.size()<maxSelection){
                        Global.selected_breakfast.add(position);
                    } else {
                        Toast.makeText(context,"برای هر وعده بیشتر از "+selectionLimitText+" نوع غدا نمیتونی انتخاب کنی!",Toast.LENGTH_SHORT).show();
                    }

                }



                // The tick and choosen_foods follow the list's final state, so a tap refused at
                // the limit leaves the row unticked.
                if (Global.selected_breakfast.contains(position)){
                    holder.tickView.setBackground(context.getResources().getDrawable(R.drawable.ic_circle_select));
                    Global.choosen_foods.add(menu.getTitle());
                } else {
                    holder.tickView.setBackground(context.getResources().getDrawable(R.drawable.circle_food_unselect));
                    Global.choosen_foods.remove(menu.getTitle());
                }

            }else if (menuType == 1){
                // The same toggle as for breakfast, against selected_lunch with a limit of 6.
                if (Global.selected_lunch.size()!=0){
                    boolean found = false;
                    for (int j = 0; j < Global.selected_lunch.size(); j++) {
                        if (Global.selected_lunch.get(j) == position) {
                            found = true;
                            Global.selected_lunch.remove(j);
                            break;
                        }
                    }
                    if (Global.selected_lunch.size() < maxSelection) {
                        if (found==false){
                            Global.selected_lunch.add(position);
                        }
                    } else {
                        Toast.makeText(context,"برای هر وعده بیشتر از "+selectionLimitText+" نوع غدا نمیتونی انتخاب کنی!",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Global.selected_lunch.size()<maxSelection){
                        Global.selected_lunch.add(position);
                    } else {
                        Toast.makeText(context,"برای هر وعده بیشتر از "+selectionLimitText+" نوع غدا نمیتونی انتخاب کنی!",Toast.LENGTH_SHORT).show();
                    }
                }

                if (Global.selected_lunch.contains(position)){
                    holder.tickView.setBackground(context.getResources().getDrawable(R.drawable.ic_circle_select));
                    Global.choosen_foods.add(menu.getTitle());

                } else {
                    holder.tickView.setBackground(context.getResources().getDrawable(R.drawable.circle_food_unselect));
                    Global.choosen_foods.remove(menu.getTitle());
                }
            } else {
                // The same toggle against selected_drink with a limit of 1. Tapping another drink
                // while one is picked shows the toast, and tapping the picked drink clears it.
                if (Global.selected_drink.size()!=0){
                    boolean found = false;
                    for (int j = 0; j < Global.selected_drink.size(); j++) {
                        if (Global.selected_drink.get(j) == position) {
                            found = true;
                            Global.selected_drink.remove(j);
                            break;
                        }
                    }
                    if (Global.selected_drink.size() < maxSelection) {
                        if (found==false){
                            Global.selected_drink.add(position);
                        }
                    } else {
                        Toast.makeText(context,"برای هر وعده بیشتر از "+selectionLimitText+" نوع غدا نمیتونی انتخاب کنی!",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Global.selected_drink.size()<maxSelection){
                        Global.selected_drink.add(position);
                    } else {
                        Toast.makeText(context,"برای هر وعده بیشتر از "+selectionLimitText+" نوع غدا نمیتونی انتخاب کنی!",Toast.LENGTH_SHORT).show();
                    }
                }


                if (Global.selected_drink.contains(position)){
                    holder.tickView.setBackground(context.getResources().getDrawable(R.drawable.ic_circle_select));
                    Global.choosen_foods.add(menu.getTitle());
                } else {
                    holder.tickView.setBackground(context.getResources().getDrawable(R.drawable.circle_food_unselect));
                    Global.choosen_foods.remove(menu.getTitle());
                }

            }
        });
    }



    @Override
    public int getItemCount() {
        return menuList.size();
    }



    /**
     * Returning the position makes each row its own view type. RecyclerView then reuses a holder
     * only for the same position, so a tick drawn on a holder stays with its item.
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
     * Holds the row's views, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView foodImage;
        TextView tickView;
        ImageView plateView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            /* bind the views */
            titleView = itemView.findViewById(R.id.tv_title);
            foodImage = itemView.findViewById(R.id.img_food);
            tickView = itemView.findViewById(R.id.img_tick);
            plateView = itemView.findViewById(R.id.img_plate);


        }
    }

}
