/*
 * Builds a four-slide onboarding screen on the AppIntro library: CustomSlide comes first, then
 * three slides built from plain layouts, in addSlide order. The status bar is hidden. The page
 * indicator is red for the current page and black for the others, and pages change with a depth
 * transition. Skip and Done both let AppIntro handle the press first, then close the screen.
 */
package com.weldato.mintapp.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.github.appintro.AppIntro
import com.github.appintro.AppIntroCustomLayoutFragment
import com.github.appintro.AppIntroPageTransformerType
import com.weldato.mintapp.R

class CustomLayoutIntro : AppIntro() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Typeface.createFromAsset(assets, "fonts/IranSans.ttf");

        addSlide(CustomSlide())
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.frag_welcome_slide2));
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.frag_welcome_slide3));
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.frag_welcome_slide4));
        showStatusBar(false);
        setIndicatorColor(
            selectedIndicatorColor = Color.RED,
            unselectedIndicatorColor = Color.BLACK
        );
        setTransformer(AppIntroPageTransformerType.Depth)
        setSkipText("رد کردن")
        setDoneText("بزن بریم!")


        // The Skip and Done labels use the app's bundled font resource.
        setSkipTextTypeface(R.font.font)
        setDoneTextTypeface(R.font.font)
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // Decide what to do when the user clicks on "Skip"
        finish()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Decide what to do when the user clicks on "Done"
        finish()
    }
}
