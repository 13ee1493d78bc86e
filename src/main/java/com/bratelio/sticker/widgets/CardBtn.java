/*
 * The constructor builds the label and styles it from the three attributes. onFinishInflate then
 * either adopts the first TextView found among the inflated children, or attaches the built label
 * when the card is empty. setText writes to whichever TextView mTextView holds at that point. If
 * the card has children but none of them is a TextView, the built label is never attached.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

/**
 * A rounded card used as a button with a centred label. The label comes from android:text,
 * android:textColor and android:textSize. If the layout puts its own children in the card, the
 * first TextView among them is the label instead.
 */
public class CardBtn extends CardView {

    /**
     * The framework attributes read, in ascending id order as obtainStyledAttributes requires.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};
    /**
     * Indexes into ATTRS, used to read values from the TypedArray.
     */
    private static final int ATTR_TEXT_SIZE = 0;
    private static final int ATTR_TEXT_COLOR = 1;
    private static final int ATTR_TEXT = 2;

    /**
     * Not final: onFinishInflate may swap in an inflated child.
     */
    private TextView mTextView;

    public CardBtn(@NonNull Context context) {
        this(context, null);
    }

    public CardBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // With defStyleRes 0, values come only from the layout attributes and the theme style
        // named by defStyleAttr.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mTextView.setText(a.getText(ATTR_TEXT));
            ColorStateList color = a.getColorStateList(ATTR_TEXT_COLOR);
            if (color != null) {
                mTextView.setTextColor(color);
            }
            // The size is applied only when given, so otherwise the TextView keeps its default. It
            // is read as pixels (e.g. 16sp at scale 2 gives 32) and set as PX, so it is not scaled
            // a second time.
            if (a.hasValue(ATTR_TEXT_SIZE)) {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimensionPixelSize(ATTR_TEXT_SIZE, 0));
            }
        } finally {
            // Recycling in finally gives the array back even if reading it throws.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first TextView wins, and the early return keeps the built label out of the card.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                mTextView = (TextView) child;
                return;
            }
        }
        if (getChildCount() == 0) {
            addView(mTextView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public void setText(@StringRes int textRes) {
        mTextView.setText(textRes);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
