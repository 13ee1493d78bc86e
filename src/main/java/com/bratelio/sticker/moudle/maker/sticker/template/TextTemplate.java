/*
 * Stacks two outlined text views, a title and a subtitle, inside a frame inflated from a layout,
 * and restyles them from a TextTemplateType. Every constructor runs initView, which loads the
 * default strings, inflates the layout and binds both views before any setter can touch them.
 * setType sorts the type by its number into one of three looks and hides one line for some types.
 * It then calls notifyText so the stored strings are shown again. setTitle and setSubTitle keep
 * the strings in fields, so the text survives restyling.
 */
package com.bratelio.sticker.moudle.maker.sticker.template;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.uikit.R;

public class TextTemplate extends FrameLayout {
    private static final String TAG = "TextTemplate";

    private EffectTextView mTextView1;
    private EffectTextView mTextView2;
    private String mTitle;
    private String mSubTitle;
    private TextTemplateType mType;

    /**
     * These hold dimension resource ids, not sizes; setType resolves them to pixels and passes
     * COMPLEX_UNIT_PX so the value is not scaled a second time.
     */
    private static final int TOP_SIZE_W = R.dimen.common_text_size_48sp;
    private static final int TOP_SIZE_B = R.dimen.common_text_size_34sp;
    private static final int BOTTOM_SIZE_W = R.dimen.common_text_size_38sp;
    private static final int BOTTOM_SIZE_B = R.dimen.common_text_size_24sp;

    private void initView() {
        mTitle = getResources().getString(com.yalantis.ucrop.R.string.maker_text_title_default);
        mSubTitle = getResources().getString(com.yalantis.ucrop.R.string.maker_text_subtitle_default);
        LayoutInflater.from(getContext()).inflate(com.dratetia.textsticker.R.layout.editor_template_text, this);
        mTextView1 = findViewById(com.dratetia.textsticker.R.id.text_1);
        mTextView2 = findViewById(com.dratetia.textsticker.R.id.text_2);
        notifyText();

    }

    public TextTemplate(@NonNull Context context) {
        super(context);
        initView();
    }

    public TextTemplate(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextTemplate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextTemplate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void notifyText() {
        // Pushes the stored strings back into the views; this is used after inflation and after
        // restyling.
        setTitle(mTitle);
        setSubTitle(mSubTitle);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        mTextView2.setText(subTitle);
    }

    public void setTitle(String title) {
        mTitle = title;
        mTextView1.setText(title);
    }

    public void setType(TextTemplateType type) {
        mType = type;
        // Both lines are made visible first, so a line hidden by an earlier type does not stay
        // hidden when a view is restyled, as recycled adapter rows are.
        mTextView1.setVisibility(View.VISIBLE);
        mTextView2.setVisibility(View.VISIBLE);
        // A null type throws a NullPointerException here. Numbers 1 to 3 get black boxes with
        // plain white text at the smaller sizes; T2_B_TB (3) matches no case below, so it keeps
        // both lines.
        if (mType.getType() < 4) {
            mTextView1.setBackgroundColor(Color.BLACK);
            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(TOP_SIZE_B));
            mTextView1.setContentColor(Color.WHITE);
            mTextView1.setDrawSideLine(false);

            mTextView2.setBackgroundColor(Color.BLACK);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(BOTTOM_SIZE_B));
            mTextView2.setContentColor(Color.WHITE);
            mTextView2.setDrawSideLine(false);
            switch (mType) {
                case T1_B_T:
                    mTextView2.setVisibility(GONE);
                    break;
                case T1_B_B:
                    mTextView1.setVisibility(GONE);
                    break;
            }
        } else if (mType.getType() < 7) {
            mTextView1.setBackgroundColor(Color.TRANSPARENT);
            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(TOP_SIZE_W));
            mTextView1.setDrawSideLine(true);
            mTextView1.setContentColor(Color.WHITE);
            mTextView1.setStrokeColor(Color.BLACK);

            mTextView2.setBackgroundColor(Color.TRANSPARENT);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(BOTTOM_SIZE_W));
            mTextView2.setDrawSideLine(true);
            mTextView2.setContentColor(Color.WHITE);
            mTextView2.setStrokeColor(Color.BLACK);
            switch (mType) {
                case T1_T_T:
                    mTextView2.setVisibility(GONE);
                    break;
                case T1_T_B:
                    mTextView1.setVisibility(GONE);
                    break;
            }
        } else {
            mTextView1.setBackgroundColor(Color.TRANSPARENT);
            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(TOP_SIZE_W));
            mTextView1.setDrawSideLine(true);
            mTextView1.setContentColor(Color.BLACK);
            mTextView1.setStrokeColor(Color.WHITE);

            mTextView2.setBackgroundColor(Color.TRANSPARENT);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(BOTTOM_SIZE_W));
            mTextView2.setDrawSideLine(true);
            mTextView2.setContentColor(Color.BLACK);
            mTextView2.setStrokeColor(Color.WHITE);

            switch (mType) {
                case T1_T_T_B:
                    mTextView2.setVisibility(GONE);
                    break;
                case T1_T_B_B:
                    mTextView1.setVisibility(GONE);
                    break;
            }
        }
        // Restyling does not touch the strings, so this reapplies the stored title and subtitle.
        notifyText();
    }

    public TextTemplateType getType() {
        // Null until setType has been called.
        return mType;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

}
