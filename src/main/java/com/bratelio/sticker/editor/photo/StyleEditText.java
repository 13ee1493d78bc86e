/*
 * Compound text-entry view that inflates an EditText and a mirror TextView inside a ScrollView,
 * then renders the text in one of four TextStyle looks. The mirror's paint is set to STROKE so it
 * draws outlined glyphs, and a text watcher copies every edit into it or, in COLORFUL_BACKGROUND
 * style, rebuilds a TextBackgroundSpan over the whole text. applyStyle records the style and its
 * flag, sets up the mirror and then applies currentColor through setStyleColor, either at once or
 * posted to the EditText's queue. A StyleColor is either a solid color or a gradient shader, and
 * getScrollScreenShot renders the scroll content into a padded, trimmed bitmap.
 */
package com.bratelio.sticker.editor.photo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.calrolin.common.utils.DensityUtils;
import com.bratelio.sticker.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.AppStorage;
import log.Logger;
import studio.StyleColor;
import studio.TextBackgroundSpan;
import text.SimpleTextWatcher;
import util.ResourceUtils;

public class StyleEditText extends RelativeLayout {

    private EditText inputEditText;
    private TextView bgTextView;
    private ScrollView scrollView;
    /**
     * Read by the text watcher, setStyleColor and applyColorfulBackground to choose between
     * mirroring plain text and rebuilding the background span.
     */
    private TextStyle textStyle  = TextStyle.NORMAL;
    /**
     * Kept here as well as on both views because TextBackgroundSpan is built with it.
     */
    private int gravity  = Gravity.CENTER;
    private int styleFlag;//当前的flag
    private StyleColor currentColor = new StyleColor(getResources().getColor(R.color.color_FFFFFF));

    /**
     * Filled only by setColorData and indexed by setTextColor(int).
     */
    private final List<StyleColor> colorList = new ArrayList<>();

    /**
     * Builds the palette from the text_color_array resource and inserts six gradient entries at
     * index 2. With ten solid colors, the result is the first two solids, then the six gradients,
     * then the other eight solids, sixteen in all. The resource needs at least two entries, or
     * addAll at index 2 throws.
     */
    public static List<StyleColor> buildColorList(Context context){
        List<StyleColor> dataList = new ArrayList<>();
        TypedArray colorArray = context.getResources().obtainTypedArray(R.array.text_color_array);
        // The loop bound is the length of the same resource read as a string array, so it matches
        // the typed array's size.
        for (int i = 0; i < context.getResources().getStringArray(R.array.text_color_array).length; i++) {
            String colorHex = colorArray.getString(i);
            dataList.add(new StyleColor(colorHex));
        }
        colorArray.recycle();

        List<StyleColor> gradientList = new ArrayList<>();
        gradientList.add(new StyleColor("#5900FF", "#FF006D"));
        gradientList.add(new StyleColor("#00BEFF", "#00FF2D"));
        gradientList.add(new StyleColor("#F5FF00", "#FF0000"));
        gradientList.add(new StyleColor("#FF5B00", "#0042FF"));
        gradientList.add(new StyleColor("#32C5FF", "#B620E0", "#F7B500"));
        gradientList.add(new StyleColor("#B620E0", "#6236FF", "#0091FF", "#6DD400", "#F7B500", "#FA6400", "#E02020"));

        dataList.addAll(2, gradientList);

        return dataList;
    }

