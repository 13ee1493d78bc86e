package com.calrolin.uikit.widget.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows snack views one at a time at its bottom edge: each slides up, stays for its duration and
 * slides back down, then the next queued one follows. The container is GONE while it has nothing
 * to show, so it never takes touches from the page under it.
 */
public class SnackContainer extends FrameLayout {
    private static final long ANIMATION_DURATION = 250L;

    private final Queue<Entry> mQueue = new ArrayDeque<>();
    private Entry mCurrent;

    private final Runnable mHideRunnable = this::hideCurrent;

    public SnackContainer(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public SnackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public SnackContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);
    }

    /**
     * Queues snackView to be shown for durationMs.
     */
    public void showSnack(View snackView, long durationMs) {
        mQueue.add(new Entry(snackView, durationMs));
        if (mCurrent == null) {
            showNext();
        }
    }

    /**
     * Hides snackView if it is the one shown now, or drops it from the queue.
     */
    public void hideSnack(View snackView) {
        if (mCurrent != null && mCurrent.view == snackView) {
            removeCallbacks(mHideRunnable);
            hideCurrent();
            return;
        }
        for (Entry entry : mQueue) {
            if (entry.view == snackView) {
                mQueue.remove(entry);
                return;
            }
        }
    }

    private void showNext() {
        mCurrent = mQueue.poll();
        if (mCurrent == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        View view = mCurrent.view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        view.setAlpha(0f);
        // Measured height is not known before layout: start from below by posting the slide.
        view.post(() -> {
            view.setTranslationY(view.getHeight());
            view.setAlpha(1f);
            view.animate().translationY(0f).setDuration(ANIMATION_DURATION).start();
        });
        postDelayed(mHideRunnable, mCurrent.durationMs);
    }

    private void hideCurrent() {
        Entry entry = mCurrent;
        if (entry == null) {
            return;
        }
        View view = entry.view;
        view.animate().cancel();
        view.animate().translationY(view.getHeight()).setDuration(ANIMATION_DURATION)
                .withEndAction(() -> {
                    removeView(view);
                    if (mCurrent == entry) {
                        showNext();
                    }
                }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideRunnable);
        mQueue.clear();
        mCurrent = null;
        super.onDetachedFromWindow();
    }

    private static class Entry {
        final View view;
        final long durationMs;

        Entry(View view, long durationMs) {
            this.view = view;
            this.durationMs = durationMs;
        }
    }
}
