/*
 * An intro slide for the materialintroscreen library that inflates a layout holding a Lottie
 * animation, with a white background and primary-colour buttons. canMoveFurther always returns
 * true, so the library has no reason to show the permission error message.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.weldato.mintapp.R;

import io.github.dreierf.materialintroscreen.SlideFragment;

public class CustomSlide extends SlideFragment {

    private CheckBox checkBox;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_welcome_slide1, container, false);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.img_first_slide);
        lottieAnimationView.isHardwareAccelerated();
        // Drops any composition-loaded listeners that are already attached to the animation view.
        lottieAnimationView.removeAllLottieOnCompositionLoadedListener();
        return view;
    }

    @Override
    public int backgroundColor() {
        return R.color.white;
    }

    @Override
    public int buttonsColor() {
        return R.color.colorPrimary;
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.error_deny_permission);
    }

}
