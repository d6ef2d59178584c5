/*
 * Plays the bounce animation resource on a tapped view, replacing its interpolator with a damped
 * cosine so the motion overshoots and settles.
 */
package com.weldato.mintapp.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.weldato.mintapp.R;

public class ButtonEffect {
    public Context context;

    public ButtonEffect(Context c) {
        this.context = c;
    }

    public void btnClick(View v) {
        //Animation
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        MyBounceInterpolator bi = new MyBounceInterpolator();
        anim.setInterpolator(bi);
        v.startAnimation(anim);
    }

    public class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        /**
         * Overrides the field defaults, so the amplitude actually used is 0.2.
         */
        MyBounceInterpolator() {
            mAmplitude = 0.2;
            mFrequency = 10;
        }

        @Override
        public float getInterpolation(float input) {
            // Computes 1 - e^(-t/0.2)·cos(10t): t=0 gives 0, t=0.3 gives about 1.22 (overshoot)
            // and t=1 gives about 1.006, so the curve oscillates around 1 while decaying.
            return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) * Math.cos(mFrequency * input) + 1);
        }
    }
}
