/*
 * Renders sticker text from a `Material`'s `TextStyle` in up to two passes over the same
 * `TextPaint`. `setMaterial` caches the font, solid color and optional `LinearGradient` on the
 * view. `onDraw` reads those cached values plus the live stroke and shadow from the material. When
 * a non-`NORMAL` stroke is present, the text is drawn first as a thick outline in the stroke
 * color. A fill pass then always follows, painted with the gradient shader or the solid text
 * color.
 */
package com.bratelio.sticker.moudle.maker.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.TextStyle;
import com.bratelio.sticker.moudle.maker.photo.StyleBaseColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextShadow;
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends AppCompatTextView {
    /**
     * Source of the stroke and shadow, read on every draw; the font, color and gradient are only
     * read from it when `setMaterial` runs.
     */
    private Material material;

    /**
     * Shader for the fill pass; non-null only when the last applied material's text color is a
     * gradient, and it takes precedence over `textColor`.
     */
    private LinearGradient linearGradient;
    /**
     * Solid fill color reapplied on every draw, because the stroke pass overwrites the view's text
     * color with the stroke color.
     */
    private StyleTextColor textColor;

    public CustomTextView(Context context) {
        super(context);
        init(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {

    }

    /**
     * Returns null at any missing link (no material, no style) and otherwise whatever the style
     * holds, which `onDraw` treats as "clear the shadow".
     */
    private StyleTextShadow getMaterialShadow() {
        if (material == null) {
            return null;
        }
        TextStyle textStyle = material.getTextStyle();
        if (textStyle == null) {
            return null;
        }
        return textStyle.getStyleTextShadow();
    }

    /**
     * Falls back to `NORMAL` rather than null, so a view without a material is drawn with no
     * outline.
     */
    private StyleTextStroke getMaterialStroke() {
        if (material == null) {
            return StyleTextStroke.NORMAL;
        }
        TextStyle textStyle = material.getTextStyle();
        if (textStyle == null) {
            return StyleTextStroke.NORMAL;
        }
        return textStyle.getStyleTextStrokeColor();
    }

    /**
     * Shares the other view's `Material` instance rather than cloning it, so both views read the
     * same style object afterwards.
     */
    public void copy(CustomTextView sticker) {
        setMaterial(sticker.material);
        setTag(sticker.getTag());
        setText(sticker.getText());
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setAntiAlias(true);

        // The stroke pass runs only for a non-null, non-`NORMAL` stroke; otherwise just the fill
        // pass below draws.
        StyleBaseColor textStroke = getMaterialStroke();

        //描边
        if (textStroke != null && textStroke != StyleTextStroke.NORMAL) {
            // The shader is dropped so the outline is one flat color even when the fill uses a
            // gradient.
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setFakeBoldText(true);
            // Outline thickness scales with the text, e.g. a 52px text size gives a 5.2px stroke.
            float width = getTextSize() / 10;
            paint.setStrokeWidth(width);

            StyleTextShadow styleTextShadow = getMaterialShadow();
            if (styleTextShadow != null) {
                // A shadow with colors but a zero radius is bumped to radius 1, writing back into
                // the shared style object, so later draws see 1 as well.
                if (styleTextShadow.getColors().length > 0 && styleTextShadow.radio == 0) {
                    styleTextShadow.radio = 1;
                }
                // The shadow layer set here stays on the paint for the fill pass, which does not
                // clear it.
                paint.setShadowLayer(styleTextShadow.radio, styleTextShadow.dx, styleTextShadow.dy, styleTextShadow.getColor());
            } else {
                paint.clearShadowLayer();
            }

            // The outline color is applied through the view's text color, which `super.onDraw`
            // uses for this pass.
            setTextColor(textStroke.getColor());
            super.onDraw(canvas);
        }

        // Resets the bold, style and shader state the stroke pass may have left on the shared
        // paint.
        paint.setFakeBoldText(false);
        paint.setStyle(Paint.Style.FILL);
        if (linearGradient != null) {
            paint.setShader(linearGradient);
        } else {
            paint.setShader(null);
            if (textColor != null) {
                setTextColor(textColor.getColor());
            }
        }

        super.onDraw(canvas);
    }

    /**
     * The early returns below leave `textColor` and `linearGradient` from any earlier material in
     * place.
     */
    public void setMaterial(Material material) {
        this.material = material;
        if (material == null) {
            return;
        }
        TextStyle textStyle = material.getTextStyle();
        if (textStyle == null) {
            return;
        }
        // If the font cannot be loaded, the exception is swallowed and the current typeface stays.
        try {
            setTypeface(ResourcesCompat.getFont(ObjectStore.getContext(), textStyle.getFontResId(getContext())));

        } catch (Exception e) {

        }

        StyleTextColor styleTextColor = textStyle.getStyleTextColor();
        textColor = styleTextColor;
        if (styleTextColor.isGradient()) {
            // The gradient is sized to the view at call time; before layout (width or height 0),
            // that dimension uses the screen size instead.
            linearGradient = styleTextColor.getGradient(getWidth() == 0 ? Utils.getScreenWidth(ObjectStore.getContext()) : getWidth(), getHeight() == 0 ? Utils.getScreenHeight(ObjectStore.getContext()) : getHeight());
        } else {
            linearGradient = null;
        }
    }




}
