/*
 * Extends WebView so that a parent SwipeRefreshLayout can take over a downward drag once the page
 * cannot scroll further up. overScrollBy records the drag direction and onOverScrolled records a
 * vertical clamp. onTouchEvent combines the two flags on each move and, the first time they line
 * up, restarts the gesture as a fresh down event.
 */
package com.calrolin.derivative.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

 public class ScrollWebView extends WebView {

    /**
     * Set whenever a vertical scroll is clamped at an edge, and cleared only by an upward move in
     * onTouchEvent.
     */
    private boolean overScrolledY = false;
    private float startY = 0;
    /**
     * Becomes true once per pull, so the synthetic down event is sent only one time per gesture.
     */
    private boolean refreshEnable = false;
    private boolean isPullDown = false;

    private IScrollListener mScrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY) {
            overScrolledY = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger above its down point clears both flags, so a refresh must be earned
                // again: down at 300 and then a move to 280 gives -20.
                if (event.getY() - startY < 0) {
                    overScrolledY = false;
                    refreshEnable = false;
                }
                // isPullDown limits this to clamps hit while scrolling toward the top.
                if (overScrolledY && !refreshEnable && isPullDown) {
                    refreshEnable = true;
                    // Copies the move as a down event so that this view and the SwipeRefreshLayout
                    // both start tracking from the current position.
                    MotionEvent mockDownEvent = MotionEvent.obtain(event);
                    mockDownEvent.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(mockDownEvent);
                    if (getParent() instanceof SwipeRefreshLayout) {
                        ((SwipeRefreshLayout) getParent()).dispatchTouchEvent(mockDownEvent);
                    }
                }

                // The listener is called on every move, even when the value has not changed.
                if(mScrollListener != null){
                    mScrollListener.refreshEnableChanged(refreshEnable);
                }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // A negative deltaY means the content is being scrolled toward its top.
        isPullDown = deltaY < 0;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnScrollListener(IScrollListener listener) {
        mScrollListener = listener;
    }

    public interface IScrollListener{
        void refreshEnableChanged(boolean enable);
    }
}
