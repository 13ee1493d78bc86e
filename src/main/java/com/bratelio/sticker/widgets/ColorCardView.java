/*
 * CardView subclass that adds no behavior. Its three constructors pass straight to CardView, so it
 * lays out and draws like a plain CardView under a distinct type.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class ColorCardView extends CardView {

    public ColorCardView(@NonNull Context context) {
        super(context);
    }

    public ColorCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
