package com.bratelio.sticker.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dratetia.textsticker.R;

/**
 * The main screen's bottom bar: one equal-width item per tab, each an icon (shown selected for
 * the current tab), an optional title and a hidden red dot with id R.id.hint. Items are added in
 * tab order with addIndicator; clicks are reported by position.
 */
public class MainPagerIndicator extends LinearLayout {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(View view, int position);

        void onIndicatorDoubleClick(View view, int position);
    }

    /**
     * A second click on the same item within this time is a double click.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 300L;
    private static final int TEXT_COLOR_NORMAL = Color.parseColor("#FF999999");

    private OnIndicatorClickListener mListener;
    private boolean mEnableText = true;
    private int mCurrentPos = -1;
    private int mLastClickPos = -1;
    private long mLastClickTime;

    public MainPagerIndicator(Context context) {
        this(context, null);
    }

    public MainPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIndicatorClickListener(OnIndicatorClickListener listener) {
        mListener = listener;
    }

    /**
     * Whether items added from now on show their title.
     */
    public void setEnableText(boolean enableText) {
        mEnableText = enableText;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public void addIndicator(@DrawableRes int iconRes, @StringRes int titleRes) {
        addIndicator(iconRes, titleRes, true);
    }

    /**
     * titleRes 0 gives an icon-only item. A non-selectable item (such as the maker button) reports
     * clicks but is never shown as the current tab.
     */
    public void addIndicator(@DrawableRes int iconRes, @StringRes int titleRes, boolean selectable) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setTag(selectable);

        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        iconBox.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View hint = new View(context);
        hint.setId(R.id.hint);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FFFF6464"));
        hint.setBackground(dot);
        hint.setVisibility(GONE);
        int dotSize = (int) (8 * density);
        iconBox.addView(hint, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        item.addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (mEnableText && titleRes != 0) {
            TextView title = new TextView(context);
            title.setText(titleRes);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            title.setTextColor(TEXT_COLOR_NORMAL);
            title.setGravity(Gravity.CENTER);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        final int position = getChildCount();
        item.setOnClickListener(v -> onItemClick(v, position));
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void onItemClick(View view, int position) {
        if (mListener == null) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean doubleClick = position == mLastClickPos && now - mLastClickTime < DOUBLE_CLICK_INTERVAL;
        mLastClickPos = position;
        mLastClickTime = now;
        if (doubleClick) {
            mListener.onIndicatorDoubleClick(view, position);
        } else {
            mListener.onIndicatorClick(view, position);
        }
    }

    /**
     * Marks the item at index as the current tab; an out-of-range or non-selectable index
     * changes nothing.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getChildCount() || Boolean.FALSE.equals(getChildAt(index).getTag())) {
            return;
        }
        mCurrentPos = index;
        int accent = ContextCompat.getColor(getContext(), R.color.colorAccent);
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            boolean selected = i == index;
            item.setSelected(selected);
            if (item instanceof LinearLayout && ((LinearLayout) item).getChildCount() > 1) {
                View title = ((LinearLayout) item).getChildAt(1);
                if (title instanceof TextView) {
                    ((TextView) title).setTextColor(selected ? accent : TEXT_COLOR_NORMAL);
                }
            }
        }
    }

    /**
     * Shows the red dot of the item at index when count is 0 or more, hides it when negative.
     */
    public void setSessionTipView(int index, long count) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        View hint = getChildAt(index).findViewById(R.id.hint);
        if (hint != null) {
            hint.setVisibility(count >= 0 ? VISIBLE : GONE);
        }
    }
}
