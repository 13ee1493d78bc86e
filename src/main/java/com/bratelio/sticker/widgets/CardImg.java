/*
 * The constructor creates the ImageView and loads android:src into it. After inflation the
 * ImageView is added only if the card is still empty; otherwise it stays unattached.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * A rounded card used as an icon button: the card shows android:src centred. A layout that gives
 * the card its own children keeps them instead.
 */
public class CardImg extends CardView {

    private static final int[] ATTRS = {android.R.attr.src};

    private final ImageView mImageView;

    public CardImg(@NonNull Context context) {
        this(context, null);
    }

    public CardImg(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardImg(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mImageView = new ImageView(context);
        // CENTER_INSIDE shrinks a large image to fit but never enlarges a small one.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            // Index 0 is src, the only attribute requested; when it is absent the result is null
            // and the image stays empty.
            Drawable src = a.getDrawable(0);
            mImageView.setImageDrawable(src);
        } finally {
            // Recycled in finally so the array is returned even if loading fails.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            addView(mImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }
}
