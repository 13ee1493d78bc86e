package com.calrolin.uikit.widget.slidebanner.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * One slide of a slide banner. A subclass builds the slide's view in getView() and passes it to
 * bindEventAndShow, which wires the tap on the slide to the slider's click listener.
 */
public abstract class BaseSliderView {
    private final Context mContext;
    private OnSliderClickListener mOnSliderClickListener;

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public abstract View getView();

    /**
     * A tap on v goes to the click listener. targetImageView is the slide's picture view, if it
     * has one; it is made visible here, the picture itself is the subclass's to set.
     */
    protected void bindEventAndShow(final View v, final ImageView targetImageView) {
        v.setOnClickListener(view -> {
            if (mOnSliderClickListener != null) {
                mOnSliderClickListener.onSliderClick(BaseSliderView.this);
            }
        });
        if (targetImageView != null) {
            targetImageView.setVisibility(View.VISIBLE);
        }
    }
}
