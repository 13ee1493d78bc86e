/*
 * A card-shaped button that animates between three states: normal shows the icon and text,
 * progressing hides them behind a running progress bar and squeezes the card down to a thin bar,
 * and ending brings back the icon alone inside a circle. Each state method first sets visibility
 * and mState, then runs a 500 ms ValueAnimator that rewrites the layout params and corner radius
 * on every frame. The sizes that progressing() records in mOriginHeight and mOriginWidth are the
 * targets that ending() and normal() later animate back to.
 */
package com.bratelio.sticker.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.dratetia.textsticker.R;

public class CloudProgressButton extends CardView {

    private static final String TAG = "CloudProgressButton";

    /**
     * Holds the icon and text; it is shown in the normal and ending states and hidden while
     * progressing.
     */
    private LinearLayout mBtnContainer;
    private CloudProgressBar mProgressBar;

    /**
     * These are the values getState() returns; the test() click handler steps through them in the
     * order normal, progressing, ending and back to normal.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_PROGRESSING = 1;
    public final static int STATE_ENDING = 2;
    private int mState = STATE_NORMAL;
    /**
     * Size targets: height and width are re-read from measurement at the start of progressing(),
     * and width again at the start of ending(); the radius comes from a dimension resource in
     * init().
     */
    private int mOriginHeight, mOriginWidth, mOriginRadius;
    /**
     * The height of the thin bar the card shrinks to while progressing, also used to round the
     * progress bar's corners.
     */
    private int mProgressingHeight;
    private ImageView mIconView;
    private TextView mTextView;

    public CloudProgressButton(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_cloud_progress_btn, this);
        mBtnContainer = root.findViewById(R.id.btn_container);
        mIconView = root.findViewById(com.facebook.R.id.icon);
        mTextView = root.findViewById(com.facebook.R.id.text);
        mProgressBar = root.findViewById(com.facebook.R.id.progress_bar);
        mProgressingHeight = getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_10);

        mOriginHeight = getMeasuredHeight();
        mOriginRadius = getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_5);
    }

    public CloudProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloudProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getState() {
        return mState;
    }

    /**
     * Re-enables clicks, swaps the progress bar for the icon-only container, and animates from the
     * thin bar into a circle whose diameter is mOriginHeight.
     */
    public void ending() {
        setEnabled(true);
        mState = STATE_ENDING;
        mProgressBar.stop();
        mProgressBar.setVisibility(GONE);
        mBtnContainer.setVisibility(VISIBLE);
        mTextView.setVisibility(GONE);

        // progressing() never changes the width params, so this still reads the width from before
        // progressing.
        mOriginWidth = getMeasuredWidth();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        final float originRadius = getRadius();
        // Grow back to the original height while shrinking the width into a circle
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = getLayoutParams();
            // For example, an original height of 48 and a progressing height of 10 give 10 at
            // fraction 0, 29 at 0.5 and 48 at 1.
            params.height = (int) (mProgressingHeight + (mOriginHeight - mProgressingHeight) * fraction);
            int diff = mOriginWidth - mOriginHeight;
            // With width 200 and height 48, diff is 152, so the width ends at 48 and the radius at
            // 24, which makes a full circle.
            params.width = (int) (mOriginWidth - diff * fraction);
            setRadius(originRadius + (mOriginHeight / 2f - originRadius) * fraction);
            requestLayout();
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    public void normal() {
        setEnabled(true);
        mProgressBar.stop();
        mProgressBar.setVisibility(GONE);
        mBtnContainer.setVisibility(VISIBLE);
        mTextView.setVisibility(VISIBLE);

        // The visibility resets above run even when the state is already normal, so a repeated
        // call only refreshes the views and starts no animation.
        if (mState == STATE_NORMAL) return;

        mState = STATE_NORMAL;
        final int widthStart = getMeasuredWidth();
        final int heightStart = getMeasuredHeight();
        final float radiusStart = getRadius();
        // The start values are captured before the animator starts so they stay fixed across
        // frames; running from 1 to 0 means fraction 1 gives those start values and fraction 0
        // gives the stored originals.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) (mOriginHeight - (mOriginHeight - heightStart) * fraction);
            params.width = (int) (mOriginWidth - (mOriginWidth - widthStart) * fraction);
            setRadius(mOriginRadius + (radiusStart - mOriginRadius) * fraction);
            requestLayout();
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    /**
     * Disables clicks and records the current measured size as the originals before shrinking;
     * only the height and radius animate here, and the width stays as it is.
     */
    public void progressing() {
        mState = STATE_PROGRESSING;
        setEnabled(false);
        mOriginHeight = getMeasuredHeight();
        mOriginWidth = getMeasuredWidth();
        // Half the bar height makes the ends fully round; for example, a 10 px bar gets radius 5
        // for both the card and the progress bar.
        final float endingRadius = mProgressingHeight / 2f;
        mProgressBar.setVisibility(VISIBLE);
        mBtnContainer.setVisibility(GONE);
        mProgressBar.start();

        mProgressBar.setCornerRadius((int) endingRadius);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) (mProgressingHeight + (mOriginHeight - mProgressingHeight) * fraction);
            setRadius(endingRadius + (mOriginRadius - endingRadius) * fraction);
            requestLayout();
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }



    public void setIconRes(@DrawableRes int res) {
        mIconView.setImageResource(res);
    }

    public void setText(@StringRes int res) {
        mTextView.setText(res);
    }
    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * Installs a click listener that walks the state cycle, replacing any listener set earlier.
     */
    public void test() {
        setOnClickListener(v -> {
            switch (getState()) {
                case CloudProgressButton.STATE_NORMAL:
                    progressing();
                    break;
                case CloudProgressButton.STATE_PROGRESSING:
                    ending();
                    break;
                case CloudProgressButton.STATE_ENDING:
                    normal();
                    break;
            }
        });
    }
}
