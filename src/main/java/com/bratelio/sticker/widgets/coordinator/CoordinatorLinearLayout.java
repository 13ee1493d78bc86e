package com.bratelio.sticker.widgets.coordinator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A vertical layout whose top view (the photo) collapses while the list below it is dragged up,
 * leaving topRemainHeight pixels of it visible, and opens again when the list is pulled down from
 * its top. The layout scrolls itself by up to (topViewHeight - topRemainHeight); callers make it
 * tall enough for the list to fill the screen when collapsed.
 */
public class CoordinatorLinearLayout extends LinearLayout implements CoordinatorListener {

    public static final int STATE_WHOLE = 0;
    public static final int STATE_COLLAPSED = 1;

    private static final long SWITCH_DURATION = 250L;

    public interface OnStateChanged {
        void onStateChanged(int state);
    }

    private int mScrollRange;
    private int mState = STATE_WHOLE;
    private OnStateChanged mOnStateChanged;
    private ValueAnimator mAnimator;

    public CoordinatorLinearLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * topViewHeight is the collapsing top part's full height, topRemainHeight what stays visible
     * when collapsed.
     */
    public void setTopViewParam(int topViewHeight, int topRemainHeight) {
        mScrollRange = Math.max(0, topViewHeight - topRemainHeight);
    }

    public void setOnStateChanged(OnStateChanged onStateChanged) {
        mOnStateChanged = onStateChanged;
    }

    public int getState() {
        return mState;
    }

    public void switchToWhole() {
        animateTo(0, STATE_WHOLE);
    }

    public void switchToCollapsed() {
        animateTo(mScrollRange, STATE_COLLAPSED);
    }

    @Override
    public boolean onScroll(float dy) {
        if (mScrollRange <= 0 || dy == 0) {
            return false;
        }
        cancelAnimation();
        int target = (int) Math.max(0, Math.min(mScrollRange, getScrollY() + dy));
        if (target == getScrollY()) {
            return false;
        }
        scrollTo(0, target);
        return true;
    }

    @Override
    public void onSwitch() {
        if (getScrollY() > mScrollRange / 2) {
            switchToCollapsed();
        } else {
            switchToWhole();
        }
    }

    @Override
    public boolean isWhole() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean isCollapsed() {
        return getScrollY() >= mScrollRange;
    }

    private void animateTo(int targetY, final int state) {
        cancelAnimation();
        mAnimator = ValueAnimator.ofInt(getScrollY(), targetY);
        mAnimator.setDuration(SWITCH_DURATION);
        mAnimator.addUpdateListener(animation -> scrollTo(0, (int) animation.getAnimatedValue()));
        mAnimator.start();
        if (mState != state) {
            mState = state;
            if (mOnStateChanged != null) {
                mOnStateChanged.onStateChanged(state);
            }
        }
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
