/*
 * An EditText whose text size is managed by AppCompatTextViewAutoSizeHelper, and which can
 * optionally be dragged within its parent. The constructor reads the drag flag and builds the
 * helper. After that, every layout pass and text change asks the helper to resize, and setTextSize
 * calls are handed to the helper. When dragging is on, finger moves shift the view by rewriting
 * its margins, clamped to the parent's bounds.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.facebook.R;
import com.bratelio.sticker.utils.AppCompatTextViewAutoSizeHelper;

public class AutoSizeEditText extends AppCompatEditText {

    private boolean mDraggable;
    private final AppCompatTextViewAutoSizeHelper mAutoSizeTextHelper;


    public AutoSizeEditText(@NonNull Context context) {
        this(context, null);
    }

    public AutoSizeEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public AutoSizeEditText(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                com.dratetia.textsticker.R.styleable.AutoSizeEditText);
        // Reads the flag from index 7 of the styleable array. Without that attribute the view
        // behaves as a plain editable field.
        mDraggable = a.getBoolean(7, false);
        a.recycle();

        mAutoSizeTextHelper = new AppCompatTextViewAutoSizeHelper(this);
        mAutoSizeTextHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    private void autoSizeText() {
        // The helper field is final but still null while the superclass constructor runs. That
        // constructor can trigger overridden callbacks such as onTextChanged, so this check keeps
        // them from failing.
        if (mAutoSizeTextHelper == null) {
            return;
        }
        mAutoSizeTextHelper.autoSizeText();

    }

    @Override
    public void setTextSize(int unit, float size) {
        setTextSizeInternal(unit, size);
    }

    /**
     * The superclass setter is never called; size requests go only to the helper.
     */
    private void setTextSizeInternal(int unit, float size) {
        if (mAutoSizeTextHelper != null) {
            mAutoSizeTextHelper.setTextSizeInternal(unit, size);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        autoSizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        autoSizeText();
    }


    private float lastX;
    private float lastY;
    private float changeX;
    private float changeY;
    private int newX;
    private int newY;

    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDraggable) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-relative coordinates under the finger.
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //计算手指移动了多少
                changeX = ev.getRawX() - lastX;
                changeY = ev.getRawY() - lastY;
                //计算控件应该的新位置
                newX = (int) (getX() + changeX);
                newY = (int) (getY() + changeY);
                updateXy(newX, newY);
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                break;

            default:
                break;
        }
        // The event still reaches the superclass in drag mode, so normal editing handling sees it
        // too.
        return super.onTouchEvent(ev);

    }

    private void updateXy(int newX, int newY) {
        // Position is stored as left and top margins, so a parent whose layout params lack margins
        // leaves the view where it is.
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        int width = getMeasuredWidth();
        newX = Math.max(0, newX);
        int maxWidth = ((ViewGroup) getParent()).getWidth();
        int maxHeight = ((ViewGroup) getParent()).getHeight();
        // Keeps the whole view inside the parent. With a parent 500 wide and a view 100 wide, newX
        // 450 becomes 400, and -30 was already raised to 0.
        newX = newX + width > maxWidth ? maxWidth - width : newX;

        int height = getMeasuredHeight();
        newY = Math.max(0, newY);
        newY = newY + height > maxHeight ? maxHeight - height : newY;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Relayout is requested only when a margin actually changes, not for moves that clamp to
        // the same spot.
        if (layoutParams.leftMargin != newX || layoutParams.topMargin != newY) {
            layoutParams.leftMargin = newX;
            layoutParams.topMargin = newY;
            setLayoutParams(layoutParams);
        }

    }
}
