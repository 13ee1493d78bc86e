package com.calrolin.uikit.widget.progressbar;

import android.animation.Animator;

import androidx.annotation.CallSuper;

/**
 * An animator listener to override only the callbacks needed. It keeps track of whether the
 * animation started and was cancelled since, so an end callback can tell a natural end from a
 * cancel: {@link #isStartedAndNotCancelled()}.
 */
public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
    private boolean mStarted;
    private boolean mCancelled;

    @CallSuper
    @Override
    public void onAnimationStart(Animator animation) {
        mStarted = true;
        mCancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mStarted = false;
    }

    @CallSuper
    @Override
    public void onAnimationCancel(Animator animation) {
        mCancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public boolean isStartedAndNotCancelled() {
        return mStarted && !mCancelled;
    }
}
