/*
 * Draws outlined text by rendering the TextView twice in onDraw. The first pass draws a thick
 * rounded stroke in the stroke colour, shifted 2 px left and 2 px down. The second draws the
 * normal fill in the content colour at the original position. Both passes go through the view's
 * own paint, so the style changes made between them control what super.onDraw paints.
 * setDrawSideLine(false) skips the stroke pass and leaves a single plain draw.
 */
package com.bratelio.sticker.moudle.maker.sticker.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;

public class EffectTextView extends AppCompatTextView {
    /**
     * Outline width in pixels for the stroke pass; the stroke is centred on glyph edges, so about
     * half of it spreads outside each letter.
     */
    private static final int PAINT_STROKE_WIDTH = 10;

    public EffectTextView(Context context) {
        super(context);
        init();
    }

    public EffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EffectTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private Paint mTextPaint;
    private boolean mDrawSideLine = true;

    private int mContentColor;

    private void init() {
        // This is the Paint object TextView itself draws with, which is why changing it alters
        // what super.onDraw renders.
        mTextPaint = this.getPaint();
    }

    /**
     * 利用反射，强制改变TextView的字体颜色
     *
     * @param color
     */
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mTextPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mDrawSideLine) {
            this.setTextColor(mStrokeColor);
            //此处是用stroke和fill 画了两次。
            mTextPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
            mTextPaint.setStyle(Paint.Style.STROKE);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.translate(-2f, 2f);
            super.onDraw(canvas);
            this.setTextColor(mContentColor);
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setStrokeCap(Paint.Cap.ROUND);
            mTextPaint.setFakeBoldText(false);
            // Undoes the earlier translate, so the fill pass and anything drawn after it sit at
            // the view's origin.
            canvas.translate(2f, -2f);
        }
        super.onDraw(canvas);
    }

    private int mStrokeColor;

    //设置边线的颜色
    public void setStrokeColor(int strokeColor) {
        // The colour is only stored here; it takes effect on the next onDraw, which sets it as the
        // text colour for the stroke pass.
        this.mStrokeColor = strokeColor;
    }

    //设置主字体的颜色
    public void setContentColor(int contentColor) {
        this.mContentColor = contentColor;
        setTextColor(mContentColor);
    }

    public void setDrawSideLine(boolean drawSideLine) {
        this.mDrawSideLine = drawSideLine;
        invalidate();
    }


}