    public StyleEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_style_edittext, this);
        inputEditText = (EditText) findViewById(R.id.input_text);
        bgTextView = (TextView) findViewById(R.id.bg_text);
        scrollView = (ScrollView) findViewById(R.id.sv_content);
        TextPaint paint = bgTextView.getPaint();
        paint.setStrokeWidth(8f);
        paint.setStyle(Paint.Style.STROKE);
        bgTextView.setTextColor(Color.parseColor("#FFFFFF"));
        bgTextView.setHintTextColor(Color.parseColor("#FFFFFF"));
        bgTextView.setGravity(gravity);

        // Each edit refreshes the mirror: a plain copy keeps the outline in step with the typed
        // text, while COLORFUL_BACKGROUND needs the span rebuilt over the new length.
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (textStyle == TextStyle.COLORFUL_BACKGROUND) {
                    applyColorfulBackground();
                } else {
                    bgTextView.setText(editable);
                }
            }
        });
    }

    private void applyBlackStroke() {
        setStyleColor(currentColor);
    }

    private void applyWhiteStroke() {
        setStyleColor(currentColor);
    }

    private void applyDefaultStyle() {
        setStyleColor(currentColor);
    }

    private void applyColorfulBackground() {
        // This makes the call a no-op outside COLORFUL_BACKGROUND, so setGravity and other callers
        // may call it without checking the style first.
        if (textStyle != TextStyle.COLORFUL_BACKGROUND || inputEditText.getText() == null) {
            return;
        }

        // The span takes the current gravity, the layout direction and currentColor, plus the
        // EditText's width, which is 0 before the first layout.
        TextBackgroundSpan span = new TextBackgroundSpan(gravity,
                ViewCompat.getLayoutDirection(bgTextView), currentColor, inputEditText.getWidth(), 0, ResourceUtils.getDimension(R.dimen.text_bk_height));
        SpannableString spannableString = new SpannableString(inputEditText.getText());
        // The span covers the text from index 0 to its full length; a new SpannableString is built
        // each time, so older spans never pile up.
        spannableString.setSpan(span, 0, inputEditText.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bgTextView.setText(spannableString);
    }

    private void setStyleColor(StyleColor color) {
        // 恢复 inputtext 的shader and color
        inputEditText.getPaint().setShader(null);
        this.currentColor = color;
        // In this style the EditText's own text becomes transparent and the color is drawn by the
        // background span on the mirror.
        if (textStyle == TextStyle.COLORFUL_BACKGROUND) {
            inputEditText.setTextColor(getResources().getColor(R.color.transparent));
            applyColorfulBackground();
            return;
        }

        if (color.isGradient()) {
            // The shader is sized to the EditText's width, or to the screen width when the view
            // has not been laid out yet and reports 0.
            inputEditText.getPaint().setShader(color.createShader(inputEditText
                    .getWidth() == 0 ? DensityUtils.getScreenWidth(AppStorage.getContext()) :
                    inputEditText.getWidth()));
            // Setting the same text again makes the view re-render with the shader that was just
            // set.
            inputEditText.setText(inputEditText.getText());
        } else {
            // A solid #FFFFFF is drawn as #eeeeee; every other solid color is used as it is.
            if (color.getColor() == Color.parseColor("#FFFFFF")) {
                inputEditText.setTextColor(Color.parseColor("#eeeeee"));
            } else {
                inputEditText.setTextColor(color.getColor());
            }
        }
    }

    public TextView getBgTV() {
        return this.bgTextView;
    }

    public StyleColor getCurrentStyleColor() {
        return currentColor;
    }

    /**
     * 返回EditText
     *
     * @return EditText
     */
    public EditText getInputET() {
        return inputEditText;
    }

    /**
     * 获取包含scrollview的全部内容截图
     *
     * @return bitmap
     */
    public Bitmap getScrollScreenShot() {
        // Returns null when there is no scroll view or when its children have a total height of 0.
        if (scrollView == null) {
            return null;
        }
        int h = 0;
        // Summing the child heights captures the full scrolled content, not just the visible part
        // of the viewport.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        if (h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888); //note 多行时height
            Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            // Content that is narrower than the screen minus 16dp gets 8dp of side padding. For
            // example, at density 2 a 300px-wide capture on a 1080px screen becomes 332px wide,
            // with the content drawn at x=16.
            int padding = bitmap.getWidth() >= (DensityUtils.getScreenWidth(AppStorage.getContext()) - DensityUtils.dp2px(16)) ? 0 : 8;

            Bitmap newBmp = Bitmap.createBitmap(bitmap.getWidth() + DensityUtils.dp2px(padding * 2), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBmp);
            cv.drawBitmap(bitmap, DensityUtils.dp2px(padding), 0f, new Paint());
            // Trims 12dp from the top and 24dp from the total height. At density 2 with h=200, the
            // crop starts at y=24 and is 152px tall, so the content must be taller than 24dp for
            // the crop to succeed.
            newBmp = Bitmap.createBitmap(newBmp, 0, DensityUtils.dp2px(4 * 3), newBmp.getWidth(), newBmp.getHeight() - DensityUtils.dp2px(4 * 3 * 2));
            return newBmp;
        }
        return null;
    }

    public int getStyleFlag() {
        return styleFlag;
    }

    public String getText() {
        return inputEditText.getText() != null ? inputEditText.getText().toString() : "";
    }

    public StyleColor getTextColor() {
        return currentColor;
    }

    public Bitmap captureScreenshot() {
        // Refreshes the mirror before drawing so that the capture reflects the current text, color
        // and span.
        if (textStyle == TextStyle.COLORFUL_BACKGROUND) {
            applyColorfulBackground();
        } else {
            bgTextView.setText(bgTextView.getText());
        }

        return getScrollScreenShot();
    }

    public void applyStyle(TextStyle style, boolean resetColor) {
        styleFlag = TextStyle.toFlag(style);
        this.textStyle = style;
        // Every style starts with 8dp padding on the mirror, and COLORFUL_BACKGROUND then sets it
        // back to 0.
        bgTextView.setPadding(DensityUtils.dp2px(8.0F), DensityUtils.dp2px(8.0F),
                DensityUtils.dp2px(8.0F), DensityUtils.dp2px(8.0F));
        switch (style) {
            case STROKE_WHITE:
                bgTextView.setVisibility(VISIBLE);
                bgTextView.setTextColor(Color.parseColor("#FFFFFF"));
                bgTextView.setHintTextColor(Color.parseColor("#FFFFFF"));
                bgTextView.setText(inputEditText.getText());
                if (resetColor) {
                    // With resetColor set, the color step is posted to the EditText's message
                    // queue rather than run at once; without it, setStyleColor applies
                    // currentColor right away.
                    inputEditText.post(StyleEditText.this::applyWhiteStroke);
                } else {
                    setStyleColor(currentColor);
                }
                break;
            case STROKE_BLACK:
                bgTextView.setVisibility(VISIBLE);
                bgTextView.setTextColor(Color.parseColor("#000000"));
                bgTextView.setHintTextColor(Color.parseColor("#000000"));
                bgTextView.setText(inputEditText.getText());
                if (resetColor) {
                    inputEditText.post(StyleEditText.this::applyBlackStroke);
                } else {
                    setStyleColor(currentColor);
                }
                break;
            case COLORFUL_BACKGROUND:
                bgTextView.setVisibility(VISIBLE);
                bgTextView.setTextColor(getResources().getColor(android.R.color.transparent));
                bgTextView.setPadding(0, 0, 0, 0);
                inputEditText.getPaint().setShader(null);
                // Picks the text color that contrasts with the span: black text when currentColor
                // is exactly #FFFFFF, white text otherwise.
                if (currentColor.getColor() == Color.parseColor("#FFFFFF")) {
                    inputEditText.setTextColor(getContext().getResources().getColor(android.R.color.black));
                } else {
                    inputEditText.setTextColor(getContext().getResources().getColor(android.R.color.white));
                }
                if (resetColor) {
                    inputEditText.post(StyleEditText.this::applyColorfulBackground);
                } else {
                    applyColorfulBackground();
                }
                break;
            default:
                // NORMAL and any other value hide the mirror but still copy the text into it, so
                // it is current when a stroke style is chosen later.
                bgTextView.setVisibility(GONE);
                bgTextView.setText(inputEditText.getText());
                if (resetColor) {
                    inputEditText.post(StyleEditText.this::applyDefaultStyle);
                } else {
                    setStyleColor(currentColor);
                }
                break;
        }
        // Padding, visibility and text may all have changed, so the view is both redrawn and
        // measured again.
        invalidate();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setBgStrokeWidth(int width) {
        TextPaint paint = bgTextView.getPaint();
        // The width is in pixels and replaces the 8f set in initView; the style is set to STROKE
        // again so the mirror keeps drawing outlines.
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColorData(List<StyleColor> dataList) {
        // The entries are copied into the field's own list, so later changes to the caller's list
        // do not reach this view.
        colorList.clear();
        colorList.addAll(dataList);
    }

    public enum TextStyle {
        NORMAL(0),
        STROKE_WHITE(1),
        STROKE_BLACK(2),
        COLORFUL_BACKGROUND(3);

        /**
         * Flag values match the constructor codes, from 0 to 3.
         */
        public static int toFlag(TextStyle style) {
            switch (style) {
                case NORMAL:
                    return 0;
                case STROKE_WHITE:
                    return 1;
                case STROKE_BLACK:
                    return 2;
                default:
                    return 3;
            }
        }

        /**
         * Any value outside 0 to 2 maps to COLORFUL_BACKGROUND; for example, fromFlag(7) returns
         * COLORFUL_BACKGROUND.
         */
        public static TextStyle fromFlag(int flag) {
            switch (flag) {
                case 0:
                    return NORMAL;
                case 1:
                    return STROKE_WHITE;
                case 2:
                    return STROKE_BLACK;
                default:
                    return COLORFUL_BACKGROUND;
            }
        }

        private final int code;

        TextStyle(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    // 设置文字样式
    public void setStyle(TextStyle style) {
        // With resetColor false, the color is applied immediately instead of being posted.
        applyStyle(style, false);
    }

    /**
     * 依据index选择对应位置的颜色
     */
    public void setTextColor(int index) {
        // The index must be within colorList. The color is only stored here and becomes visible on
        // the next applyStyle.
        this.currentColor = colorList.get(index);
    }

    public void setTextColor(StyleColor color) {
        this.currentColor = color;
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
        inputEditText.setGravity(gravity);
        bgTextView.setGravity(gravity);

        // Rebuilds the span so it uses the new gravity; outside COLORFUL_BACKGROUND this call does
        // nothing.
        applyColorfulBackground();
    }

    public void setFontSize(float size) {
        // Both views get the same size in sp so the outline stays aligned with the typed glyphs.
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        bgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTypeface(@Nullable Typeface typeface) {
        inputEditText.setTypeface(typeface);
        bgTextView.setTypeface(typeface);
    }

    public void setText(String text) {
        inputEditText.setText(text);
    }

    public void setFocusEnable(boolean enable) {
        if (enable) {
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.setFocusable(true);
        } else {
            inputEditText.setFocusable(false);
            inputEditText.setFocusableInTouchMode(false);
            // Setting the text again also fires the text watcher, which refreshes the mirror.
            inputEditText.setText(inputEditText.getText());
        }
    }

    public void setCursorDrawable(@DrawableRes int res) {
        EditText editText = inputEditText;
        if (editText == null) {
            return;
        }

        // From Android Q onward the public setter is used; on older versions the resource id is
        // written through reflection into TextView's mCursorDrawableRes field, and any failure is
        // only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(res);
        } else {
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(inputEditText, res);
            } catch (Throwable t) {
                Logger.error("StyleEditText", t);
            }
        }
    }
}
