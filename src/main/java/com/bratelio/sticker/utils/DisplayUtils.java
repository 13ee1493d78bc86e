package com.bratelio.sticker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;

import androidx.annotation.DimenRes;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;

import java.util.Locale;

public class DisplayUtils {

    private static final String TAG = "DisplayUtils";

    /**
     * The screenshot behind a blurred popup is shrunk by this factor before blurring.
     */
    private static final int BLUR_SCALE = 8;
    private static final int BLUR_RADIUS = 8;

    /**
     * Counts for display: below 1000 as is, then with one decimal and K or M, e.g. 1500 gives
     * "1.5K" and 2300000 gives "2.3M".
     */
    public static String formatNumber(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        if (number < 1000 * 1000) {
            return String.format(Locale.US, "%.1fK", number / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", number / 1000000.0);
    }

    public static int getDimensPX(@DimenRes int dimenRes) {
        return ObjectStore.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /**
     * darkBar true gives light (white) status and navigation bar icons for a dark bar; false
     * gives dark icons for a light bar.
     */
    public static void setSystemBarMode(Activity activity, boolean darkBar) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (controller == null) {
            return;
        }
        controller.setAppearanceLightStatusBars(!darkBar);
        controller.setAppearanceLightNavigationBars(!darkBar);
    }

    /**
     * Draws the activity's current screen, blurs it and sets it as the view's background. Nothing
     * changes when the screen has not been laid out yet.
     */
    public static void applyBlur(Activity activity, View view) {
        if (ViewUtils.activityIsDead(activity) || view == null) {
            return;
        }
        try {
            View decor = activity.getWindow().getDecorView();
            int width = decor.getWidth() / BLUR_SCALE;
            int height = decor.getHeight() / BLUR_SCALE;
            if (width <= 0 || height <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / BLUR_SCALE, 1f / BLUR_SCALE);
            decor.draw(canvas);
            FastBlur.doBlur(bitmap, BLUR_RADIUS, true);
            view.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        } catch (Throwable t) {
            Logger.e(TAG, "applyBlur", t);
        }
    }
}
