/*
 * Stand-in for WheelArrayAdapter of the WheelView library (com.lukedeighton.wheelview), which no
 * package registry serves. It holds a list of items; subclasses turn each item into a drawable.
 */
package com.lukedeighton.wheelview.adapter;

import java.util.List;

public abstract class WheelArrayAdapter<T> implements WheelAdapter {

    private final List<T> items;

    public WheelArrayAdapter(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
