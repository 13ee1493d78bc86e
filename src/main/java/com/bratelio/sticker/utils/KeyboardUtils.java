/*
 * Static helpers for the soft keyboard and EditText input: showing or hiding the keyboard through
 * InputMethodManager, and putting text at the cursor. The keyboard helpers swallow every
 * exception, so their failures make no sound.
 */
package com.bratelio.sticker.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class KeyboardUtils {
    /**
     * Focus comes first so the field is the input target when showSoftInput runs.
     */
    public static void showSoftKeyboard(final Context context, final EditText textView) {
        try {
            textView.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * One try covers the whole loop, so a view that throws stops the views after it from being
     * handled.
     */
    public static void hideSoftKeyboard(Context context, List<View> textViews) {
        if (textViews == null) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (View v : textViews) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Replaces the selected text, or inserts at the caret when nothing is selected. Taking min and
     * max handles backward selections, e.g. start 7 and end 3 replace characters 3 to 7.
     */
    public static void appendTextAtCursor(EditText editText, String appendStr) {
        if (editText == null) {
            return;
        }
        if (TextUtils.isEmpty(appendStr)) {
            return;
        }
        final int start = editText.getSelectionStart();
        final int end = editText.getSelectionEnd();
        Editable editable = editText.getText();
        int upos = Math.min(start, end);//记录光标开始和结束位置的最小值，主要是为了在某一个范围内进行选中的时候，在点击输入法上的文本情形值符用到
        int lpos = Math.max(start, end);//记录光标开始和结束位置的最大值，主要是为了在某一个范围内进行选中的时候，在点击输入法上的文本情形值符用到
        editable.replace(upos, lpos, appendStr, 0, appendStr.length());
    }

    /**
     * Same steps as showSoftKeyboard.
     */
    public static void requestFocus(Context context, EditText ed) {
        try {
            ed.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            // do nothing
        }
    }
}
