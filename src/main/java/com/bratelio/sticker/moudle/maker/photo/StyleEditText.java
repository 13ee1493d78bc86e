/*
 * Builds a text-sticker editor from three stacked TextViews inside a ScrollView: a fill layer, a
 * stroke layer whose paint draws outlines, and a background layer that paints a rounded span
 * behind the text. The current color, stroke, background, shadow, font and gravity are held in
 * fields. Each setter stores its value and then calls updateTextAndStyle, which pushes those
 * fields onto the layers in a fixed order. It does this once right away and once more in a posted
 * message, so that sizes measured by layout are used. onEditDone renders the scroll content to a
 * bitmap, and the static applyRegion places a bitmap on a canvas of side w.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.Utils;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.moudle.maker.Region;
import com.bratelio.sticker.moudle.maker.TextStyle;

import java.util.List;

public class StyleEditText extends RelativeLayout {
    private final String TAG = "StyleEditText";
    private TextView mInputTextStroke;
    private TextView mInputText;
    private TextView mInputTextBg;
    private ScrollView mScrollView;
    /**
     * Default fill is plain white until setStyle replaces it.
     */
    private StyleTextColor textColor = new StyleTextColor(getResources().getColor(R.color.uikit_white));
    private StyleTextStroke textStrokeColor = StyleTextStroke.NORMAL;
    private StyleTextBg textBgColor = StyleTextBg.NORMAL;
    private StyleTextShadow textShadow = null;
    private int fontResId = R.font.anton;
    private int mGravity = Gravity.CENTER;
    /**
     * Palette that randomTextColor picks from.
     */
    private final List<StyleBaseColor> colors = TextStyle.getColors();
    /**
     * Horizontal padding shared by the fill and stroke layers and passed twice to the background
     * span.
     */
    private final int mTextPadding = Utils.dip2px(12);

    public StyleEditText(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StyleEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StyleEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StyleEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(com.dratetia.textsticker.R.layout.style_edit_text, this);
        mScrollView = findViewById(com.dratetia.textsticker.R.id.scroll_container);
        mInputText = findViewById(com.dratetia.textsticker.R.id.input);
        mInputTextStroke = findViewById(com.dratetia.textsticker.R.id.stroke);
        mInputTextBg = findViewById(R.id.bg);
        // Only the stroke layer draws outlines: its paint is switched to STROKE with width 8 until
        // a stroke style sets its own width.
        TextPaint paint = mInputTextStroke.getPaint();
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
        // Fill and stroke get identical horizontal padding so the outline glyphs sit over the fill
        // glyphs; the background layer gets none here.
        mInputTextStroke.setPadding(mTextPadding, 0, mTextPadding, 0);
        mInputText.setPadding(mTextPadding, 0, mTextPadding, 0);
        // Loading the default font also runs the first full style pass.
        setFontResId(R.font.anton);
    }

    /**
     * Shows the background layer only for solid or gradient backgrounds, spanning the whole text
     * with a RoundedBackgroundColorSpan built from the layer's current width and height; those are
     * 0 before the first layout, which the posted second pass in each setter covers.
     */
    private void setStyle_TextBgColor() {
        int type = textBgColor.getType();
        if (type == StyleBaseColor.TYPE_COLOR || type == StyleBaseColor.TYPE_COLOR_GRADIENT) {
            mInputTextBg.setVisibility(VISIBLE);
            // corner radius = the text padding (12dp)
            RoundedBackgroundColorSpan span = new RoundedBackgroundColorSpan(mGravity, ViewCompat.getLayoutDirection(mInputTextStroke), textBgColor, mInputTextBg.getWidth(), mInputTextBg.getHeight(), mTextPadding, mTextPadding);
            SpannableString s = new SpannableString(mInputText.getText());
            s.setSpan(span, 0, mInputText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mInputTextBg.setText(s);
        } else {
            // Other types hide the layer and make its text transparent, but it still receives the
            // text, so its measured size keeps following the text.
            mInputTextBg.setVisibility(INVISIBLE);
            mInputTextBg.setTextColor(getResources().getColor(android.R.color.transparent));
            mInputTextBg.setText(mInputText.getText());
        }
    }


    /**
     * A gradient becomes a shader on the fill paint, sized to the fill view, or to the screen
     * while the view still measures 0; the shader takes over from the paint color.
     */
    private void setStyle_TextColor() {
        if (textColor.isGradient()) {
            mInputText.getPaint().setShader(textColor.getGradient(mInputText.getWidth() == 0 ? Utils.getScreenWidth(ObjectStore.getContext()) : mInputText.getWidth(), mInputText.getHeight() == 0 ? Utils.getScreenHeight(ObjectStore.getContext()) : mInputText.getHeight()));
        } else {
            // The shader must be cleared, or a previous gradient would keep painting instead of
            // the solid color.
            mInputText.getPaint().setShader(null);
            mInputText.setTextColor(textColor.getColor());
            mInputText.setHintTextColor(textColor.getColor());
        }
    }

    private void setStyle_TextShadow() {
        // No shadow object, or one without colors, clears the shadow on both fill and stroke
        // layers with a fully transparent color.
        if (textShadow == null || textShadow.getColors().length < 1) {
            mInputText.setShadowLayer(0, 0, 0, Color.parseColor("#00000000"));
            mInputTextStroke.setShadowLayer(0, 0, 0, Color.parseColor("#00000000"));
        } else {
            if (textShadow.getColors().length > 0) {
                // Android removes the shadow layer when the radius is 0, so a zero radius is
                // raised to 1 and written back into the shared style object.
                if (textShadow.radio == 0) {
                    textShadow.radio = 1.0f;
                }
            }
            // In either case the shadow is set on the stroke layer only.
            if (textStrokeColor.getType() == StyleBaseColor.TYPE_NORMAL) {
                mInputTextStroke.setShadowLayer(textShadow.radio, textShadow.dx, textShadow.dy, textShadow.getColor());
            } else {
                mInputTextStroke.setShadowLayer(textShadow.radio, textShadow.dx, textShadow.dy, textShadow.getColor());

            }
        }
    }

    private void setStyle_TextStrokeColor() {
        String text = mInputText.getText().toString();
        // Only TYPE_COLOR draws an outline at the style's width; every other type sets width 0 and
        // white. Both paths copy the fill text so the stroke layer spells the same string.
        if (textStrokeColor.getType() == StyleBaseColor.TYPE_COLOR) {
            setStrokeWidth((int) textStrokeColor.getWidth());
            mInputTextStroke.setTextColor(textStrokeColor.getColor());
            mInputTextStroke.setHintTextColor(textStrokeColor.getColor());
            mInputTextStroke.setText(text);
        } else {
            setStrokeWidth(0);
            mInputTextStroke.setTextColor(Color.parseColor("#FFFFFF"));
            mInputTextStroke.setHintTextColor(Color.parseColor("#FFFFFF"));
            mInputTextStroke.setText(text);
        }
    }

    /**
     * Region coordinates are in a 512-unit space scaled by w/512: with w=1024, cx=256 becomes 512
     * px. The bitmap is translated so its center lands there, rotated about its center, then
     * scaled about that point, with a non-positive scale treated as 1.
     */
    public static void applyRegion(Matrix matrix, Bitmap curBmp, float w, Region region, boolean crop) {
        float ratio = w / 512f;
        float drawX = region.getCx() * ratio;
        float drawY = region.getCy() * ratio;
        float tranX = region.getCx()  * ratio - curBmp.getWidth() / 2f;
        float tranY = region.getCy()  * ratio - curBmp.getHeight() / 2f;
        matrix.reset();
        matrix.setTranslate(tranX, tranY);
        matrix.postRotate(region.getRotation(), tranX + ((float) curBmp.getWidth()) / 2f, tranY + ((float) curBmp.getHeight()) / 2f);
        float scaleTmp = region.getScale() > 0 ? region.getScale() : 1f;
        matrix.postScale(scaleTmp, scaleTmp, region.getCx() * ratio, region.getCy() * ratio);
        // With crop, the transformed bounding box is kept within a margin of w/15 from each edge
        // of the w-by-w area.
        if (crop) {
            float padding = w / 15;
            float width = ((float) curBmp.getWidth());
            float height = ((float) curBmp.getHeight());
            float[] vec = new float[]{0, 0, width, 0, width, height, 0, height};
            float[] dst = new float[8];
            matrix.mapPoints(dst, vec);
            // Axis-aligned bounds of the four mapped corners, which after rotation can be larger
            // than the bitmap itself.
            float x1 = min(dst[0], dst[2], dst[4], dst[6]);
            float y1 = min(dst[1], dst[3], dst[5], dst[7]);
            float x2 = max(dst[0], dst[2], dst[4], dst[6]);
            float y2 = max(dst[1], dst[3], dst[5], dst[7]);
            float minXY = padding;
            float size = w;
            float maxXY = size - padding;
            // First shift each axis toward the margins; drawX/drawY follow the shift so the later
            // scale pivots on the moved center.
            float mx = getMove(x1, x2, minXY, maxXY);
            float my = getMove(y1, y2, minXY, maxXY);
            matrix.postTranslate(mx, my);
            drawX += mx;
            drawY += my;
            matrix.mapPoints(dst, vec);
            x1 = min(dst[0], dst[2], dst[4], dst[6]);
            y1 = min(dst[1], dst[3], dst[5], dst[7]);
            x2 = max(dst[0], dst[2], dst[4], dst[6]);
            y2 = max(dst[1], dst[3], dst[5], dst[7]);
            minXY = 0 + padding;
            maxXY = size - padding;
            // If the box still overflows, it shrinks about its center: scaling width W by 1 -
            // 2*dx/W removes dx per side, e.g. W=300, dx=30 gives 0.8 and width 240. The smaller
            // factor is used for both axes to keep the aspect ratio.
            if (x1 < minXY || y1 < minXY || x2 > maxXY || y2 > maxXY) {
                float dx = max(0, minXY - x1, x2 - maxXY);
                float dy = max(0, minXY - y1, y2 - maxXY);
                float sx = dx > 0 ? 1 - (dx / (x2 - x1)) * 2 : 1;
                float sy = dy > 0 ? 1 - (dy / (y2 - y1)) * 2 : 1;
                float scale = min(sx, sy);
                matrix.postScale(scale, scale, drawX, drawY);
                matrix.mapPoints(dst, vec);
                x1 = min(dst[0], dst[2], dst[4], dst[6]);
                y1 = min(dst[1], dst[3], dst[5], dst[7]);
                x2 = max(dst[0], dst[2], dst[4], dst[6]);
                y2 = max(dst[1], dst[3], dst[5], dst[7]);
                // Gap between the shrunk box and each margin, clamped at 0.
                float left = max(0, x1 - padding);
                float top = max(0, y1 - padding);
                float right = max(0, maxXY - x2);
                float bottom = max(0, maxXY - y2);
                // Undo as much of the first shift as the gap on the side it came from allows,
                // pulling the sticker back toward its requested spot: if mx was +20 and 8 px of
                // gap remain on the left, it moves back 8.
                matrix.postTranslate(mx > 0 && left > 0 ? -min(left, mx) : mx < 0 && right > 0 ? min(-mx, right) : 0,
                        my > 0 && top > 0 ? -min(top, my) : my < 0 && bottom > 0 ? min(-my, bottom) : 0);
            }
        }
    }

    /**
     * Shift along one axis that brings [x1,x2] into [minXY,maxXY]. With one end out, it moves
     * fully if the far side has room (bounds 10..90, box 0..60: +10); otherwise it uses all the
     * room and splits the rest evenly (box 0..85: 5 + 2.5 = 7.5, leaving 2.5 out each side). Both
     * ends out centers the overflow; a box inside returns 0.
     */
    private static float getMove(float x1, float x2, float minXY, float maxXY) {
        if (x1 < minXY && x2 < maxXY) {
            float a = minXY - x1;
            float b = maxXY - x2;
            if (a < b) {
                return a;
            } else {
                return b + (a - b) / 2f;
            }
        } else if (x2 > maxXY && x1 > minXY) {
            float a = x2 - maxXY;
            float b = x1 - minXY;
            if (a < b) {
                return -a;
            } else {
                return -(b + (a - b) / 2f);
            }
        } else if (x1 < minXY && x2 > maxXY) {
            float a = x2 - maxXY;
            float b = minXY - x1;
            if (a > b) {
                return -(a - b) / 2f;
            } else {
                return (b - a) / 2f;
            }
        }
        return 0;
    }

    /**
     * Starts from the lowest float so any value wins; callers add 0 as an argument to clamp
     * results at zero.
     */
    private static float max(float... values) {
        float max = -Float.MAX_VALUE;
        for (float v : values) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    /**
     * Mirror of max, starting from the highest float.
     */
    private static float min(float... values) {
        float min = Float.MAX_VALUE;
        for (float v : values) {
            if (v < min) {
                min = v;
            }
        }
        return min;
    }

    /**
     * Also writes the width into the current stroke style object, so getTextStrokeColor reports
     * it.
     */
    public void setStrokeWidth(int width) {
        textStrokeColor.setWidth(width);
        TextPaint paint = mInputTextStroke.getPaint();
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Bitmap is as wide as the scroll view and as tall as the sum of its children's heights;
     * returns null when the view is missing or either size is 0.
     */
    public Bitmap getScrollScreenShot() {
        int h = 0;
        Bitmap bitmap = null;
        if (mScrollView == null) {
            return bitmap;
        }

        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            h += mScrollView.getChildAt(i).getHeight();

        }
        // 创建对应大小的bitmap
        if (mScrollView.getWidth() > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(mScrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mScrollView.draw(canvas);
        }
        return bitmap;
    }

    /**
     * The typeface comes from the context held by ObjectStore and goes to all three layers; any
     * exception is swallowed, and since fontResId is assigned after the loads, it then keeps its
     * old value.
     */
    public void setFontResId(@NonNull int fontResId) {
        try {
            Typeface typeface = ResourcesCompat.getFont(ObjectStore.getContext(), fontResId);
            mInputText.setTypeface(typeface);
            mInputTextStroke.setTypeface(typeface);
            mInputTextBg.setTypeface(typeface);
            this.fontResId = fontResId;
            // Style pass now and again after layout, since the new font changes the sizes the
            // background span and gradient are built from.
            updateTextAndStyle();
            post(this::updateTextAndStyle);
        } catch (Exception ignored) {

        }
    }

    /**
     * Sizes are in sp; this method does not rerun the style pass itself.
     */
    public void setFontSize(float fontSize) {
        mInputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        mInputTextStroke.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        mInputTextBg.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /**
     * Overrides RelativeLayout.setGravity without calling super: gravity goes to the three text
     * layers and, through mGravity, into the background span.
     */
    @Override
    public void setGravity(int gravity) {
        this.mGravity = gravity;
        mInputText.setGravity(mGravity);
        mInputTextStroke.setGravity(mGravity);
        mInputTextBg.setGravity(mGravity);
        updateTextAndStyle();
        post(this::updateTextAndStyle);
    }

    public void setStyle(@NonNull StyleTextColor textColor, @NonNull StyleTextStroke textStrokeColor,
                         @NonNull StyleTextBg textBgColor, @Nullable StyleTextShadow textShadow) {
        setStyle(textColor, textStrokeColor, textBgColor, textShadow, false);
    }

    /**
     * The style objects are kept by reference, and setStrokeWidth and the zero-radius shadow rule
     * later write into them. setText repeats the style pass and posts another; doDelay posts one
     * more setText after that.
     */
    public void setStyle(@NonNull StyleTextColor textColor, @NonNull StyleTextStroke textStrokeColor,
                         @NonNull StyleTextBg textBgColor, @Nullable StyleTextShadow textShadow, boolean doDelay) {
        this.textColor = textColor;
        this.textStrokeColor = textStrokeColor;
        this.textBgColor = textBgColor;
        this.textShadow = textShadow;
        updateTextAndStyle();
        setText(mInputText.getText().toString());
        if (doDelay) {
            post(() -> setText(mInputText.getText().toString()));
        }
    }

    /**
     * Fill and stroke get the text here; the background layer receives it only through
     * setStyle_TextBgColor. An empty string shows the input hint on all three layers.
     */
    public void setText(String text) {
        mInputText.setText(text);
        mInputTextStroke.setText(text);
        if (TextUtils.isEmpty(text)) {
            mInputText.setHint(R.string.subject_input_tip);
            mInputTextStroke.setHint(R.string.subject_input_tip);
            mInputTextBg.setHint(R.string.subject_input_tip);
        } else {
            mInputText.setHint("");
            mInputTextStroke.setHint("");
            mInputTextBg.setHint("");
        }
        updateTextAndStyle();
        post(this::updateTextAndStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Shadow runs first, then fill color, stroke (which copies the text to the stroke layer) and
     * background (which copies it into the span); invalidate and requestLayout then redraw and
     * remeasure.
     */
    private void updateTextAndStyle() {
        setStyle_TextShadow();
        setStyle_TextColor();
        setStyle_TextStrokeColor();
        setStyle_TextBgColor();
        invalidate();
        requestLayout();
    }

    /**
     * Picks a palette entry through RandomUtils.randomRange over 0 and the list size.
     */
    public StyleBaseColor randomTextColor() {
        return colors.get(RandomUtils.randomRange(0, colors.size()));
    }

    public String getText() {
        return mInputText.getText() != null ? mInputText.getText().toString() : "";
    }

    public StyleTextBg getTextBgColor() {
        return textBgColor;
    }

    public StyleTextColor getTextColor() {
        return textColor;
    }

    public StyleTextShadow getTextShadow() {
        return textShadow;
    }

    public StyleTextStroke getTextStrokeColor() {
        return textStrokeColor;
    }

    public int getFontResId() {
        return fontResId;
    }

    /**
     * Current edit result as a bitmap; null in the same cases as getScrollScreenShot.
     */
    public Bitmap onEditDone() {
        return getScrollScreenShot();
    }

    /**
     * Receives the font size chosen by updateAutoFontSize.
     */
    public interface FontSizeCallback {
        void onResult(float fontSize);
    }

    /**
     * Lowers the size in steps of 2 until the text, laid out by a StaticLayout at the given width,
     * fits the height or the size reaches TextStyle's minimum, then applies that size minus 4.
     * Example: if 40 overflows and 38 fits, the result is 34. Each attempt runs in a message
     * posted to the background layer, so the callback arrives later on the UI thread.
     */
    public void updateAutoFontSize(int width, int height, float fontSize, FontSizeCallback callback) {
        setFontSize(fontSize);
        mInputTextBg.post(() -> {
            // The fill paint already carries the size set just before posting, so each layout
            // measures at this attempt's size.
            TextPaint paint = mInputText.getPaint();
            String strCache = mInputText.getText().toString();
            StaticLayout staticLayout = new StaticLayout(
                    strCache, paint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            int textWidth = staticLayout.getWidth();
            int textHeight = staticLayout.getHeight();

            Logger.d("CENTER_TAG", "measured -> " + textWidth + "（" + width + "）" + ", " + textHeight + "（" + height + "）" + "-> " + fontSize);
            if (textWidth > width && fontSize > TextStyle.Companion.getMIN_FONT_SIZE()) {
                updateAutoFontSize(width, height, fontSize - 2, callback);
            } else if (textHeight > height && fontSize > TextStyle.Companion.getMIN_FONT_SIZE()) {
                updateAutoFontSize(width, height, fontSize - 2, callback);
            } else {
                // 避免边界高度不足，尽可能地多给点空间
                float finalFontSize = fontSize - 4;
                setFontSize(finalFontSize);
                // Reported in a further posted message after the final size is set on all layers.
                mInputTextBg.post(() -> callback.onResult(finalFontSize));
            }
        });
    }
}
