package com.weldato.mintapp.expandingcollection;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Base for the adapters of the list inside an expanding-collection card. Subclasses build the row
 * views in getView.
 */
public abstract class ECCardContentListItemAdapter<T> extends ArrayAdapter<T> {

    public ECCardContentListItemAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
    }
}
