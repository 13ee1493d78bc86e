/*
 * Switches status bar icons between dark and light, and makes an activity's status bar
 * translucent. StatusBarLightMode tries two vendor-specific reflective helpers in order, falls
 * back to standard system UI flags, and returns a code for the path that worked. A static
 * initializer looks up a vendor Window method once. enableTranslucentFeature sets the translucent
 * flag and then calls that method through setDarkStatus when it was found. The background helpers
 * run this step before painting the decor view.
 */
package com.calrolin.uikit.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationBarUtil {

    private static final String TAG = "NotificationBarUtil";

    /**
     * Stays null when the lookup in the static initializer fails, and setDarkStatus then does
     * nothing.
     */
    private static Method mSetDarkStatusIconMethod;

    /**
     * Returns a constant true, so the isSupport checks in the public helpers never stop them.
     */
    public static boolean isSupport() {
        return true;
    }

    static {
        try {
            // Looks up a non-standard public Window method by name. The two lookup failures are
            // caught and logged, and the field is left null.
            Class<?> sysDecorViewCls = Class.forName("android.view.Window");
            mSetDarkStatusIconMethod = sysDecorViewCls.getMethod("romUI_setDarkStatusIcon", boolean.class);
        } catch (ClassNotFoundException ce) {
            Logger.d(TAG, "Exception : " + ce.toString());
        } catch (NoSuchMethodException ne) {
            Logger.d(TAG, "Exception : " + ne.toString());
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格 可以用来判断是否为Flyme用户
     *
     * @param window
     *            需要设置的窗口
     * @param dark
     *            是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(final Window window, final boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                final WindowManager.LayoutParams lp = window.getAttributes();
                // Reads a static bit mask and an instance flags field from LayoutParams by
                // reflection. Where these fields don't exist an exception is thrown and the method
                // returns false.
                final Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");

                final Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                final int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only that bit and leaves the other flags unchanged. setAttributes
                // then applies the modified params to the window.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (final Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置状态栏深色浅色切换
     *
     * @param window
     *            需要设置的窗口
     * @param dark
     *            是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    public static boolean MIUISetStatusBarLightMode(final Window window, final boolean dark) {
        boolean result = false;
        if (window != null) {
            final Class clazz = window.getClass();
            try {
                final Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // getInt ignores its argument for a static field.
                final int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                final Class[] paramTypes = new Class[2];
                paramTypes[0] = int.class;
                paramTypes[1] = int.class;
                final Method extraFlagField = clazz.getMethod("setExtraFlags", paramTypes);
                // setExtraFlags takes a value and a mask. Dark passes the flag as both, which sets
                // the bit; light passes 0 with the flag as the mask, which clears only that bit.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
                }
                result = true;
            } catch (final Exception e) {
            }
        }
        return result;
    }

    public static int StatusBarLightMode(final Activity activity, final boolean isDark) {
        // Returns 1 if the first helper succeeds, 2 if the second does, and otherwise 3 after the
        // standard fallback. Once a helper succeeds, the later ones are not tried.
        if (NotificationBarUtil.MIUISetStatusBarLightMode(activity.getWindow(), isDark)) {
            return 1;
        } else if (NotificationBarUtil.FlymeSetStatusBarLightMode(activity.getWindow(), isDark)) {
            return 2;
        } else {
            if (isDark) {
                // setSystemUiVisibility replaces the whole flag set. Dark requests dark icons plus
                // layout behind the status bar, and light keeps only the layout flag.
                activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return 3;
        }
    }

    public static void enableTranslucentFeature(final Activity activity) {
        if (!NotificationBarUtil.isSupport()) {
            return;
        }
        enableTranslucentFeature(activity.getWindow());
    }

    private static void setDarkStatus(final Window window, final boolean isDark) {
        try {
            if (mSetDarkStatusIconMethod != null) {
                mSetDarkStatusIconMethod.invoke(window, isDark);
            }
        } catch (final Exception e) {
            Logger.d(TAG, "Exception : " + e.toString());
        }
    }

    private static void enableTranslucentFeature(final Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setDarkStatus(window, true);
    }

    public static void tryAddTransStatusBar(final Activity act) {
        final View view = new View(act);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getStatusBarHeihgt(act));
        // Translucent black (alpha 0x66 out of 0xFF). The view is appended last to the content
        // container so it draws over earlier children, and each call adds another strip.
        view.setBackgroundColor(0x66000000);
        final ViewGroup viewGroup = act.findViewById(android.R.id.content);
        viewGroup.addView(view, params);
    }

    public static void trySetBackgroundColor(final Activity activity, final int color) {
        if (!NotificationBarUtil.isSupport()) {
            return;
        }
        final Window window = activity.getWindow();
        // The translucent flag and the dark-icon hook are applied before the decor view's
        // background is painted.
        enableTranslucentFeature(window);
        final View root = window.getDecorView();
        root.setBackgroundColor(color);
    }

    public static void trySetBackgroundResource(final Activity activity, final int drawableId) {
        if (!NotificationBarUtil.isSupport()) {
            return;
        }
        final Window window = activity.getWindow();
        enableTranslucentFeature(window);
        final View root = window.getDecorView();
        root.setBackgroundResource(drawableId);
    }

}
