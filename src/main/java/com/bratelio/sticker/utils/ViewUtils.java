package com.bratelio.sticker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /**
     * Two clicks on the same view closer than this are "too frequent".
     */
    private static final long CLICK_INTERVAL = 500L;

    private static final Map<View, Long> sLastClickTimes = new WeakHashMap<>();

    private static final int[] PLACEHOLDER_COLORS = {
            Color.parseColor("#FF5DA8FF"), Color.parseColor("#FFFF8A65"), Color.parseColor("#FF81C784"),
            Color.parseColor("#FFBA68C8"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FF4DB6AC"),
            Color.parseColor("#FFF06292"), Color.parseColor("#FF7986CB")
    };

    private static final Random sRandom = new Random();

    /**
     * Records the click and reports whether the previous accepted click on the same view was less
     * than 500 ms ago. A dropped click does not move the window.
     */
    public static boolean isClickTooFrequently(View view) {
        if (view == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        synchronized (sLastClickTimes) {
            Long last = sLastClickTimes.get(view);
            if (last != null && now - last < CLICK_INTERVAL) {
                return true;
            }
            sLastClickTimes.put(view, now);
        }
        return false;
    }

    /**
     * A context that is (or wraps) an Activity that is finishing or destroyed is dead, and so is
     * null. A non-Activity context, such as the application, is alive.
     */
    public static boolean activityIsDead(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static int getDPPX(@DimenRes int dimenRes) {
        return ObjectStore.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(@StringRes int stringRes) {
        return ObjectStore.getContext().getString(stringRes);
    }

    /**
     * Gives the refresh spinner the app's accent color.
     */
    public static void setColorSchemeResources(SwipeRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        layout.setColorSchemeResources(R.color.colorAccent);
    }

    /**
     * Shows the menu resource as a popup anchored on the view and returns it for the caller's
     * click listener; null when it cannot be shown (dead activity, anchor not attached).
     */
    public static PopupMenu showPopMenu(Context context, View anchor, @MenuRes int menuRes) {
        if (activityIsDead(context) || anchor == null || !anchor.isAttachedToWindow()) {
            return null;
        }
        try {
            PopupMenu popupMenu = new PopupMenu(context, anchor);
            popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
            popupMenu.show();
            return popupMenu;
        } catch (RuntimeException e) {
            Logger.e(TAG, "showPopMenu", e);
            return null;
        }
    }

    /**
     * A random color from a fixed palette; an empty name always gets the first one.
     */
    public static int randomPlaceholderColor(String name) {
        if (TextUtilsEx.isEmpty(name)) {
            return PLACEHOLDER_COLORS[0];
        }
        return PLACEHOLDER_COLORS[sRandom.nextInt(PLACEHOLDER_COLORS.length)];
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * The drawable comes back with its intrinsic bounds set, ready for
     * TextView.setCompoundDrawables.
     */
    public static Drawable getTextDrawable(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Finishes the activity unless it is already dead.
     */
    public static void finishActivity(Activity activity) {
        if (!activityIsDead(activity)) {
            activity.finish();
        }
    }

    /**
     * Measures the view with unspecified specs and returns (width, height). A null view gives
     * (0, 0).
     */
    public static Pair<Integer, Integer> measuredViewWidthHeight(View view) {
        if (view == null) {
            return new Pair<>(0, 0);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new Pair<>(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
