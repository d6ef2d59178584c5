/*
 * Renders one page of a doctor slider. newInstance stores a Slider in the arguments bundle,
 * onCreate reads it back, and onCreateView shows its title and image. Tapping the consult text or
 * the image plays a button effect and then calls DrMintFragment.focusDown. Because the data
 * travels in the arguments, a fragment the system recreates gets the same Slider back.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Slider;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;

public class DoctorSlideFragment extends Fragment {

    Slider slider;

    ImageView image;
    ImageView icon;
    MyTextView title;
    MyTextView consult;
    ConstraintLayout card;

    /**
     * The "type" key must match the one read in onCreate, and the Slider is stored through
     * putSerializable.
     */
    public static DoctorSlideFragment newInstance(Slider type) {
        DoctorSlideFragment fragment = new DoctorSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is set only when the fragment was built through newInstance, so the
        // fragment must be created that way.
        slider = (Slider) getArguments().getSerializable("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dr_slider_image, container, false);
        image = root.findViewById(R.id.img);
        icon = root.findViewById(R.id.icon);
        consult = root.findViewById(R.id.consult);
        title = root.findViewById(R.id.title);
        card = root.findViewById(R.id.card);

        // The consult tap animates the consult view itself, while the image tap further down
        // animates the enclosing card.
        consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ButtonEffect(getContext()).btnClick(consult);
                DrMintFragment.focusDown();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ButtonEffect(getContext()).btnClick(card);
                DrMintFragment.focusDown();
            }
        });
        title.setText(slider.getTitle());

        // Picasso shows the placeholder until the image from slider.getImg has loaded.
        Picasso.with(getContext())
                .load(slider.getImg())
                .placeholder(R.drawable.placeholder)
                .into(image);
        return root;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent; startActivity needs the fragment to be attached to
     * a host.
     */
    public void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
}
