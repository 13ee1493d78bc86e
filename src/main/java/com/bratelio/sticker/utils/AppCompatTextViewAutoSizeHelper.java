/*
 * Chooses a text size for a TextView from an ascending list of candidate pixel sizes.
 * loadFromAttributes must run first: it turns on uniform auto-sizing and builds the list from a
 * preset array or from min, max and step. autoSizeText then binary-searches that list with fits,
 * which lays the text out off-screen with a copy of the view's paint, and applies the winning size
 * through setRawTextSize. While auto-sizing is on, setTextSizeInternal drops outside size requests
 * so they cannot undo the chosen size.
 */
package com.bratelio.sticker.utils;

import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;


import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Uniform text auto-sizing for text views that do not support it themselves (EditText). It
 * reads the AutoSizeEditText attributes ase_auto_size_text_type, ase_auto_size_min_text_size,
 * ase_auto_size_max_text_size, ase_auto_size_step_granularity and ase_auto_size_preset_sizes, and
 * picks the largest size at which the text fits the view's content box.
 */
public class AppCompatTextViewAutoSizeHelper {

    private static final String TAG = "AutoSizeHelper";

    /**
     * Only the value 1 of ase_auto_size_text_type enables sizing; any other value, including the
     * default 0, leaves the view's size alone.
     */
    private static final int AUTO_SIZE_TEXT_TYPE_UNIFORM = 1;
    private static final float DEFAULT_MIN_SP = 12f;
    private static final float DEFAULT_MAX_SP = 112f;
    /**
     * Unlike the min and max defaults, which are in sp, the step default is already in pixels.
     */
    private static final float DEFAULT_STEP_PX = 1f;

    /**
     * Looked up once and then shared by every instance.
     */
    private static Method sSetRawTextSize;

    private final TextView mTextView;
    /**
     * A separate paint for measuring, so trying sizes never changes the size the view draws with.
     */
    private final TextPaint mMeasurePaint = new TextPaint();
    private boolean mEnabled;
    /**
     * Candidate sizes in pixels, ascending.
     */
    private float[] mSizes = new float[0];

