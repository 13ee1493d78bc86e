package com.calrolin.uikit.widget.slidebanner.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.uikit.widget.slidebanner.Tricks.InfiniteViewPager;

/**
 * A row of dots for the pages of a ViewPager, the current one highlighted. With an
 * InfiniteViewPager it counts the real pages.
 */
public class PagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;

    private ViewPager mPager;
    private int mDotSize;
    private int mDotSpace;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        mDotSize = Math.round(6 * density);
        mDotSpace = Math.round(3 * density);
    }

    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(this);
        }
        mPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        redraw();
    }

    private int realCount() {
        if (mPager instanceof InfiniteViewPager) {
            return ((InfiniteViewPager) mPager).getRealCount();
        }
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void redraw() {
        removeAllViews();
        int count = realCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
            lp.setMargins(mDotSpace, 0, mDotSpace, 0);
            addView(dot, lp);
        }
        setVisibility(count > 1 ? VISIBLE : GONE);
        select(mPager == null ? 0 : mPager.getCurrentItem());
    }

    private void select(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int current = position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? SELECTED_COLOR : UNSELECTED_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (getChildCount() != realCount()) {
            redraw();
            return;
        }
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPager != null) {
            mPager.removeOnPageChangeListener(this);
            mPager.addOnPageChangeListener(this);
        }
    }
}
