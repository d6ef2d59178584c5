package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.weldato.mintapp.R;

/**
 * One page of an image pager: shows the image at the URL it was made with, or nothing when made
 * without one.
 */
public class ViewPagerFragment extends Fragment {

    private static final String ARG_URL = "url";

    public static ViewPagerFragment newInstance(String url) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.fragment_view_pager, container, false);
        if (getArguments() != null) {
            Picasso.with(getContext()).load(getArguments().getString(ARG_URL)).into(image);
        }
        return image;
    }
}
