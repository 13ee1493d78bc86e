/*
 * Shows a card holding a text label and a progress bar, both inflated from one layout. XML
 * attributes can set the label's colour and size. Callers drive the bar directly with setMax and
 * setProgress, and setProgress only moves it forward. simulateProgress runs an animation that
 * fills the bar up to a given value, and the bar's tag records which animator is current.
 * resetProgress, or a newer simulateProgress call, replaces that tag, so an older animator stops
 * writing progress.
 */
package com.bratelio.sticker.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public class ProgressBtn extends MaterialCardView {

    private static final String TAG = "ProgressBtn";

    private TextView mTextView;

    private ProgressBar mProgressBar;

    public ProgressBtn(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public ProgressBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ProgressBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.progress_btn, this);
        mTextView = findViewById(R.id.operate_text);
        mProgressBar = findViewById(R.id.operate_progress);

        if (attrs != null) {
            // This only runs when the view comes from XML; the plain constructor passes null, so
            // the layout's own styling stays.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressBtn);
            // index 1: text color, index 0: text size
            if (a.hasValue(1)) {
                // A colour attribute may be a selector or a plain colour, so the state list is
                // tried first and a single colour only if that read throws.
                try {
                    ColorStateList colors = a.getColorStateList(1);
                    mTextView.setTextColor(colors);
                } catch (Exception ignored) {
                    try {
                        int color = a.getColor(1, com.yalantis.ucrop.R.color.uikit_white);
                        mTextView.setTextColor(color);
                    } catch (Exception ignored2) {
                    }
                }
            }
            if (a.hasValue(0)) {
                int size = a.getDimensionPixelSize(0, com.calrolin.uikit.R.dimen.uikit_text_min_m);
                // getDimensionPixelSize has already converted the value to pixels, so the size is
                // set in pixels rather than the default scaled unit.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            a.recycle();
        }
    }

    public void resetProgress() {
        mProgressBar.setProgress(0);
        mProgressBar.setTag(null);
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        // Lower values are ignored, so the bar never moves back: at 40, setProgress(30) does
        // nothing. Only resetProgress returns it to 0.
        if (progress > mProgressBar.getProgress()) {
            mProgressBar.setProgress(progress);
        }
    }

    public final void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /**
     * Unlike the CharSequence overload, this clears any icon that setTextWithIcon left on the
     * label.
     */
    public final void setText(@StringRes int strId) {
        mTextView.setText(strId);
        mTextView.setCompoundDrawables(null, null, null, null);
    }

    public final void setTextWithIcon(CharSequence text, @DrawableRes int iconId) {
        mTextView.setText(text);
        Drawable drawable = getResources().getDrawable(iconId);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // the icon's minimum size or it would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(drawable, null, null, null);
    }

    public final void setTextWithIcon(@StringRes int resId, @DrawableRes int iconId) {
        mTextView.setText(resId);
        Drawable drawable = getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * max becomes the bar's maximum, while min is the highest value the animation writes. Real
     * progress above min is left untouched.
     */
    public void simulateProgress(int max, int min, int duration) {
        mProgressBar.setMax(max);

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(min);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            try {
                // The tag marks the current animator, so an update from an animator that has been
                // replaced or reset returns without changing the bar.
                if (mProgressBar.getTag() != valueAnimator) {
                    return;
                }

                // Once progress reaches min, for example from a real setProgress call, animated
                // values stop overwriting it.
                if (mProgressBar.getProgress() < min) {
                    mProgressBar.setProgress((int) animation.getAnimatedValue());
                }
            } catch (Exception e) {
            }
        });
        // The tag is set before start so the first update already passes the check.
        mProgressBar.setTag(valueAnimator);
        valueAnimator.start();
    }
}
