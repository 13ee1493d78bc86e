package com.bratelio.sticker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

public class StatusBarUtil {

    /**
     * The system status bar height in pixels, 0 when unknown.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Paints the status bar with color, darkened by alpha (0 keeps the color, 255 gives black),
     * and lays the content below it.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowCompat.setDecorFitsSystemWindows(window, true);
        window.setStatusBarColor(darken(color, alpha));
    }

    /**
     * A transparent status bar with the content drawn behind it.
     */
    public static void setTranslucentColor(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - Math.min(alpha, 255) / 255f;
        int r = (int) (Color.red(color) * keep);
        int g = (int) (Color.green(color) * keep);
        int b = (int) (Color.blue(color) * keep);
        return Color.argb(255, r, g, b);
    }
}
