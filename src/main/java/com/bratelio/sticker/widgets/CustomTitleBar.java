/*
 * Restyles the inherited title bar. Every constructor calls customInit() after the base
 * constructor, because it relies on actionBarTitle and actionTitleBackBtn already existing. The
 * title is left-aligned, and the title and back button get the same bold font with slightly
 * tightened letter spacing.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.calrolin.uikit.fragment.BaseTitleBar;
import com.yalantis.ucrop.R;

public class CustomTitleBar extends BaseTitleBar {

    private static final String TAG = "CustomTitleBar";

    public CustomTitleBar(@NonNull Context context) {
        super(context);
        customInit();
    }

    private void customInit() {
        actionBarTitle.setGravity(Gravity.START);
        // The font is loaded once and shared by both text views; getFont resolves the font
        // resource synchronously.
        Typeface tf = ResourcesCompat.getFont(getContext(), R.font.opensans_bold);
        actionBarTitle.setTypeface(tf);
        actionBarTitle.setLetterSpacing(-0.05f);

        actionTitleBackBtn.setTypeface(tf);
        actionTitleBackBtn.setLetterSpacing(-0.05f);
    }

    public CustomTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        customInit();
    }

    public CustomTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customInit();
    }

    /**
     * Sets all four paddings of the inner bar view to zero; nothing in this class restores them.
     */
    public void withSystemFit() {
        actionBarView.setPadding(0, 0, 0, 0);
    }
}
