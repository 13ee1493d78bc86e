/*
 * Title, message and two-button dialog with a close button. initView locates each view, and every
 * public method writes straight to one of them, so calls take effect at once and can follow
 * construction in any order. The button listeners belong to the caller: nothing here dismisses the
 * dialog when positive, negative or close is tapped.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.calrolin.uikit.R;

public class DefaultDialog extends BaseDialog {
    private TextView dialogtitle;
    private TextView dialogcontent;
    private TextView negative;
    private TextView positive;
    private View closeBtn;

    public DefaultDialog(Context context) {
        super(context, R.style.Base_DialogTheme);
    }

    @Override
    protected void initView() {
        mContentView = View.inflate(getContext(), R.layout.uikit_dialog_default, null);
        dialogtitle = mContentView.findViewById(R.id.dialog_title);
        dialogcontent = mContentView.findViewById(R.id.dialog_content);
        negative = mContentView.findViewById(R.id.negative);
        positive = mContentView.findViewById(R.id.positive);
        closeBtn = mContentView.findViewById(R.id.dialog_close);
    }


    /**
     * No method in this class makes the negative button visible again.
     */
    public void disableNegative() {
        negative.setVisibility(View.GONE);
    }

    public void enableCloseBtn(boolean enable) {
        if (enable) {
            closeBtn.setVisibility(View.VISIBLE);
        }else {
            closeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any listener set before, since a view keeps only one click listener.
     */
    public void onClose(View.OnClickListener onClickListener) {
        closeBtn.setOnClickListener(onClickListener);
    }

    public void onNegative(View.OnClickListener onClickListener) {
        negative.setOnClickListener(onClickListener);
    }

    public void onPositive(View.OnClickListener onClickListener) {
        positive.setOnClickListener(onClickListener);
    }

    public void setMessage(CharSequence content) {
        dialogcontent.setText(content);
    }

    public void setMessageColor(@ColorInt int color) {
        dialogcontent.setTextColor(color);
    }

    public void setNegativeText(String text) {
        negative.setText(text);
    }

    public void setNegativeTextColor(@ColorInt int color) {
        negative.setTextColor(color);
    }

    public void setPositiveText(String text) {
        positive.setText(text);
    }

    public void setPositiveTextColor(@ColorInt int color) {
        positive.setTextColor(color);
    }

    /**
     * A String argument selects this overload over the dialog's setTitle(CharSequence), so it sets
     * the title text view rather than the window title; a CharSequence that is not a String still
     * goes to the window.
     */
    public void setTitle(String title) {
        dialogtitle.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        dialogtitle.setTextColor(color);
    }


    public void showTitle(boolean show) {
        dialogtitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
