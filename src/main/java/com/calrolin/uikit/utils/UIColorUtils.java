/*
 * Builds a state-based ColorStateList and sets the alpha byte of a color, delegating the alpha
 * step to androidx ColorUtils.
 */
package com.calrolin.uikit.utils;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.core.graphics.ColorUtils;

/**
 * @see android.content.res.ColorStateList
 */
public class UIColorUtils {

    public static android.content.res.ColorStateList createColorStateList(int normalColor, int pressedColor, int focusedColor, int windowFocusedColor) {

        // Colors match states by index, and ColorStateList uses the first entry that matches. An
        // enabled, focused, unpressed view gets focusedColor because entry 1 comes before entry 2.
        // A disabled, unfocused view in a focused window gets windowFocusedColor. The empty set
        // catches everything else as normalColor.
        int[] colors = new int[]{pressedColor, focusedColor, normalColor, focusedColor, windowFocusedColor, normalColor};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * @see androidx.core.graphics.ColorUtils
     */
    @ColorInt
    public static int setAlphaComponent(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // Replaces only the alpha byte: 0xFF336699 with alpha 128 becomes 0x80336699.
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
