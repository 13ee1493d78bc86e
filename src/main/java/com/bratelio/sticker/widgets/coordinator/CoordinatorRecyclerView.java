/*
 * Routes vertical drags on the list to a CoordinatorListener before the list itself sees them.
 * ACTION_DOWN records the start, each ACTION_MOVE offers its step to the listener and swallows the
 * event when the listener moved, and ACTION_UP or ACTION_CANCEL after such a move asks the
 * listener to settle. Without a listener the list behaves as a plain RecyclerView.
 */
package com.bratelio.sticker.widgets.coordinator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that first moves its CoordinatorListener: dragging up collapses the layout above before
 * the list scrolls, and pulling down at the top of the list opens it again.
 */
public class CoordinatorRecyclerView extends RecyclerView {

    private CoordinatorListener mCoordinatorListener;
    /**
     * Raw screen Y of the last event; raw coordinates are needed because the list itself shifts on
     * screen while the layout above it scrolls, so view-relative Y would fold that shift into dy.
     */
    private float mLastY;
    /**
     * Set once a step of the current gesture went to the listener, so only those gestures end with
     * onSwitch.
     */
    private boolean mMovedParent;

    public CoordinatorRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CoordinatorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCoordinatorListener(CoordinatorListener listener) {
        mCoordinatorListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mCoordinatorListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                mMovedParent = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getRawY();
                // Positive when the finger goes up: moving from raw Y 500 to 480 gives dy = 20.
                float dy = mLastY - y;
                mLastY = y;
                boolean up = dy > 0 && !mCoordinatorListener.isCollapsed();
                // A pull down reaches the layout only when the list is already at its top, so the
                // list scrolls back to its start first.
                boolean down = dy < 0 && !canScrollVertically(-1) && !mCoordinatorListener.isWhole();
                if ((up || down) && mCoordinatorListener.onScroll(dy)) {
                    mMovedParent = true;
                    // Returning without calling super keeps the list from also scrolling for this
                    // step.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMovedParent) {
                    mMovedParent = false;
                    mCoordinatorListener.onSwitch();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
