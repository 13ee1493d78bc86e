package com.bratelio.sticker.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.BuildConfig;

/**
 * Toasts may be requested from any thread; they are shown on the main thread. The application
 * context is used, so a finishing activity does not lose the toast. A null context falls back to
 * the ObjectStore context.
 */
public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void shortShow(Context context, @StringRes int textRes) {
        show(context, appContext(context).getString(textRes), Toast.LENGTH_SHORT);
    }

    public static void shortShow(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void longShow(Context context, @StringRes int textRes) {
        show(context, appContext(context).getString(textRes), Toast.LENGTH_LONG);
    }

    public static void longShow(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void show(Context context, @StringRes int textRes) {
        shortShow(context, textRes);
    }

    public static void showText(Context context, CharSequence text) {
        shortShow(context, text);
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. Empty text shows nothing.
     */
    public static void show(Context context, CharSequence text, int duration) {
        if (TextUtilsEx.isEmpty(text)) {
            return;
        }
        final Context app = appContext(context);
        runOnMain(() -> Toast.makeText(app, text, duration).show());
    }

    /**
     * A short toast with the icon above the text.
     */
    public static void showIconToast(Context context, @DrawableRes int iconRes, @StringRes int textRes) {
        final Context app = appContext(context);
        runOnMain(() -> {
            LinearLayout layout = new LinearLayout(app);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = (int) (16 * app.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(0xCC000000);
            ImageView icon = new ImageView(app);
            icon.setImageResource(iconRes);
            layout.addView(icon);
            TextView textView = new TextView(app);
            textView.setText(textRes);
            textView.setTextColor(0xFFFFFFFF);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
            Toast toast = new Toast(app);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    /**
     * Shown only in debug builds.
     */
    public static void debugShow(CharSequence text) {
        if (BuildConfig.DEBUG) {
            show(ObjectStore.getContext(), text, Toast.LENGTH_SHORT);
        }
    }

    private static Context appContext(Context context) {
        if (context == null) {
            return ObjectStore.getContext();
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
