/*
 * Array adapter that passes each row and dropdown row built by ArrayAdapter through
 * Utils.setFontShapeAndGravity when it is a TextView, and gives dropdown rows side padding.
 */
package com.weldato.mintapp.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.calendar.util.Utils;

public class ShapedArrayAdapter<T> extends ArrayAdapter<T> {
    private Utils utils;
    int padding;

    public ShapedArrayAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
        utils = Utils.getInstance(context);
        // Read once as a dimension in pixels and cut to an int for setPadding.
        padding = (int) getContext().getResources().getDimension(R.dimen.listPreferredItemPadding);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Rows that are not TextViews are returned without styling.
        if(v instanceof TextView)
            utils.setFontShapeAndGravity((TextView) v);
        return v;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        if(v instanceof TextView)
            utils.setFontShapeAndGravity((TextView) v);
        // Replaces all padding on every dropdown row, TextView or not: equal left and right
        // padding, none at top and bottom.
        v.setPadding(padding, 0, padding, 0);
        return v;
    }

}
