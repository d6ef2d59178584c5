/*
 * onDraw paints from two pieces of state: tabIndex picks the coloured title, and indicatorPosition
 * places the line. The pager callbacks set them separately, so the colour switches when a page is
 * selected while the line glides with the scroll and snaps into place once the pager goes idle.
 * Taps go through setTabIndex, which moves the pager; without setViewPager a tap only recolours
 * the strip.
 */
package com.weldato.mintapp.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.R;

/**
 * Row of equal-width tab titles with an indicator line under the selected one, tied to a
 * ViewPager: the indicator follows the pager while it scrolls, and tapping a title moves the
 * pager to that page. Tab i is page i, counted from the left. The titles come from the string
 * array given as android:entries in the layout.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    private CharSequence[] titles = new CharSequence[0];
    private ViewPager viewPager;
    private int tabIndex;
    // Indicator position in tabs, fractional while the pager is between two pages.
    private float indicatorPosition;

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int activeColor;
    private int inactiveColor;

    public NavigationTabStrip(Context context) {
        super(context);
        init(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Without attributes or android:entries the titles stay empty, so onDraw and onTouchEvent do
     * nothing.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            CharSequence[] entries = array.getTextArray(0);
            if (entries != null) {
                titles = entries;
            }
            array.recycle();
        }
        float density = getResources().getDisplayMetrics().density;
        activeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        inactiveColor = ContextCompat.getColor(context, R.color.unselect_day);
        titlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
        titlePaint.setTextSize(14 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(activeColor);
        indicatorPaint.setStrokeWidth(3 * density);
    }

    /**
     * Attaches the strip to pager and shows page index on both.
     */
    public void setViewPager(ViewPager pager, int index) {
        // Detaching from the previous pager stops its page changes from still moving this
        // indicator; pager must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        setTabIndex(index);
    }

    public void setTabIndex(int index) {
        tabIndex = index;
        indicatorPosition = index;
        // Skips a redundant setCurrentItem when the pager already shows index, e.g. when
        // setViewPager passes the pager's current page.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap content means one line of title text plus room for the indicator.
        int wanted = (int) (titlePaint.getFontSpacing() + indicatorPaint.getStrokeWidth() * 4)
                + getPaddingTop() + getPaddingBottom();
        // Width takes what the parent offers; the wanted height, capped by resolveSize, adds four
        // stroke widths (24 px at density 2) to one line of text.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        // Example: 900 px wide with 3 titles gives 300 px tabs, with the titles centred at 150,
        // 450 and 750 px.
        float tabWidth = (float) getWidth() / titles.length;
        float textY = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            titlePaint.setColor(i == tabIndex ? activeColor : inactiveColor);
            canvas.drawText(titles[i], 0, titles[i].length(), tabWidth * i + tabWidth / 2f, textY, titlePaint);
        }
        float lineY = getHeight() - indicatorPaint.getStrokeWidth() / 2f;
        // The line covers the middle half of a tab: at indicatorPosition 1 it runs from 375 to 525
        // px, at 1.5 from 525 to 675.
        float lineStart = tabWidth * indicatorPosition + tabWidth / 4f;
        canvas.drawLine(lineStart, lineY, lineStart + tabWidth / 2f, lineY, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / ((float) getWidth() / titles.length));
            // Clamped because the finger may lift outside the view: x = 950 in that 900 px view
            // gives index 3, which is kept as 2.
            setTabIndex(Math.max(0, Math.min(titles.length - 1, index)));
        }
        // Returns true for every event, so after ACTION_DOWN the view keeps receiving the gesture
        // up to ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the visible pair and positionOffset runs from 0 to 1, so 1
        // and 0.5 give 1.5.
        indicatorPosition = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        tabIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager stops, the line is set exactly on the selected tab, whatever fraction the
        // last onPageScrolled left.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            indicatorPosition = tabIndex;
            invalidate();
        }
    }
}
