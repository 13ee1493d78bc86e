package com.bratelio.sticker.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A user's finger: it taps and types only on a view that is shown, has a size and lies inside its window, and it
 * taps where the view shows, through the window, so a view that covers it takes the tap, as on a device.
 */
public final class Finger {
    private Finger() {
    }

    /** Fails unless v is shown, has a non-zero size and its centre lies inside its window; gives its shown part. */
    public static Rect reachable(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(v);
        assertTrue(name + " is not in a window", v.isAttachedToWindow());
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " has no size (" + v.getWidth() + "x" + v.getHeight() + ")", v.getWidth() > 0 && v.getHeight() > 0);
        Rect shown = new Rect();
        View root = v.getRootView();
        assertTrue(name + " lies outside the window", v.getGlobalVisibleRect(shown) && !shown.isEmpty()
                && shown.centerX() < root.getWidth() && shown.centerY() < root.getHeight());
        return shown;
    }

    /** Taps the middle of v's shown part. */
    public static View tap(View v) {
        Rect shown = reachable(v);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    public static View tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("no view " + id + " on " + activity.getClass().getSimpleName(), v != null);
        return tap(v);
    }

    /** Taps the field, then types text into it. */
    public static void type(TextView field, CharSequence text) {
        tap(field);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless a Compose node of the view, in window coordinates, has a size and its centre lies inside the window. */
    public static void reachable(View composeView, androidx.compose.ui.geometry.Rect bounds) {
        reachable(composeView);
        View root = composeView.getRootView();
        assertTrue("the Compose node at " + bounds + " has no size or lies outside the window",
                bounds.getWidth() > 0 && bounds.getHeight() > 0 && bounds.getLeft() + bounds.getWidth() / 2 < root.getWidth()
                        && bounds.getTop() + bounds.getHeight() / 2 < root.getHeight());
    }

    /** The back key, as the user presses it on the screen in front. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key, as the user presses it while a dialog or sheet is in front. */
    public static void back(android.app.Dialog dialog) {
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(View v) {
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = " #" + v.getId();
        }
        return v.getClass().getSimpleName() + id;
    }
}
