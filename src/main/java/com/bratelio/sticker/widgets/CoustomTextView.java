/*
 * A text view that paints its text twice: an outline pass with a drop shadow, then a fill pass
 * with a vertical two-color gradient. The stroke color comes from XML attributes, and the gradient
 * colors come from GradientPalette when the view is constructed. The gradient is rebuilt to the
 * view's height on every size change.
 */
package com.bratelio.sticker.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratetia.textsticker.R;

import textstyle.GradientPalette;

@SuppressLint("AppCompatCustomView")
public class CoustomTextView extends AppCompatTextView {

    /**
     * Null when no stroke color attribute was given; the stroke pass then uses the current text
     * color.
     */
    private Integer strokeColor;

    private Integer[] gradientColors;

    StaticLayout textLayout;
    LinearGradient gradient;

    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Shares references rather than copying, so both views use the same color array, layout and
     * shader objects.
     */
    public void copyFrom(CoustomTextView that){
        this.strokeColor = that.strokeColor;
        this.gradientColors = that.gradientColors;
        this.textLayout = that.textLayout;
        this.gradient = that.gradient;
        this.setTypeface(that.getTypeface());
        this.setTag(that.getTag());
        this.setText(that.getText());
    }

    public void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CoustomTextView);

            // indices: 1 stroke color, 2 stroke join, 3 stroke width
            if (a.hasValue(1)) {
                final int strokeColor = a.getColor(1, Color.BLACK);
                // Falls back to 10 px when no width is set.
                final float strokeWidth = a.getDimensionPixelSize(3, 10);
                Paint.Join type = null;
                // Values other than 0 to 2 leave type null.
                switch (a.getInt(2, 0)) {
                    case 0:
                        type = Paint.Join.MITER;
                        break;
                    case 1:
                        type = Paint.Join.BEVEL;
                        break;
                    case 2:
                        type = Paint.Join.ROUND;
                        break;
                }
                setStroke(strokeColor, type, strokeWidth);
            }
            a.recycle();
        }
        // Runs even without attributes, so gradientColors is always set before onSizeChanged needs
        // it.
        initGradient();
    }

    public void initGradient(){
        // Takes a fresh palette entry on each call, so separate views or repeated calls can get
        // different colors.
        gradientColors = GradientPalette.nextColors();
        textLayout = new StaticLayout(getText(), getPaint(), getMeasuredWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        // getHeight() is still 0 during construction, so this gradient spans no height until
        // onSizeChanged replaces it.
        gradient = new LinearGradient(0, 0, 0, getHeight(), new int[]{gradientColors[0], gradientColors[1]}, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the colors chosen in initGradient; with h=120 the fill goes from color 0 at y=0 to
        // color 1 at y=120.
        gradient = new LinearGradient(0, 0, 0, h, new int[]{gradientColors[0], gradientColors[1]}, null, Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textLayout == null || gradient == null){
            super.onDraw(canvas);
            return;
        }

        // first pass draws the stroke with a shadow, second pass fills with the gradient
        TextPaint paint = getPaint();
        paint.setAntiAlias(true);
        // Removes the gradient so the outline is drawn in a flat color.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setFakeBoldText(true);
        // The outline is one tenth of the text size, so 40 px text gets a 4 px stroke.
        paint.setStrokeWidth(getTextSize() / 10f);
        paint.setShadowLayer(1f, 0f, 5.0f, getResources().getColor(R.color.shadow_color));
        if (strokeColor != null) {
            this.setTextColor(strokeColor);
        }
        super.onDraw(canvas);

        paint.setFakeBoldText(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(gradient);
        // Clearing the shadow means only the outline casts it, not the gradient fill.
        paint.clearShadowLayer();
        super.onDraw(canvas);
    }

    public void setStroke(int color, Paint.Join type, float width) {
        strokeColor = color;
    }
}
