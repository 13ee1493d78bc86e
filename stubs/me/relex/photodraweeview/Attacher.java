/*
 * Stand-in for me.relex.photodraweeview.Attacher (PhotoDraweeView library, not served here):
 * attaches pinch-zoom, drag and double-tap zoom to a Fresco DraweeView. The zoom (1x to 3x) and
 * pan are applied to the view as scale and translation, kept inside the view's bounds; when the
 * view leaves the window, onDetachedFromWindow cancels a running zoom animation.
 */
package me.relex.photodraweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * Touch events go through onTouch to a scale detector and a gesture detector, which write the
 * view's own scale and translation. This differs from the library, which moves the image inside
 * the view through a matrix. Unlike the library, this stub also has no fling handling.
 */
public class Attacher implements View.OnTouchListener {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;
    private static final long ZOOM_DURATION = 200L;

    private final DraweeView<GenericDraweeHierarchy> view;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ViewPropertyAnimator animation;

    public Attacher(DraweeView<GenericDraweeHierarchy> view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = clamp(view.getScaleX() * detector.getScaleFactor(), MIN_SCALE, MAX_SCALE);
                view.setScaleX(scale);
                view.setScaleY(scale);
                keepInBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (view.getScaleX() <= MIN_SCALE) return false;
                view.setTranslationX(view.getTranslationX() - dx);
                view.setTranslationY(view.getTranslationY() - dy);
                keepInBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = view.getScaleX();
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                animation = view.animate().scaleX(target).scaleY(target).setDuration(ZOOM_DURATION);
                if (target == MIN_SCALE) animation.translationX(0f).translationY(0f);
                animation.start();
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (view.getParent() != null && view.getScaleX() > MIN_SCALE) {
            // While zoomed in, the drag belongs to this view, not to a scrolling parent.
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }

    protected void onDetachedFromWindow() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    private void keepInBounds() {
        float maxX = view.getWidth() * (view.getScaleX() - 1f) / 2f;
        float maxY = view.getHeight() * (view.getScaleY() - 1f) / 2f;
        view.setTranslationX(clamp(view.getTranslationX(), -maxX, maxX));
        view.setTranslationY(clamp(view.getTranslationY(), -maxY, maxY));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
