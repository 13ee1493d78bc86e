/*
 * An AppBarLayout behavior that stops the bar from being dragged and reports taps on it to an
 * optional listener. Touches are only observed in onInterceptTouchEvent, and interception is left
 * to the superclass. ACTION_DOWN records the position, and a matching ACTION_UP fires the listener
 * at most once per 500 ms.
 */
package com.bratelio.sticker.widgets;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixedAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private OnCustomClickListener mOnCustomClickListener;
    private static final int CLICK_INTERVAL = 500;
    private long mLastCustomClickMillis = 0;
    private float mTouchX = 0;
    private float mTouchY = 0;

    public interface OnCustomClickListener{
        void onCustomClick();
    }

    public FixedAppBarLayoutBehavior() {
        super();
        setDragCallback(new DragCallback() {
            //不支持拖动
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Returning false prevents dragging the app bar itself to expand or collapse it.
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {


        if(mOnCustomClickListener != null) {
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchX = ev.getX();
                mTouchY = ev.getY();
            } else if(ev.getAction() == MotionEvent.ACTION_UP) {
                long sinceLastClick = System.currentTimeMillis() - mLastCustomClickMillis;
                // The up must land at exactly the down coordinates, so any movement cancels the
                // click. The last-click time starts at 0, so the first qualifying tap always
                // passes the interval.
                if(mTouchX == ev.getX() && mTouchY == ev.getY() && Math.abs(sinceLastClick) >= CLICK_INTERVAL) {
                    mLastCustomClickMillis = System.currentTimeMillis();
                    mOnCustomClickListener.onCustomClick();
                }
            }
        }



        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        mOnCustomClickListener = onCustomClickListener;
    }
}