    public AppCompatTextViewAutoSizeHelper(TextView textView) {
        mTextView = textView;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        DisplayMetrics dm = mTextView.getResources().getDisplayMetrics();
        TypedArray a = mTextView.getContext().obtainStyledAttributes(attrs, R.styleable.AutoSizeEditText, defStyleAttr, 0);
        try {
            mEnabled = a.getInt(R.styleable.AutoSizeEditText_ase_auto_size_text_type, 0) == AUTO_SIZE_TEXT_TYPE_UNIFORM;
            if (!mEnabled) {
                return;
            }
            int presetId = a.getResourceId(R.styleable.AutoSizeEditText_ase_auto_size_preset_sizes, 0);
            // Preset sizes win; min, max and step are used only when no preset is given or none of
            // its entries is a positive size.
            if (presetId != 0) {
                TypedArray preset = mTextView.getResources().obtainTypedArray(presetId);
                float[] sizes = new float[preset.length()];
                for (int i = 0; i < sizes.length; i++) {
                    // Undefined entries give -1, which setSizes then drops.
                    sizes[i] = preset.getDimensionPixelSize(i, -1);
                }
                preset.recycle();
                setSizes(sizes);
            }
            if (mSizes.length == 0) {
                float min = a.getDimension(R.styleable.AutoSizeEditText_ase_auto_size_min_text_size,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_SP, dm));
                float max = a.getDimension(R.styleable.AutoSizeEditText_ase_auto_size_max_text_size,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MAX_SP, dm));
                float step = a.getDimension(R.styleable.AutoSizeEditText_ase_auto_size_step_granularity, DEFAULT_STEP_PX);
                if (step <= 0) {
                    step = DEFAULT_STEP_PX;
                }
                // Example: min 36 px, max 40 px, step 1.5 px gives floor(2.67) + 1 = 3 sizes, 36,
                // 37.5 rounded to 38, and 39. When max is below min the count is forced to 1,
                // leaving only min.
                int count = Math.max(1, (int) Math.floor((max - min) / step) + 1);
                float[] sizes = new float[count];
                for (int i = 0; i < count; i++) {
                    // Steps under 1 px can round to equal neighbours; duplicates stay in the list
                    // and the search still ends on a fitting size.
                    sizes[i] = Math.round(min + i * step);
                }
                setSizes(sizes);
            }
        } finally {
            a.recycle();
        }
    }

    private void setSizes(float[] sizes) {
        // Keeps only positive sizes, then sorts them ascending, which the binary search in
        // autoSizeText relies on.
        float[] valid = new float[sizes.length];
        int n = 0;
        for (float size : sizes) {
            if (size > 0) {
                valid[n++] = size;
            }
        }
        mSizes = Arrays.copyOf(valid, n);
        Arrays.sort(mSizes);
    }

    /**
     * Applies the largest candidate size that fits; does nothing before layout or when
     * auto-sizing is off.
     */
    public void autoSizeText() {
        if (!mEnabled || mSizes.length == 0) {
            return;
        }
        // Uses the measured width but the laid-out height, so real numbers come only after layout;
        // before that a side is 0 or less and the method returns.
        int width = mTextView.getMeasuredWidth() - mTextView.getTotalPaddingLeft() - mTextView.getTotalPaddingRight();
        int height = mTextView.getHeight() - mTextView.getExtendedPaddingTop() - mTextView.getExtendedPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        int low = 0;
        int high = mSizes.length - 1;
        // best starts at 0, so when even the smallest size does not fit, the smallest is still
        // applied.
        int best = 0;
        while (low <= high) {
            // The unsigned shift halves the sum without it turning into a negative index.
            int mid = (low + high) >>> 1;
            if (fits(mSizes[mid], width, height)) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Applies a size only when it differs from the current one.
        if (mSizes[best] != mTextView.getTextSize()) {
            setRawTextSize(mSizes[best]);
        }
    }

    private boolean fits(float size, int width, int height) {
        CharSequence text = mTextView.getText();
        // An empty field is sized by its hint; with neither text nor hint every size fits, so the
        // search ends on the largest.
        if (text == null || text.length() == 0) {
            text = mTextView.getHint();
        }
        if (text == null || text.length() == 0) {
            return true;
        }
        mMeasurePaint.set(mTextView.getPaint());
        mMeasurePaint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), mMeasurePaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(mTextView.getLineSpacingExtra(), mTextView.getLineSpacingMultiplier())
                .setIncludePad(mTextView.getIncludeFontPadding())
                .build();
        int maxLines = mTextView.getMaxLines();
        // A maxLines of 0 or less counts as no line limit.
        if (maxLines > 0 && layout.getLineCount() > maxLines) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            // A single word wider than the box would be broken mid-word.
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        // The height includes the line spacing and font padding given to the builder, the same
        // settings the view draws with.
        return layout.getHeight() <= height;
    }

    /**
     * The view's own setTextSize is routed here. While auto-sizing is on the size is chosen by
     * autoSizeText, so the request is ignored.
     */
    public void setTextSizeInternal(int unit, float size) {
        if (mEnabled) {
            return;
        }
        DisplayMetrics dm = mTextView.getResources().getDisplayMetrics();
        // unit is a TypedValue unit; for example 16 with COMPLEX_UNIT_SP at density 3 and font
        // scale 1 gives 48 px.
        setRawTextSize(TypedValue.applyDimension(unit, size, dm));
    }

    /**
     * Sets the pixel size without going back through the view's setTextSize override.
     */
    private void setRawTextSize(float px) {
        try {
            if (sSetRawTextSize == null) {
                sSetRawTextSize = TextView.class.getDeclaredMethod("setRawTextSize", float.class, boolean.class);
                sSetRawTextSize.setAccessible(true);
            }
            sSetRawTextSize.invoke(mTextView, px, true);
        } catch (Throwable t) {
            // When the reflective call fails, the paint is sized directly and a new layout and
            // redraw are requested so the change shows.
            Logger.w(TAG, "setRawTextSize by paint: " + t);
            mTextView.getPaint().setTextSize(px);
            mTextView.requestLayout();
            mTextView.invalidate();
        }
    }
}
