/*
 * Stand-in for AppIntro (com.github.appintro), which no package registry serves. An activity that
 * pages through the slides added to it, with dots for the pages, a Skip button and a Next button
 * that reads Done on the last page; Skip and Done are handed to onSkipPressed and onDonePressed.
 * It is Kotlin because the app passes setIndicatorColor's arguments by name.
 */
package com.github.appintro

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

abstract class AppIntro : AppCompatActivity() {

    private val slides = mutableListOf<Fragment>()
    private lateinit var pager: ViewPager
    private lateinit var pagerAdapter: FragmentPagerAdapter
    private lateinit var indicator: LinearLayout
    private lateinit var skipButton: TextView
    private lateinit var nextButton: TextView
    private var doneText: CharSequence? = "Done"
    private var selectedIndicatorColor = Color.WHITE
    private var unselectedIndicatorColor = Color.GRAY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = resources.displayMetrics.density

        pager = ViewPager(this)
        pager.id = View.generateViewId()
        pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = slides[position]

            override fun getCount(): Int = slides.size
        }
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Only the controls are redrawn on a page change, whereas AppIntro also calls
            // onSlideChanged with the old and the new slide, which this stub never does.
            override fun onPageSelected(position: Int) {
                updateControls()
            }
        })

        val padding = (16 * density).toInt()
        skipButton = TextView(this)
        skipButton.text = "Skip"
        skipButton.setPadding(padding, padding, padding, padding)
        skipButton.setOnClickListener { onSkipPressed(currentSlide()) }

        nextButton = TextView(this)
        nextButton.setPadding(padding, padding, padding, padding)
        nextButton.setOnClickListener {
            if (isLastSlide()) {
                onDonePressed(currentSlide())
            } else {
                pager.currentItem = pager.currentItem + 1
            }
        }

        indicator = LinearLayout(this)
        indicator.gravity = Gravity.CENTER

        val bottomBar = LinearLayout(this)
        bottomBar.orientation = LinearLayout.HORIZONTAL
        bottomBar.gravity = Gravity.CENTER_VERTICAL
        bottomBar.addView(skipButton)
        bottomBar.addView(indicator, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bottomBar.addView(nextButton)

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(bottomBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        updateControls()
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        pagerAdapter.notifyDataSetChanged()
        updateControls()
    }

    fun showStatusBar(show: Boolean) {
        if (show) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun setIndicatorColor(selectedIndicatorColor: Int, unselectedIndicatorColor: Int) {
        this.selectedIndicatorColor = selectedIndicatorColor
        this.unselectedIndicatorColor = unselectedIndicatorColor
        updateControls()
    }

    fun setTransformer(appIntroTransformer: AppIntroPageTransformerType) {
        when (appIntroTransformer) {
            // The incoming page slides in from behind: it fades in and grows from 75% to full size
            // while the outgoing page moves away as usual.
            AppIntroPageTransformerType.Depth -> pager.setPageTransformer(true) { page, position ->
                when {
                    position < -1 -> page.alpha = 0f
                    position <= 0 -> {
                        page.alpha = 1f
                        page.translationX = 0f
                        page.scaleX = 1f
                        page.scaleY = 1f
                    }
                    position <= 1 -> {
                        page.alpha = 1 - position
                        page.translationX = page.width * -position
                        val scale = 0.75f + 0.25f * (1 - position)
                        page.scaleX = scale
                        page.scaleY = scale
                    }
                    else -> page.alpha = 0f
                }
            }
        }
    }

    fun setSkipText(text: CharSequence?) {
        skipButton.text = text
    }

    fun setDoneText(text: CharSequence?) {
        doneText = text
        updateControls()
    }

    fun setSkipTextTypeface(@FontRes typeface: Int) {
        skipButton.typeface = ResourcesCompat.getFont(this, typeface)
    }

    fun setDoneTextTypeface(@FontRes typeface: Int) {
        nextButton.typeface = ResourcesCompat.getFont(this, typeface)
    }

    protected open fun onSkipPressed(currentFragment: Fragment?) {
    }

    protected open fun onDonePressed(currentFragment: Fragment?) {
    }

    private fun currentSlide(): Fragment? = slides.getOrNull(pager.currentItem)

    private fun isLastSlide(): Boolean = pager.currentItem >= slides.size - 1

    private fun updateControls() {
        skipButton.visibility = if (isLastSlide()) View.INVISIBLE else View.VISIBLE
        nextButton.text = if (isLastSlide()) doneText else "›"

        val density = resources.displayMetrics.density
        val size = (8 * density).toInt()
        val margin = (4 * density).toInt()
        indicator.removeAllViews()
        for (i in slides.indices) {
            val dot = View(this)
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(if (i == pager.currentItem) selectedIndicatorColor else unselectedIndicatorColor)
            dot.background = shape
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(margin, 0, margin, 0)
            indicator.addView(dot, params)
        }
    }
}
