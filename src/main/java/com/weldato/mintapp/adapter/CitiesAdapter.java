/*
 * Shows one city name per row and passes each row tap to the listener given at construction,
 * together with the position the row was bound at. The list is read directly on every bind and
 * count, so the caller must notify the adapter after changing it.
 */
package com.weldato.mintapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.City;

import java.util.List;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.CitiesViewHolder> {

    private final Context context;
    List<City> cities;
    private  OnItemClickListener mOnItemClickListener;

    public CitiesAdapter(Context context, List<City> result, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.cities = result;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public CitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city, parent, false);
        return new CitiesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CitiesViewHolder holder, final int position) {

        holder.cityNameView.setText(cities.get(position).getCity_name());

        // The position is captured at bind time. If items move without the row being rebound, the
        // listener receives the old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {

                mOnItemClickListener.onItemClick(v, position);

            }
        });


    }

    /**
     * Only calls the superclass and adds no setup of its own.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Static holder that caches the name view once per inflated row.
     */
    public static class CitiesViewHolder extends RecyclerView.ViewHolder {
        TextView cityNameView;

        CitiesViewHolder(View itemView) {
            super(itemView);
            cityNameView = itemView.findViewById(R.id.city_name);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
