package com.calrolin.uikit.utils;

import android.content.Context;

import androidx.annotation.DimenRes;

public class ResourceUtils {

    /**
     * The dimension in whole pixels, as Resources.getDimensionPixelSize rounds it (a non-zero
     * size is at least 1px).
     */
    public static int getDimensionPixelSize(Context context, @DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
