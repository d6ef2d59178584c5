/*
 * Shows one slider banner image loaded from the Slider passed in its arguments, with a placeholder
 * drawable until the image loads. Tapping the image routes on the slider's landing value. A value
 * starting with "http" opens in an external viewer. "doctor", "fit" and "event" switch
 * MainActivity's static pager and bottom navigation to a tab and then trigger that tab's action.
 * Any other value does nothing.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Slider;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;

public class SecondSlideFragment extends Fragment {

    int navIndexFour = 4;
    int doctorNavItem = 3;
    int fitNavItem = 2;
    int navIndexOne = 1;
    int homeIndex = 0;
    int startIndex = 0;
    int doctorPageIndex = 1;
    int fitPageIndex = 2;
    int thirdIndex = 3;

    Slider slider;
    ImageView imageView, iconView;
    MyTextView titleView, consultView;

    public SecondSlideFragment() {

    }

    /**
     * The Slider is stored under the key "type" as Serializable, and onCreate reads it back from
     * there. A fragment created with the no-argument constructor alone has no arguments and fails
     * in onCreate.
     */
    public static SecondSlideFragment newInstance(Slider index) {
        SecondSlideFragment fragment = new SecondSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slider = (Slider) getArguments().getSerializable("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_image, container, false);
        imageView = view.findViewById(R.id.img);
        iconView = view.findViewById(R.id.icon);

        consultView = view.findViewById(R.id.consult);


        titleView = view.findViewById(R.id.title);
        // Picasso shows the placeholder drawable until the image from slider.getImg() has loaded
        // into imageView.
        Picasso.with(getContext()).load(slider.getImg()).placeholder(R.drawable.placeholder).into(imageView);

        imageView.setOnClickListener(v1 -> {
            // The landing value is read on every tap and must be non-null, because startsWith is
            // called on it directly.
            if (slider.getLanding().startsWith("http")) {
                openUrl(slider.getLanding());
            } else if (slider.getLanding().equals("doctor")) {
                // The pager page and the navigation item use different numbers for the same tab:
                // page 1 is selected with navigation item 3.
                MainActivity.viewPager.setCurrentItem(doctorPageIndex);
                MainActivity.navigation.setCurrentActiveItem(doctorNavItem);
                DrMintFragment.focusDown();
            } else if (slider.getLanding().equals("fit")) {
                // "fit" and "event" both select page 2 with navigation item 2. "fit" then opens
                // FitnessQuestionActivity, while "event" calls FitFragment.checkEvent instead.
                MainActivity.viewPager.setCurrentItem(fitPageIndex);
                MainActivity.navigation.setCurrentActiveItem(fitNavItem);
                startActivity(new Intent(getContext(), FitnessQuestionActivity.class));
            } else if (slider.getLanding().equals("event")) {
                MainActivity.viewPager.setCurrentItem(fitPageIndex);
                MainActivity.navigation.setCurrentActiveItem(fitNavItem);
                FitFragment.checkEvent();
            }
        });

        return view;
    }


    /**
     * This sends an ACTION_VIEW intent with the parsed URL, so whichever installed app handles
     * that URI opens it.
     */
    public void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


}
