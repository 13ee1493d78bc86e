/*
 * Extension that keeps a view clear of the soft keyboard by replacing incoming insets with
 * system-bar insets whose bottom equals the keyboard height.
 */
@file:JvmName("CollectionBaseDialogKt")

package com.calrolin.collection.ui

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 适配键盘高度变化
 */
fun View?.fitSystemWindowsAndAdjustResize() = this?.run {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        this.fitsSystemWindows = true
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Only the bottom is kept: for example, a 700px keyboard becomes systemBars insets of (0,
        // 0, 0, 700), and the original top and side bar insets are dropped.
        val inset = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, imeHeight))
            .build()
        ViewCompat.onApplyWindowInsets(v, inset)
        inset
    }
}
