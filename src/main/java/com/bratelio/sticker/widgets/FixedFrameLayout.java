/*
 * Frame layout that exposes ViewGroup's protected cleanupLayoutState as a public method. Other
 * code can then stop a child from being laid out in the next layout pass. Its constructors only
 * pass through to FrameLayout.
 */
package com.bratelio.sticker.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FixedFrameLayout extends FrameLayout {
    public FixedFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FixedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor only exists from API 21.
     */
    @TargetApi(21)
    public FixedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void cleanupState(View view){
        cleanupLayoutState(view);
    }
}
