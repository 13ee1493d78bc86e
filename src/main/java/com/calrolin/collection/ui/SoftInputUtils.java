/*
 * Hides the soft keyboard for each given view's window through the input method service, ignoring
 * any failure.
 */
package com.calrolin.collection.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

class SoftInputUtils {

	/**
	 * 隐藏手机软键盘
	 */
	public static void hideSoftInput(Context context, List<View> viewList) {
		// A null list does nothing; any exception, such as one from a null view, is swallowed.
		if (viewList == null) {
			return;
		}
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			for (View v : viewList) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			//ignore
		}
	}
}
