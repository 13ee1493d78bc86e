/*
 * A row of tab labels, each inflated from an item layout that includes a red dot. It marks one tab
 * as selected and reports single and double taps by index. Inside a HorizontalScrollView the tabs
 * wrap their content and selection scrolls toward the chosen tab; otherwise the tabs share the
 * width equally. Each tab's index is the child count at the moment it was added, so the indexes
 * stay correct only while tabs are appended, not removed or reordered.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.Utils;
import com.dratetia.textsticker.R;

/**
 * 页面TAB指示条
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final String TAG = "UI.PagerIndicator";
    private OnIndicatorClickListener mIndicatorClickListener;
    /**
     * mLastClickTime and mLastClickView record the first tap of a possible double tap; a time of
     * zero means no tap has been recorded yet.
     */
    private long mLastClickTime = 0;
    private View mLastClickView = null;
    private int mCurrentIndex = 0;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap counts as double when it lands on the same view within 300 ms of the recorded tap. A
     * double tap leaves the record unchanged, so with taps at 0, 200 and 400 ms the second tap is
     * double and the third is single (400 ms after the recorded tap) and becomes the new record.
     */
    private boolean isDoubleClick(View view){
        boolean isDouble = false;

        long time = System.currentTimeMillis();
        long span = mLastClickTime;
        if(view == mLastClickView && span > 0 && time - span < 300){
            isDouble = true;
        } else {
            mLastClickTime = time;
            mLastClickView = view;
        }
        return isDouble;
    }

    /**
     * A screen-width change alters the centering offset, so the current selection is applied
     * again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCurrentItem(mCurrentIndex);
    }

    public void addIndicator(String indicator) {
        addIndicator(indicator, false);
    }

    public void setCurrentItem(int index) {
        Logger.d(TAG, "setCurrentItem(): " + index);
        mCurrentIndex = index;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View indicatorView = getChildAt(i);
            if(indicatorView == null){
                continue;
            }

            if (i == index) {
                if(getParent() instanceof HorizontalScrollView){
                    // The offset puts the tab's center at the middle of the screen; a tab at left
                    // 600, 200 wide, on a 1080 px screen gives 600 - 540 + 100 = 160.
                    int offset = indicatorView.getLeft() - Utils.getScreenWidth(getContext()) / 2 + indicatorView.getWidth() / 2;
                    ((HorizontalScrollView)getParent()).smoothScrollTo(offset, 0);
                }

                indicatorView.setSelected(true);

                // Selecting a tab also clears its red dot.
                if(indicatorView.findViewById(R.id.red_point) != null) {
                    indicatorView.findViewById(R.id.red_point).setVisibility(INVISIBLE);
                }
            } else {
                indicatorView.setSelected(false);
            }
        }
    }

    public void addIndicator(String indicator, boolean showRedPoint) {
        Logger.d(TAG, "addIndicator(): " + indicator);
        View indicatorView = View.inflate(getContext(), R.layout.main_pack_indicator_itemview, null);
        ((TextView)indicatorView.findViewById(R.id.label)).setText(indicator);
        View redPoint = indicatorView.findViewById(R.id.red_point);
        redPoint.setVisibility(showRedPoint ? VISIBLE : INVISIBLE);
        // The index is captured before addView, so the first tab gets 0.
        final int index = getChildCount();
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The parent is checked when the tab is added, so tabs added before this view is placed in
        // a scroll view get equal weights.
        if(!(getParent() instanceof HorizontalScrollView)) {
            // 不需要scroll就平分宽度
            params.weight = 1;
        }
        addView(indicatorView, params);
        // The red dot is hidden on any tap, even when no listener is set.
        indicatorView.setOnClickListener(v -> {
            redPoint.setVisibility(View.INVISIBLE);
            if (mIndicatorClickListener != null) {
                if(isDoubleClick(v)) {
                    mIndicatorClickListener.onIndicatorDoubleClick(v, index);
                } else {
                    mIndicatorClickListener.onIndicatorClick(v, index);
                }
            }
        });
    }

    public void setIndicatorClickListener(OnIndicatorClickListener l) {
        mIndicatorClickListener = l;
    }

    public interface OnIndicatorClickListener {
        void onIndicatorClick(View view, int index);
        void onIndicatorDoubleClick(View view, int index);
    }
}
